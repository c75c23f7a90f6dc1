/*
 * Publishes, finds and deletes business services that belong to a business entity in a UDDI
 * registry. saveBusinessService builds a service with one binding template, and that template
 * joins the endpoint URL (access type "http") to a tModel key whose instance details carry the
 * WSDL implementation URL. It adds an optional category bag and saves the service under a new auth
 * token. The finds search by exact service name within one business key, optionally filtered by
 * categories, and return at most five matches. Deleting by name deletes the first of those matches
 * by key.
 */
package com.i2.cis.webservices.uddi;

import com.i2.cis.util.LogCategory;

import java.util.Map;
import java.util.Vector;

import org.uddi4j.UDDIException;
import org.uddi4j.client.UDDIProxy;
import org.uddi4j.datatype.Name;
import org.uddi4j.datatype.OverviewDoc;
import org.uddi4j.datatype.OverviewURL;
import org.uddi4j.datatype.binding.AccessPoint;
import org.uddi4j.datatype.binding.BindingTemplate;
import org.uddi4j.datatype.binding.BindingTemplates;
import org.uddi4j.datatype.binding.InstanceDetails;
import org.uddi4j.datatype.binding.TModelInstanceDetails;
import org.uddi4j.datatype.binding.TModelInstanceInfo;
import org.uddi4j.datatype.service.BusinessService;
import org.uddi4j.response.AuthToken;
import org.uddi4j.response.DispositionReport;
import org.uddi4j.response.ServiceDetail;
import org.uddi4j.response.ServiceInfo;
import org.uddi4j.response.ServiceList;
import org.uddi4j.transport.TransportException;
import org.uddi4j.util.CategoryBag;
import org.uddi4j.util.FindQualifiers;

public class BusinessServiceHelper {
    /**
     * Used only by deleteBusinessServiceByKey, to log a successful deletion.
     */
    private static final LogCategory LOG = new LogCategory(BusinessServiceHelper.class);
/**
 * Saves a business Servie to UDDI
 * @param businessEntityKey
 * @param businessServiceName
 * @param webServiceEndpointURL
 * @param wsdlImplURL
 * @param tModelKey
 * @param categoryMap
 * @param doc
 * @return BusinessService
 * @throws CISUDDIException
 * 
 */    
    public static BusinessService saveBusinessService(String businessEntityKey,
                                            String businessServiceName,
                                            String webServiceEndpointURL,
                                            String wsdlImplURL,
                                            String tModelKey,
                                            Map categoryMap,
                                            String doc) throws
            CISUDDIException {
        try {
            UDDIConfig config = UDDIConfig.getInstance();
            UDDIProxy proxy = config.getUDDIProxy();
            // A new token is fetched on every save, and its auth info string authorises the
            // save_service call further down.
            AuthToken token = proxy.get_authToken(config.getUserName(), config.getPassword());
            BusinessService businessService = new BusinessService("");
            //Name string and lang
            businessService.setDefaultNameString(businessServiceName,null);

            // The service is published under this business entity key, which makes that entity its
            // parent.
            businessService.setBusinessKey(businessEntityKey);

            // doc is passed as-is, with no null check, and the binding template below is given the
            // same description.
            businessService.setDefaultDescriptionString(doc);

            // The access point type is always "http", whatever scheme webServiceEndpointURL uses.
            AccessPoint accessPoint = new AccessPoint(webServiceEndpointURL,
                                                      "http");
            //Create the bindingTemplate and populate within the Acessbind
            TModelInstanceInfo tModelInstanceInfo = new TModelInstanceInfo(
                    tModelKey);
            // The WSDL implementation URL is nested as OverviewURL, OverviewDoc, InstanceDetails
            // and then TModelInstanceInfo, so it travels with this binding's reference to
            // tModelKey.
            OverviewURL overviewURL = new OverviewURL(wsdlImplURL);
            OverviewDoc overviewDoc = new OverviewDoc();
            overviewDoc.setOverviewURL(overviewURL);
            InstanceDetails instanceDetails = new InstanceDetails();
            instanceDetails.setOverviewDoc(overviewDoc);
            tModelInstanceInfo.setInstanceDetails(instanceDetails);

            // The binding refers to exactly one tModel, the one given by tModelKey.
            Vector tModelInstanceInfoList = new Vector();
            tModelInstanceInfoList.addElement(tModelInstanceInfo);
            TModelInstanceDetails tModelInstanceDetails = new
                    TModelInstanceDetails();
            tModelInstanceDetails.setTModelInstanceInfoVector(
                    tModelInstanceInfoList);
            BindingTemplate bindingTemplate = new BindingTemplate("",
                    tModelInstanceDetails,accessPoint);
            // This copies the service key as it stands before saving, which is the value given to
            // the BusinessService constructor above.
            bindingTemplate.setServiceKey(businessService.getServiceKey());
            bindingTemplate.setDefaultDescriptionString(doc);
            BindingTemplates bindingTemplates = new BindingTemplates();
            Vector bindingTemplateVector = new Vector();
            bindingTemplateVector.addElement(bindingTemplate);
            bindingTemplates.setBindingTemplateVector(bindingTemplateVector);
            businessService.setBindingTemplates(bindingTemplates);

            // As with business entities, categories are attached only when createCategoryBag
            // returns a bag.
            CategoryBag categoryBag = UDDIUtil.createCategoryBag(categoryMap);
            if (categoryBag != null){
                businessService.setCategoryBag(categoryBag);
            }

            Vector services = new Vector();
            services.addElement(businessService);
            // Exactly one service goes in the vector, so element 0 of the response is the saved
            // service as the registry returned it.
            ServiceDetail serviceDetail = proxy.save_service(token.
                    getAuthInfoString(), services);
            return (BusinessService) serviceDetail.getBusinessServiceVector().
                    elementAt(0);
        } catch (UDDIException e) {
            throw UDDIUtil.handleUDDIException("Error saving Business Service",
                                               e);
        } catch (TransportException e) {
            // Unlike the entity helper, the transport message is not added to this text; it is
            // reachable only through the wrapped cause.
            throw new CISUDDIException("Error saving Business Service", e);
        }
    }
/**
 * deletes a business Servie from UDDI
 * @param businessEntityKey
 * @param businessService
 * @param categoryMap
 * @throws CISUDDIException
 * 
 */    
    public static void deleteBusinessServiceByName(String businessEntityKey,
            String businessService,Map categoryMap) throws CISUDDIException {
           // The search is scoped by business key, name and categories, and only the first of up
           // to five matches is deleted. If nothing matches, nothing happens.
           Vector businessInfoVector = findBusinessService(businessEntityKey,businessService,categoryMap); 
           if (businessInfoVector.size() > 0) {
               ServiceInfo serviceInfo = (ServiceInfo) businessInfoVector.elementAt(0);
               deleteBusinessServiceByKey(serviceInfo.getServiceKey());
           } 
    }
/**
 * deletes a business Servie using the Key
 * @param serviceKey
 * @throws CISUDDIException
 * 
 */    
    public static void deleteBusinessServiceByKey(String serviceKey) throws
            CISUDDIException {
        UDDIConfig config = UDDIConfig.getInstance();
        UDDIProxy proxy = config.getUDDIProxy();
        AuthToken token = null;
        try {
            // Delete calls authenticate on each call, in the same way as saves.
            token = proxy.get_authToken(config.getUserName(),
                                        config.getPassword());

            DispositionReport dr =  proxy.delete_service(token.getAuthInfoString(),serviceKey);
            // A failed DispositionReport becomes an exception through handleUDDIException instead
            // of being silently ignored.
            if (dr.success()) {
                LOG.debug("Service successfully deleted");
            } else {
                throw UDDIUtil.handleUDDIException("Error deleting Business Service",
                                             dr);
            }
        } catch (UDDIException e) {

            throw UDDIUtil.handleUDDIException("Error deleting Business Service",
                                               e);
        } catch (TransportException e) {
            throw new CISUDDIException("Error deleting Business Service", e);
        }
    }

    /**
     * retrieve the first business service name that matches the input.
     * 
     * @param businessService - String
     * @return ServiceInfo of the service that was located
     * @throws com.i2.cis.webservices.uddi.CISUDDIException
     */
    public static ServiceInfo findFirstBusinessService(String businessEntityKey,
                                                 String businessService,
                                                 Map categoryMap) throws
        	     CISUDDIException{
            Vector businessSvcList = findBusinessService(businessEntityKey,businessService,categoryMap);
            // Returns null when the search gives no match, so callers must check before using the
            // result.
            if (businessSvcList != null && businessSvcList.size() > 0){
                return (ServiceInfo)businessSvcList.elementAt(0);  
            }
            return null;  
        }
    /**
     * Locate any business service that matches the businessService name
     * 
     * @param businessService
     * @return List of business service locate with businessService name
     * @throws com.i2.cis.webservices.uddi.CISUDDIException
     */
    public static Vector findBusinessService(String businessEntityKey,
                                             String businessService,Map categoryMap) throws
        	     CISUDDIException{
        //Get the configured UDDIProxy object
        UDDIProxy proxy = UDDIConfig.getInstance().getUDDIProxy();
        //Find the BusinessService with exactNameMatch set so the businessService name Must match exactly
        Vector names = new Vector();
        // Only one name is searched, and the exact-match qualifiers below require the whole name
        // to match.
        names.add(new Name(businessService));

        FindQualifiers findQualifiers = UDDIUtil.getExactNameMatchFindQualifiers();
        ServiceList serviceList = null;
        try {
            // The category map turns into the category filter. A null bag passed to find_service
            // filters on no categories.
            CategoryBag categoryBag = UDDIUtil.createCategoryBag(categoryMap); 
            // The arguments are the business key, names, categories, no tModel filter, the
            // qualifiers and maxRows 5. This limits results to five services of that business.
            serviceList = proxy.find_service(businessEntityKey,names,categoryBag,null,findQualifiers,5); 
        } catch (UDDIException e) {
            throw UDDIUtil.handleUDDIException("Error finding Business Service",
                                               e);
        } catch (TransportException e) {
           throw new CISUDDIException("Error finding Business Service",e);
        }
        // serviceList is non-null here because every failure above throws. The vector can be
        // empty.
        Vector serviceInfoVector = serviceList.getServiceInfos().
                                    getServiceInfoVector();

        return serviceInfoVector;
    }
}
