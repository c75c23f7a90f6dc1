/*
 * Supplies the publish-items pieces that the Excalibur framework asks its component for: a
 * PublishItemsModel over an XD connection, one cached config data object, an event handler and an
 * XML data view of the model. Config data is built once and then reused, while each
 * getEventHandler call makes a new handler, so handler state lasts only for the caller that asked
 * for it.
 */
package com.i2.ui.admintools.common;

import com.i2.explore.xdapi.XDConnection;
import com.i2.ui.excalibur.DefaultExcaliburComponent;
import com.i2.ui.excalibur.ExcaliburComponentModel;
import com.i2.ui.excalibur.ExcaliburConfigData;
import com.i2.ui.excalibur.ExcaliburEventHandler;
import com.i2.ui.excalibur.ExcaliburException;
import com.i2.ui.excalibur.ExcaliburXMLData;
import com.i2.webdriver.rwadmin.pages.PageRequest;
import com.i2.webdriver.rwadmin.pages.XMLData;

public class PublishItemsComponent extends DefaultExcaliburComponent {
    /**
     * Creates the model for the publish items component.
     */
    public ExcaliburComponentModel createModel(XDConnection xdConnection, String stateId, 
                                               String invokerPage)
            throws ExcaliburException {
        return new PublishItemsModel(xdConnection, stateId, invokerPage);
    }

    /**
     * Sets the config data source of the component handler.
     */
    public ExcaliburConfigData getConfigDataSource() {
        // Lazy creation: the first call stores the object in the inherited _configData field, and
        // later calls return that same instance.
        if (_configData == null) {
            _configData = new PublishItemsConfigData(this);
        }

        return _configData;
    }

    /**
     * Get event handler for this component handler.
     */
    public ExcaliburEventHandler getEventHandler() {
        return new PublishItemsEventHandler(this);
    }

    /**
     * Gets the xml data object associated with this component handler
     */
    public ExcaliburXMLData getXMLDataSource(XMLData xmlData, ExcaliburConfigData configData, 
                                             ExcaliburComponentModel model, 
                                             String curStateId,
                                             PageRequest pageReq) 
            throws ExcaliburException {
        try {
            // The model must be a PublishItemsModel, as made by createModel; a failed cast or any
            // constructor failure is wrapped in an ExcaliburException so callers see one exception
            // type.
            return new PublishItemsXMLData(xmlData, (PublishItemsModel)model, curStateId, this, pageReq);
        } catch (Exception ex) {
            throw new ExcaliburException(ex);
        }
    }

    public void invoke(PageRequest pageReq) throws ExcaliburException {
        super.invoke(pageReq);
    }
}
