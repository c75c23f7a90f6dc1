package com.i2.cis.api.security.auth.callback;

import javax.security.auth.callback.NameCallback;

/**
 * Callback used to denote that a value is coming
 * from a request parameter, whose name is the name mapped to this value
 */
public class NameParameterCallback extends NameCallback
  implements ParameterCallback {
  String parameterName;

  public NameParameterCallback(String prompt, String parameterNameArg) {
    super(prompt);
    // The parameter name is kept separately from the prompt and is returned unchanged by
    // getParameterName.
    parameterName = parameterNameArg;
  } // NameParameterCallback

  public NameParameterCallback(String prompt, String defaultName,
                                String parameterNameArg) {
    /* super() invocation not allowed later */
    super(prompt, defaultName);
    // defaultName goes to NameCallback as the default name; the parameter name is stored
    // separately.
    parameterName = parameterNameArg;
  } // NameParameterCallback

  public String getParameterName() {
    return parameterName;
  }

} // NameParameterCallback
