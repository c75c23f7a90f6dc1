package com.i2.x2.model;

import com.i2.x2.model.validator.ValidationContext;
import com.i2.x2.util.InitializationException;

import java.util.Map;

/**
 * A loaded x2 model: its component definitions and commands.
 * Models are created through ModelManager.
 */
public interface Model {

    /**
     * Loads the model.
     *
     * @param params the model parameters (see the implementation).
     * @throws InitializationException if the model cannot be loaded.
     */
    public void initialize(Map params) throws InitializationException;

    public ComponentPackage getComponents();

    public CommandPackage getCommands();

    /**
     * Validates the model, adding the messages to the context.
     *
     * @param vc the validation context.
     * @return true if this validation added no message.
     */
    public boolean validate(ValidationContext vc);
}
