/*
 * Stand-in for the application server's EJB container class of the same name (com.ibm.ejs.container).
 * Holds one bean instance of a stateful session object.
 */
package com.ibm.ejs.container;

public class BeanO
{
  final EJSHome home;
  private Object bean;

  BeanO(EJSHome home, Object bean)
  {
    this.home = home;
    this.bean = bean;
  }

  public Object getEnterpriseBean()
  {
    return bean;
  }

  void discard()
  {
    bean = null;
  }
}
