package com.i2.cis.webservices.uddi;

import com.i2.cis.util.LogCategory;

import java.util.Vector;

import org.uddi4j.UDDIException;
import org.uddi4j.client.UDDIProxy;
import org.uddi4j.datatype.OverviewDoc;
import org.uddi4j.datatype.OverviewURL;
import org.uddi4j.datatype.tmodel.TModel;
import org.uddi4j.response.AuthToken;
import org.uddi4j.response.DispositionReport;
import org.uddi4j.response.TModelDetail;
import org.uddi4j.response.TModelInfo;
import org.uddi4j.response.TModelList;
import org.uddi4j.transport.TransportException;
import org.uddi4j.util.CategoryBag;
import org.uddi4j.util.FindQualifiers;
import org.uddi4j.util.KeyedReference;

/**
 * Static helpers that save, find and delete tModels that describe WSDL interfaces.
 */
public class TModelHelper {
    private static final LogCategory LOG = new LogCategory(TModelHelper.class);
/**
 * Create and save a tModel 
 * This tModel represents what interface the webservice implements
 * using it's WSDL address in the overview url.
 * @param tModelName
 * @param wsdlInterfaceURL
 * @param doc
 * @return tModel
 * @throws CISUDDIException
 * 
 */
    public static TModel  saveTMoldel(String tModelName, String wsdlInterfaceURL,String doc) throws CISUDDIException {
        try {
            UDDIConfig config = UDDIConfig.getInstance();
            UDDIProxy proxy = config.getUDDIProxy();
            AuthToken token = proxy.get_authToken(config.getUserName(), config.getPassword());
            Vector tModels = new Vector();
            //Define the starting points of our UDDI Data. We need a TModel, BusinessEntity, BusinessService,
            //and a BindingTemplate. The BindingTemplate maps the BusinessService to TModel.
            TModel tModel = new TModel("",tModelName);
            tModel.setDefaultDescriptionString(doc);
            OverviewDoc overviewDoc = new OverviewDoc();
            OverviewURL overviewURL = new OverviewURL(wsdlInterfaceURL);
            overviewDoc.setOverviewURL(overviewURL);
            tModel.setOverviewDoc(overviewDoc);
            CategoryBag categoryBag = new CategoryBag();
            Vector krList = new Vector();
            //The Following Two KeyedReferences are  required by the UDDI Specification to make this
            // tModel a WSDL Interface
            KeyedReference kr = new KeyedReference("uddi-org:types","wsdlSpec");
            // This is the key of the uddi-org:types taxonomy; with the "wsdlSpec" value it
            // classifies the tModel as a WSDL interface.
            kr.setTModelKey("UUID:C1ACF26D-9672-4404-9D70-39B756E62AB4");  
            krList.add(kr);
            //adds custom keyedReference to the tModel
            kr = new KeyedReference(tModelName,tModelName);
            krList.add(kr);

            categoryBag.setKeyedReferenceVector(krList);
            tModel.setCategoryBag(categoryBag);
            tModels.add(tModel);
            //register the WSDL interface tModel
            TModelDetail tModelDetail = proxy.save_tModel(token.getAuthInfoString(), tModels);
            Vector tModelVector = tModelDetail.getTModelVector();

            // One tModel was sent, so the first element of the reply is the saved tModel.
            return (TModel)tModelVector.elementAt(0);

        } catch (UDDIException e) {
            throw UDDIUtil.handleUDDIException("Error saving TModel",e);
        } catch (TransportException e) {
            throw new CISUDDIException("Error saving TModel",e);
        }
    }
/**
 *  Find the first TModel that matches the given TModel
 * @param tModelName
 * @return TModelInfo
 * @throws CISUDDIException
 * 
 */    
    public static TModelInfo findFirstTModel(String tModelName) throws CISUDDIException{
        Vector tModels = findTModel(tModelName);
        if (tModels!= null && tModels.size() > 0){
            return (TModelInfo)tModels.elementAt(0);
        }
        return null;
    }
/**
 * finds all tMolels whose name matches the input exactly
 * @param tModelName
 * @return Vector
 * @throws CISUDDIException
 * 
 */    
    public static Vector findTModel(String tModelName) throws CISUDDIException{
        //Get the configured UDDIProxy object
        UDDIProxy proxy = UDDIConfig.getInstance().getUDDIProxy();
        //Defind the findQualifiers to use in the search. 
        FindQualifiers findQualifiers = UDDIUtil.getExactNameMatchFindQualifiers();

        //find the tModels with the given name
        TModelList tModelList = null;
        try {
            // The search matches the name exactly and returns at most 5 tModels.
            tModelList = proxy.find_tModel(tModelName,null,null,findQualifiers,5);
        } catch (UDDIException e) {
            throw UDDIUtil.handleUDDIException("Error finding TModel",e);
        } catch (TransportException e) {
            throw new CISUDDIException("Error finding TModel",e);
        }
		return tModelList.getTModelInfos().getTModelInfoVector();

    }
/**
 * finds all tMolels with the given name and deletes the first.
 * @param tModelName
 * @throws CISUDDIException
 * 
 */    
    public static void deleteTModelByName(String tModelName) throws CISUDDIException{
       Vector tModelInfoVector = findTModel(tModelName); 
       // Only the first tModel with the name is deleted; duplicates remain, and no match means
       // nothing is done.
       if (tModelInfoVector.size() > 0){
           TModelInfo tModelInfo = (TModelInfo)tModelInfoVector.elementAt(0);
           deleteTModelByKey(tModelInfo.getTModelKey());
       }
    }
    /**
     * Deletes the tModel with the given key; a failed disposition report is turned into an
     * exception, so a normal return means it was deleted.
     */
    public static void deleteTModelByKey(String tmodelKey) throws CISUDDIException{
        UDDIConfig config = UDDIConfig.getInstance();
        UDDIProxy proxy = config.getUDDIProxy();
        try {

            AuthToken token = proxy.get_authToken(config.getUserName(), config.getPassword());
            DispositionReport dr =  proxy.delete_tModel(token.getAuthInfoString(),tmodelKey);
            if (dr.success()){
                LOG.debug("TModel with key : "+tmodelKey +" successfully deleted.");
            } else {
                throw UDDIUtil.handleUDDIException("Error deleting TModel",dr);
            }
        } catch (UDDIException e) {
            throw UDDIUtil.handleUDDIException("Error deleting TModel",e);

        } catch (TransportException e) {

            throw new CISUDDIException("Error deleting TModel",e);
        }
    }
}
