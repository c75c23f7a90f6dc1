/*
 * Registers, looks up and removes business entities in a UDDI registry through the uddi4j client.
 * Every method gets its proxy from UDDIConfig. The save and delete calls also fetch a new auth
 * token from the configured user name and password on each call, while the find calls send no
 * token. Deleting by name runs findBusinessEntity and then deleteBusinessEntityByKey on the first
 * match, and findFirstBusinessEntity wraps the same search. A UDDIException is converted by
 * UDDIUtil.handleUDDIException, and a TransportException is wrapped in a CISUDDIException with its
 * message appended.
 */
package com.i2.cis.webservices.uddi;

import com.i2.cis.util.LogCategory;

import java.util.Map;
import java.util.Vector;

import org.uddi4j.UDDIException;
import org.uddi4j.client.UDDIProxy;
import org.uddi4j.datatype.Name;
import org.uddi4j.datatype.business.BusinessEntity;
import org.uddi4j.datatype.business.Contacts;
import org.uddi4j.response.AuthToken;
import org.uddi4j.response.BusinessDetail;
import org.uddi4j.response.BusinessInfo;
import org.uddi4j.response.BusinessList;
import org.uddi4j.response.DispositionReport;
import org.uddi4j.transport.TransportException;
import org.uddi4j.util.CategoryBag;
import org.uddi4j.util.FindQualifiers;

/**
 * Helper class for Creating, deleting and retrieving business
 * entities from UDDI
 *
 */
public class BusinessEntityHelper {
    /**
     * Written to only by deleteBusinessEntityByKey, to log a successful deletion at debug level.
     */
    private static final LogCategory LOG = new LogCategory(BusinessEntityHelper.class);
/**
 * Saves a business entity to UDDI using Authentication.
 * @param businessName
 * @param businessDescr
 * @param authorizedName
 * @param contacts
 * @param categoryMap
 * @return BusinessEntity
 * @throws CISUDDIException
 * 
 */
    public static BusinessEntity saveBusinessEntity(String businessName,
            String businessDescr,
            String authorizedName,
            Contacts contacts,
            Map categoryMap) throws CISUDDIException {
        try {
            UDDIConfig config = UDDIConfig.getInstance();
            UDDIProxy proxy = config.getUDDIProxy();
            // The token is not cached, so each save authenticates again and its auth info string
            // goes with the save_business call below.
            AuthToken token = proxy.get_authToken(config.getUserName(), config.getPassword());
            Vector entities = new Vector();
            //Create Business Entity here
            BusinessEntity be = new BusinessEntity("", businessName);
            // The optional fields are only set when non-null, so a null argument leaves that field
            // of the entity untouched.
            if (businessDescr != null) {
                be.setDefaultDescriptionString(businessDescr);
            }
            if (authorizedName != null) {
                be.setAuthorizedName(authorizedName);
            }
            if (contacts != null) {
                be.setContacts(contacts);
            }
            // The null check shows createCategoryBag can return no bag, and in that case the
            // entity is saved without categories.
            CategoryBag categoryBag = UDDIUtil.createCategoryBag(categoryMap);
            if (categoryBag != null){
                be.setCategoryBag(categoryBag);
            }
            // save_business takes a Vector, but only this one entity is sent.
            entities.addElement(be);

            BusinessDetail bd = proxy.save_business(token.getAuthInfoString(),
                                                    entities);
            Vector businessEntities = bd.getBusinessEntityVector();
            // Returns element 0 of the registry's response, not the local object be, so callers
            // get the entity as the registry saved it.
            return (BusinessEntity) businessEntities.elementAt(0);
        } catch (UDDIException e) {
             // handleUDDIException builds the exception and this method throws it, so the rethrow
             // happens here.
             throw UDDIUtil.handleUDDIException("Error during save of Business",
                                               e);
        } catch (TransportException e) {
            // The transport message is appended to the text, so the cause's message also shows in
            // this exception's own message.
            throw new CISUDDIException("Error during save of Business "
                                               +e.getMessage()
                                               , e);
        }
    }
/**
 * finds the first UDDI business entity whose name matches businessName exactly
 * @param businessName
 * @return BusinessInfo
 * @throws CISUDDIException
 * 
 */
    public static BusinessInfo findFirstBusinessEntity(String businessName) throws
            CISUDDIException {
        Vector businessEntities = findBusinessEntity(businessName);
        // Returns null both when the search gives no vector and when it gives an empty one;
        // otherwise the first of at most five matches.
        if (businessEntities != null && businessEntities.size() > 0) {
            return (BusinessInfo) businessEntities.elementAt(0);
        }
        return null;
    }
/**
 * finds all business entitys whose names match businessName exactly
 * @param businessName
 * @return Vector containing the the business entities.
 * @throws CISUDDIException
 * 
 */
    public static Vector findBusinessEntity(String businessName) throws
            CISUDDIException {
        //Get the configured UDDIProxy object
        UDDIProxy proxy = UDDIConfig.getInstance().getUDDIProxy();
        //Find the BusinessEntity with exactNameMatch set so the businessName Must match exactly
        Vector names = new Vector();
        // Searches on a single name, and the exact-match qualifiers below stop partial names from
        // matching.
        names.add(new Name(businessName));

        FindQualifiers findQualifiers = UDDIUtil.getExactNameMatchFindQualifiers();
        BusinessList businessList = null;
        try {
            // The nulls leave out the discovery URL, identifier, category and tModel filters, and
            // maxRows 5 limits the response to five matches.
            businessList = proxy.find_business(names, null, null, null, null,
                                               findQualifiers, 5);
        } catch (UDDIException e) {
            throw UDDIUtil.handleUDDIException("Error during find_business call",
                                               e);
        } catch (TransportException e) {
            throw new CISUDDIException("Error during find_business call "+e.getMessage()
                                               , e);
        }
        // businessList cannot be null here because both failure paths above throw. The vector may
        // be empty when nothing matches.
        Vector businessInfoVector = businessList.getBusinessInfos().
                                    getBusinessInfoVector();

        return businessInfoVector;
    }
/**
 * deletes the first business entity found by business name.
 * @param businessName
 * @throws CISUDDIException
 * 
 */
    public static void deleteBusinessEntityByName(String businessName) throws
            CISUDDIException {
        Vector businessInfoVector = null;
        businessInfoVector = findBusinessEntity(businessName);
        // Only the first match is deleted, and a name with no match does nothing and throws
        // nothing.
        if (businessInfoVector.size() > 0) {
            BusinessInfo businessInfo = (BusinessInfo) businessInfoVector.
                                        elementAt(0);
            deleteBusinessEntityByKey(businessInfo.getBusinessKey());
        }
    }
/**
 * deletes business entity by Key from UDDI
 * @param businessKey
 * @throws CISUDDIException
 * 
 */
    public static void deleteBusinessEntityByKey(String businessKey) throws
            CISUDDIException {
        UDDIConfig config = UDDIConfig.getInstance();
        UDDIProxy proxy = config.getUDDIProxy();
        try {
            AuthToken token = proxy.get_authToken(config.getUserName(),
                                                  config.getPassword());

            DispositionReport dr = proxy.delete_business(token.getAuthInfoString(),
                    businessKey);
            // A report that is not a success is turned into an exception by the DispositionReport
            // overload of handleUDDIException.
            if (dr.success()) {
                LOG.debug("Business successfully deleted");
            } else {
                throw UDDIUtil.handleUDDIException("Error during deletion of Business", dr);
            }

        } catch (UDDIException e) {
            throw UDDIUtil.handleUDDIException("Error during deletion of Business", e);
        } catch (TransportException e) {
            throw new CISUDDIException("Error during deletion of Business "+e.getMessage()
                                               , e);
        }
    }
}
