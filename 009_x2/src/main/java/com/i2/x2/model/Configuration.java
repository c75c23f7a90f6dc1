package com.i2.x2.model;

import com.i2.x2.model.validator.Validateable;

import java.util.Collection;

/**
 * Configuration is used as the root access point to the model.  There is only one
 * configuration per model and this leaf element has many sub-elements among which are
 * the component hierarchy and the command hierarchy.
 */
public interface Configuration extends Saveable, Validateable {

    /**
     * Returns the configuration description.
     *
     * @return the description.
     */
    public String getDescription();

    /**
     * Sets the configuration description.
     *
     * @param description the new description.
     */
    public void setDescription(String description);

    /**
     * Returns all the exception handlers.
     *
     * @return a collection of exception handlers.
     */
    public Collection getExceptionHandlers();

    /**
     * Returns the exception handler with the specified name or null if such a handler cannot
     * be found.
     *
     * @param handlerName the handler name.
     * @return an exception handler or null if none can be found.
     */
    public ExceptionHandler getExceptionHandler(String handlerName);

    /**
     * Returns all the expression handlers.
     *
     * @return a collection of expression handlers.
     */
    public Collection getExpressionHandlers();

    /**
     * Returns the expression handler with the specified name or null if such a handler
     * cannot be found.
     *
     * @param expressionHandlerName the expression handler name
     * @return an expression handler or null if one cannot be found.
     */
    public ExpressionHandler getExpressionHandler(String expressionHandlerName);

    /**
     * Returns all the types defined within the configuration.  This includes any types
     * developed through extensions.
     *
     * @return a collection of types.
     */
    public Collection getTypes();

    /**
     * Returns the types with the specified name or null if there is no type with the specified
     * name.
     *
     * @param typeName the name of the type.
     * @return the type or null if one cannot be found.
     */
    public Type getType(String typeName);

}
