/*
 * Holds the four identifying values of one session. They are set once in the constructor and
 * exposed only through getters. The class is Serializable so it can travel as the first argument
 * of the other services' remote calls.
 */
package com.i2.explore.jaguar.common.ejbintf;

import java.io.Serializable;

/**
 * A logged-in session, handed out by EJBAppConnection and passed back on every service call.
 */
public class EJBSessionInfo implements Serializable
{
  private long _sessionId;
  private long _userId;
  private String _userName;
  private String _profileName;

  public EJBSessionInfo(long sessionId, long userId, String userName, String profileName)
  {
    _sessionId = sessionId;
    _userId = userId;
    _userName = userName;
    _profileName = profileName;
  }

  public long getSessionId()
  {
    return _sessionId;
  }

  public long getUserId()
  {
    return _userId;
  }

  public String getUserName()
  {
    return _userName;
  }

  public String getProfileName()
  {
    return _profileName;
  }

  /**
   * For session id 42, user u1 and profile p1, this builds "session 42 of u1 (p1)". A null user or
   * profile name prints as null.
   */
  public String toString()
  {
    return "session " + _sessionId + " of " + _userName + " (" + _profileName + ")";
  }
}
