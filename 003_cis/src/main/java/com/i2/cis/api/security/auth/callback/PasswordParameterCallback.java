package com.i2.cis.api.security.auth.callback;

import javax.security.auth.callback.PasswordCallback;

/**
 * Callback used to denote that a password value is coming
 * from a request parameter, whose name is the name mapped to this value
 */
public class PasswordParameterCallback extends PasswordCallback
  implements ParameterCallback {
  String parameterName;

  public PasswordParameterCallback(String prompt, boolean echoOn,
    String parameterNameArg) {
    /* super() invocation not allowed later */
    super(prompt, echoOn);
    // echoOn is passed to PasswordCallback unchanged; this class keeps only the parameter name.
    parameterName = parameterNameArg;
  } // PasswordParameterCallback

  public String getParameterName() {
    return parameterName;
  }

} // PasswordParameterCallback
