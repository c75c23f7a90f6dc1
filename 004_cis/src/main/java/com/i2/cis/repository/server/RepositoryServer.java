/*
 * Keeps an install index document, stored at a fixed internal URL, that lists registered product
 * installs and adapter configurations, and keeps it in step with repository events. startServer
 * needs the subclass to have set client first. It loads or creates the index, rebuilds in-memory
 * lookups from it and, except for a LocalRepositoryServer, registers each listed adapter in the
 * adapter helper's installed-adapters map. Register and unregister events for product or adapter
 * URLs add or remove a child element and write the whole document back. Adapter events also
 * install or uninstall the adapter through CISAdapterManager.
 */
package com.i2.cis.repository.server;

import com.i2.cis.jmx.AdapterDetail;
import com.i2.cis.jmx.CISAdapterManager;
import com.i2.cis.jmx.exceptions.AdapterConfigurationException;
import com.i2.cis.jmx.exceptions.AdapterException;
import com.i2.cis.jmx.exceptions.AdapterNotInstalledException;
import com.i2.cis.jmx.util.ConfigFileHelper;
import com.i2.cis.operation.xml.MetadataBuilder;
import com.i2.cis.repository.api.client.services.AdapterConfigService;
import com.i2.cis.repository.api.client.services.CISInternalService;
import com.i2.cis.repository.api.exceptions.ElementNotFoundException;
import com.i2.cis.repository.api.exceptions.RepositoryException;
import com.i2.cis.repository.api.urls.AdapterConfigURL;
import com.i2.cis.repository.api.urls.CISInternalURL;
import com.i2.cis.repository.api.urls.MalformedURLException;
import com.i2.cis.repository.api.urls.ProductInstallURL;
import com.i2.cis.repository.api.urls.URL;
import com.i2.cis.repository.client.RepositoryClientImpl;
import com.i2.cis.repository.server.builder.Adapter;
import com.i2.cis.repository.server.notification.RepositoryEvent;
import com.i2.cis.repository.server.notification.RepositoryEventListener;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.Pair;
import com.i2.cis.util.SystemConfigurationException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;

public abstract class RepositoryServer implements RepositoryEventListener
{
	static Class repositoryServerClass;
	private static final LogCategory LOG = new LogCategory(repositoryServerClass == null ? (repositoryServerClass = loadClass( "com.i2.cis.repository.server.RepositoryServer")) : repositoryServerClass);

	/**
	 * Set by the subclass before startServer; repository access here goes through it or the
	 * internal service taken from it.
	 */
	protected RepositoryClientImpl client;
	/**
	 * In-memory install index; productsElement and adaptersElement are live children of its root,
	 * so changing them changes doc, which updateIndex then writes out whole.
	 */
	private Document doc;
	private Element productsElement;
	private Element adaptersElement;
	private CISInternalURL installURL;
	private CISInternalService internalSvc;
	private static final String PRODUCTS = "products";
	private static final String ADAPTERS = "adapters";
	private static final String INSTALLS = "installs";
	private static final String PRODUCT = "product";
	private static final String ADAPTER = "adapter";
    /**
     * AdapterConfigURLs parsed from the index at startup; later register events do not add to it.
     */
    private List adaptersList = new ArrayList();
    /**
     * Product installs keyed by their root directory as a File; registerPerformed adds entries,
     * unregister events do not remove them.
     */
    private Map productsMap = new HashMap();
	
	public void startServer() throws RepositoryException
	{
        installURL = new CISInternalURL("cis://cis/config/install.xml");
        internalSvc = client.getCISInternalService();
        initialize();   		
	}
 
    private void initialize()
            throws RepositoryException
    {
        try
        {
            // When the index is absent the service throws ElementNotFoundException; the catch then
            // builds an empty installs element with products and adapters children and stores it
            // with insertDocument.
            doc = internalSvc.getDocument(installURL);            
        }
        catch (ElementNotFoundException e)
        {
            LOG.info("Element ", installURL, " not found.  Proceeding with first initialization.");
            Element rootElem = new Element(INSTALLS, MetadataBuilder.CIS_NAMESPACE);
            doc = new Document(rootElem);
            productsElement = new Element(PRODUCTS, MetadataBuilder.CIS_NAMESPACE);
            adaptersElement = new Element(ADAPTERS, MetadataBuilder.CIS_NAMESPACE);
            rootElem.addContent(productsElement);
            rootElem.addContent(adaptersElement);
            initalizeIndex();
        }
        // Reached on both paths; for a new index the lookups re-read the empty children just
        // created, so both collections stay empty.
        if (doc != null)
        {
            productsElement = doc.getRootElement().getChild(PRODUCTS, MetadataBuilder.CIS_NAMESPACE);
            adaptersElement = doc.getRootElement().getChild(ADAPTERS, MetadataBuilder.CIS_NAMESPACE);
            buildProductsMap(productsElement);
            buildAdaptersMap(adaptersElement);
        }
        // Installed adapters are re-registered only for servers other than LocalRepositoryServer.
        if (!(this instanceof LocalRepositoryServer))
        {
            addInstalledAdapters();
        }
    }
    
    /**
     * For each adapter URL from the index, fetches its stored configuration, converts it to an
     * AdapterDetail and puts it in the helper's installed-adapters map keyed by port type and
     * instance id. A later entry with the same key replaces the earlier one. Conversion failures
     * are logged and that adapter is skipped; a missing configuration only logs a warning; failing
     * to obtain the ConfigFileHelper stops the loop with RepositoryException.
     */
    private void addInstalledAdapters() throws RepositoryException 
    {
        for (int i = 0; i < adaptersList.size(); i++)
        {
            AdapterConfigURL url = (AdapterConfigURL) adaptersList.get(i);
            ConfigFileHelper helper = null;
            try
            {
                helper = ConfigFileHelper.getInstance();
            }
            catch (AdapterConfigurationException e)
            {
                throw new RepositoryException(e);
            }
            Map adapters = helper.getInstalledAdapters();
            
            AdapterConfigService svc = client.getAdapterConfigService();
            Document doc = svc.getAdapterConfig(url);
            if (doc != null)           
            {
                try
                {
                    AdapterDetail adapterDet = convertDocToAdapterDetail(url, doc);  
                    adapters.put(new Pair(adapterDet.getPortType(), adapterDet.getInstanceID()), adapterDet);
                }
                catch (RepositoryException e)
                {
                    LOG.error(new StringBuffer().append("Error when registering adapter ").append(url).append(". Skipping..").toString(), e);
                }
                catch (SystemConfigurationException e)
                {
                    LOG.error(new StringBuffer().append("Error when registering adapter ").append(url).append(". Skipping..").toString(), e);
                }             
            }
            else 
            {
                LOG.warn(new StringBuffer().append("Cannot find adapter with url ").append(url.toExternalForm()).toString());
            }
        }        
    }


    /**
     * Reads the workingDir, jvmArgs, autoStart and webServiceEnabled child texts. Boolean.valueOf
     * gives false for a missing element or any text other than "true" in any case, so both flags
     * are off unless set. Configuration errors from the Adapter constructor come back as
     * RepositoryException.
     */
    private AdapterDetail convertDocToAdapterDetail(AdapterConfigURL curl, Document doc) 
            throws RepositoryException
    {
        Element rootElem = doc.getRootElement();
        String workingDir = rootElem.getChildText("workingDir");
        String jvmArgs = rootElem.getChildText("jvmArgs");
        boolean autoStart = Boolean.valueOf(rootElem.getChildText("autoStart")).booleanValue();
        boolean enableWebService = Boolean.valueOf(rootElem.getChildText("webServiceEnabled")).booleanValue();
        
        try
        {
            return new AdapterDetail(new Adapter(curl, workingDir, jvmArgs, autoStart, enableWebService));
        }
        catch (AdapterConfigurationException e)
        {
            throw new RepositoryException(e);
        }       
    }


    /**
     * Loads the adapter's stored configuration and installs it with CISAdapterManager. When
     * reached through RepositoryServiceImpl.insertDocument, the peer has already stored the
     * document, so this reads back the configuration just inserted.
     */
    private void regsiterAdapterWithAgent(AdapterConfigURL url) throws RepositoryException 
    {
        AdapterConfigService svc = client.getAdapterConfigService();
        Document doc = svc.getAdapterConfig(url);
        AdapterDetail adapterDet = convertDocToAdapterDetail(url, doc);
        try
        {
            CISAdapterManager.getInstance().installAdapter(adapterDet);
        }
        catch (AdapterException e)
        {
            throw new RepositoryException(e);
        } 
    }

    
    /**
     * An adapter that is not installed surfaces as ElementNotFoundException and other agent
     * failures as RepositoryException; either aborts unregsiterPerformed before the index changes.
     */
    private void unregsiterAdapterFromAgent(AdapterConfigURL url) throws RepositoryException 
    {
        try
        {
            CISAdapterManager.getInstance().uninstallAdapter(url.getBindingURL().getPortType(), url.getInstanceID());
        }
        catch (AdapterNotInstalledException e)
        {
            throw new ElementNotFoundException(e);
        }
        catch (AdapterException e)
        {
            throw new RepositoryException(e);
        }
    }
    


    /**
     * Fills adaptersList with one AdapterConfigURL per child's text; children whose text does not
     * parse are logged and left out.
     */
    private void buildAdaptersMap(Element adaptersElement)
    {
        for(Iterator it = adaptersElement.getChildren().iterator(); it.hasNext(); )
        {
            Element child = (Element)it.next();
            AdapterConfigURL adapter = null;
            try
            {
                adapter = new AdapterConfigURL(child.getText());
                adaptersList.add(adapter);
            }
            catch(MalformedURLException e)
            {
                LOG.error(new StringBuffer().append("Error reading product install ").append(child.getText()).append(". Ignoring..").toString());
                LogCategory.getStackTraceString(e);
            }
        }        
    }

    /**
     * Parses each child's text as a ProductInstallURL and maps its root directory, as a File, to
     * it. A later child with the same root directory replaces the earlier one, and unparsable
     * entries are logged and skipped.
     */
    private void buildProductsMap(Element productsElement)
    {        
        for(Iterator it = productsElement.getChildren().iterator(); it.hasNext(); )
        {
            Element child = (Element)it.next();
            ProductInstallURL product = null;
            try
            {
                product = new ProductInstallURL(child.getText());
                String rootDir = product.getProductRootDir();
                
                productsMap.put(new File(rootDir), product);
            }
            catch(MalformedURLException e)
            {
                LOG.error(new StringBuffer().append("Error reading product install ").append(child.getText()).append(". Ignoring..").toString());
                LogCategory.getStackTraceString(e);
            }
        }
    }

    /**
     * A product URL is appended to the index and the map, then the index is saved. A duplicate
     * root directory is logged, but a second element is still added and the new URL replaces the
     * old one in the map. An adapter URL is appended and installed with the agent first; on
     * failure its element is removed before the exception propagates, so the index is not saved
     * with it, and insertDocument then deletes the stored document. Other URL types are ignored.
     */
    public void registerPerformed(RepositoryEvent event) throws RepositoryException 
    {
        URL url = event.getURL();
        if (url instanceof ProductInstallURL)
        {
            Element prodElem = new Element(PRODUCT, MetadataBuilder.CIS_NAMESPACE);
            prodElem.setText(url.toExternalForm());
            productsElement.addContent(prodElem);
            ProductInstallURL purl = (ProductInstallURL) url;
            Object prev = productsMap.put(new File(purl.getProductRootDir()), purl);
            if (prev != null) 
            {
                LOG.error(new StringBuffer().append("Product install map ").append(productsMap)
                                            .append(" already had key root dir from url ")
                                            .append(purl).toString());                
            }
            updateIndex();
        }
        else if (url instanceof AdapterConfigURL)
        {
            Element adapterElem = new Element(ADAPTER, MetadataBuilder.CIS_NAMESPACE);
            adapterElem.setText(url.toExternalForm());
            adaptersElement.addContent(adapterElem);
       
            try
            {
                regsiterAdapterWithAgent((AdapterConfigURL) url);
            }
            catch (RepositoryException | SystemConfigurationException e)
            {
                adaptersElement.removeContent(adapterElem);
                throw e;
            }
            
            updateIndex();
        }
    }
    
    /**
     * Adapters are uninstalled from the agent before their element is removed, so a failure leaves
     * the index unchanged; removeElem drops every child whose text equals the URL's external form.
     */
    public void unregsiterPerformed(RepositoryEvent event) throws RepositoryException
    {
        URL url = event.getURL();
        if (url instanceof ProductInstallURL)
        {
            removeElem(productsElement, url.toExternalForm());
            updateIndex();
        }
        else if (url instanceof AdapterConfigURL)
        {
            unregsiterAdapterFromAgent((AdapterConfigURL) url);
            removeElem(adaptersElement, url.toExternalForm());
            updateIndex();
        }
    }
    
    
    private void removeElem(Element elem, String internalForm)
    {
        for(Iterator it = elem.getChildren().iterator(); it.hasNext(); )
        {
            Element child = (Element)it.next();
            if (child.getText().equals(internalForm))
            {
                // remove through the iterator so the live child list stays consistent
                it.remove();
            }
        }        
    }

    /**
     * No-op; the index records only URLs, and an update event leaves them unchanged.
     */
    public void updatePerformed(RepositoryEvent cisURL)
    {
        
    }

    /**
     * Writes the whole in-memory document back under the install URL after each change to products
     * or adapters.
     */
    private void updateIndex() throws RepositoryException
    {
        internalSvc.updateDocument(installURL, doc);
    }
    
    /**
     * Used only on first start, when no index exists yet.
     */
    private void initalizeIndex() throws RepositoryException
    {
        internalSvc.insertDocument(installURL, doc);
    }  
    
    static Class loadClass(String className )
    {
        try
        {
            return Class.forName( className );
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError( e.getMessage() );
        } 
    }
}
