/*
 * Config data for the publish items component that only passes its component on to the base class.
 */
package com.i2.ui.admintools.common;

import com.i2.ui.excalibur.ExcaliburComponent;
import com.i2.ui.excalibur.ExcaliburConfigData;

public class PublishItemsConfigData extends ExcaliburConfigData {
    /**
     *  Constructor.
     */
    public PublishItemsConfigData(ExcaliburComponent handler) {
        super(handler);
    }
    
}
