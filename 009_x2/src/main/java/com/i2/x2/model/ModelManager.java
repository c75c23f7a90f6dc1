package com.i2.x2.model;

import com.i2.x2.util.InitializationException;
import com.i2.x2.util.X2Util;

import java.util.Map;

/**
 * Creates and loads models by the name of their implementation class.
 */
public class ModelManager {

    /** x2 property that turns the load trace on ("true"). */
    public static final String LOAD_TRACE = "MODEL.LOADTRACE";

    /**
     * Creates a model of the class and loads it with the parameters.
     *
     * @param modelClassName the Model implementation class.
     * @param params the model parameters.
     * @return the loaded model.
     * @throws InitializationException if the model cannot be created or loaded.
     */
    public static Model getModel(String modelClassName, Map params) throws InitializationException {
        Model model;
        try {
            model = (Model)Class.forName(modelClassName).newInstance();
        }
        catch (Exception ex) {
            throw new InitializationException("Unable to create model "+modelClassName+": "+ex);
        }
        model.initialize(params);
        return model;
    }

    /**
     * Returns true if the loading of models should be traced.
     *
     * @return the MODEL.LOADTRACE property.
     */
    public static boolean isLoadTraceOn() {
        return "true".equalsIgnoreCase(X2Util.getPropertyValue(LOAD_TRACE));
    }
}
