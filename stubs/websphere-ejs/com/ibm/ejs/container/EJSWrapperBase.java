/*
 * Stand-in for the application server's EJB container class of the same name (com.ibm.ejs.container).
 * Base of every generated wrapper: it ties the wrapper to its container, its home and, for a stateful
 * bean, to the one bean instance behind it.
 */
package com.ibm.ejs.container;

public abstract class EJSWrapperBase
{
  /** The container that brackets every call of this wrapper with preInvoke/postInvoke. */
  protected EJSContainer container;

  /** The home bean this wrapper belongs to (for a home wrapper: the home bean it serves). */
  EJSHome home;

  /** True for a home wrapper: preInvoke then hands out the home bean. */
  boolean isHomeWrapper;

  /** The bean instance of a stateful session object; null for stateless ones. */
  BeanO beanO;
}
