/*
 * Stand-in for the application server's EJB container class of the same name (com.ibm.ejs.container).
 * Identity of a session object: its home and primary key (always null for session beans).
 */
package com.ibm.ejs.container;

public class BeanId
{
  final EJSHome home;
  final Object primaryKey;

  public BeanId(EJSHome home, Object primaryKey)
  {
    this.home = home;
    this.primaryKey = primaryKey;
  }
}
