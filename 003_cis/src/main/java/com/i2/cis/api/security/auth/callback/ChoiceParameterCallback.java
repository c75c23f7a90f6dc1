/*
 * Choice callback that also carries a parameter name, returned through getParameterName for the
 * ParameterCallback interface.
 */
package com.i2.cis.api.security.auth.callback;

import javax.security.auth.callback.ChoiceCallback;

public class ChoiceParameterCallback
        extends ChoiceCallback implements ParameterCallback {
    String parameterName;

    public ChoiceParameterCallback(String prompt, String[] choices,
                                   int defaultChoice,
                                   boolean multipleSelectionsAllowed,
                                   String parameterNameArg) {
        /* super() invocation not allowed later */
        super(prompt, choices, defaultChoice, multipleSelectionsAllowed);

        // Set after the superclass constructor, which rejects an empty prompt or choices and an
        // out-of-range default; the name is kept as given, null included.
        parameterName = parameterNameArg;
    } // ChoiceParameterCallback

    public String getParameterName() {
        return parameterName;
    }

} // ChoiceParameterCallback
