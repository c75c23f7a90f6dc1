/*
 * Stand-in for the application server's EJB container (com.ibm.ejs.container): a plain container in
 * this JVM, with no transactions, security, passivation or remote transport. It deploys the generated
 * home beans and wrappers, finds a home by name, brackets every wrapper call with
 * preInvoke/postInvoke and hands the call the bean instance behind the wrapper.
 *
 * Deployment: deploy(...) per service, or deploy(Properties) with lines
 *   <name>=<home bean class> <home wrapper class or -> <remote wrapper class> <bean class>
 * getDefaultContainer() deploys the services listed in ejs-deployment.properties on the class path.
 * main: java com.ibm.ejs.container.EJSContainer [<name> <method> <arg>...] creates the named service
 * and calls one of its methods with the given (String, number or boolean) arguments.
 */
package com.ibm.ejs.container;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.ejb.CreateException;
import javax.ejb.EJBObject;
import javax.naming.NameNotFoundException;

public class EJSContainer
{
  public static final String DEPLOYMENT_FILE = "ejs-deployment.properties";

  private static EJSContainer defaultContainer;

  /** name -> home wrapper, or the home bean where no home wrapper was generated */
  private final Hashtable homes = new Hashtable();

  /** The container with every service of DEPLOYMENT_FILE deployed. */
  public static synchronized EJSContainer getDefaultContainer() throws Exception
  {
    if(defaultContainer == null)
    {
      Properties deployment = new Properties();
      InputStream in = EJSContainer.class.getClassLoader().getResourceAsStream(DEPLOYMENT_FILE);
      if(in == null)
        throw new IllegalStateException(DEPLOYMENT_FILE + " not found on the class path");
      try
      {
        deployment.load(in);
      }
      finally
      {
        in.close();
      }
      EJSContainer container = new EJSContainer();
      container.deploy(deployment);
      defaultContainer = container;
    }
    return defaultContainer;
  }

  public void deploy(Properties deployment) throws Exception
  {
    for(Enumeration e = deployment.propertyNames(); e.hasMoreElements(); )
    {
      String name = (String) e.nextElement();
      StringTokenizer st = new StringTokenizer(deployment.getProperty(name));
      if(st.countTokens() != 4)
        throw new IllegalArgumentException("deployment of " + name + " needs 4 class names");
      String homeBean = st.nextToken();
      String homeWrapper = st.nextToken();
      String remoteWrapper = st.nextToken();
      String bean = st.nextToken();
      deploy(name, (EJSHome) Class.forName(homeBean).newInstance(),
             "-".equals(homeWrapper) ? null : (EJSWrapper) Class.forName(homeWrapper).newInstance(),
             Class.forName(remoteWrapper), Class.forName(bean));
    }
  }

  /** Deploys one service under name; homeWrapper may be null where none was generated. */
  public void deploy(String name, EJSHome homeBean, EJSWrapper homeWrapper, Class remoteWrapperClass, Class beanClass)
  {
    homeBean.container = this;
    homeBean.name = name;
    homeBean.homeWrapper = homeWrapper;
    homeBean.remoteWrapperClass = remoteWrapperClass;
    homeBean.beanClass = beanClass;
    if(homeWrapper != null)
    {
      homeWrapper.container = this;
      homeWrapper.home = homeBean;
      homeWrapper.isHomeWrapper = true;
      homes.put(name, homeWrapper);
    }
    else
      homes.put(name, homeBean);
  }

  /** The home wrapper deployed under name (the home bean where there is no home wrapper). */
  public Object lookup(String name) throws NameNotFoundException
  {
    Object home = homes.get(name);
    if(home == null)
      throw new NameNotFoundException(name);
    return home;
  }

  public String[] getNames()
  {
    return (String[]) new TreeSet(homes.keySet()).toArray(new String[0]);
  }

  public EJSDeployedSupport getEJSDeployedSupport(EJSWrapperBase wrapper)
  {
    return new EJSDeployedSupport(wrapper);
  }

  public void putEJSDeployedSupport(EJSDeployedSupport s)
  {
    s.wrapper = null;
  }

  /** The object the call goes to: the home bean for a home wrapper, else the bean instance. */
  public Object preInvoke(EJSWrapperBase wrapper, int methodId, EJSDeployedSupport s) throws RemoteException
  {
    if(wrapper.home == null || wrapper.container != this)
      throw new NoSuchObjectException("wrapper not deployed in this container: " + wrapper.getClass().getName());
    s.methodId = methodId;
    if(wrapper.isHomeWrapper)
      return wrapper.home;
    if(wrapper.beanO != null)
    {
      Object bean = wrapper.beanO.getEnterpriseBean();
      if(bean == null)
        throw new NoSuchObjectException("session object has been removed");
      return bean;
    }
    return wrapper.home.getStatelessBean();
  }

  public void postInvoke(EJSWrapperBase wrapper, int methodId, EJSDeployedSupport s) throws RemoteException
  {
    if(s.methodId != methodId)
      throw new RemoteException("postInvoke(" + methodId + ") does not match preInvoke(" + s.methodId + ")");
    s.methodId = -1;
  }

  EJBObject createWrapper(EJSHome home, BeanO beanO) throws CreateException, RemoteException
  {
    EJSWrapper wrapper;
    try
    {
      wrapper = (EJSWrapper) home.remoteWrapperClass.newInstance();
    }
    catch(Exception ex)
    {
      throw new CreateFailureException(ex);
    }
    wrapper.container = this;
    wrapper.home = home;
    wrapper.beanO = beanO;
    return wrapper;
  }

  /** A new bean instance; a public no-argument ejbCreate, where the bean has one, runs first. */
  Object newBean(EJSHome home) throws RemoteException
  {
    try
    {
      Object bean = home.beanClass.newInstance();
      if(!home.isStateful())
      {
        Method ejbCreate = null;
        try
        {
          ejbCreate = home.beanClass.getMethod("ejbCreate", new Class[0]);
        }
        catch(NoSuchMethodException ex)
        {
        }
        if(ejbCreate != null)
          ejbCreate.invoke(bean, new Object[0]);
      }
      return bean;
    }
    catch(InvocationTargetException ex)
    {
      throw new RemoteException("ejbCreate of " + home.name + " failed", ex.getTargetException());
    }
    catch(Exception ex)
    {
      throw new RemoteException("cannot create a bean of " + home.name, ex);
    }
  }

  /** Creates the named service and calls one method: args are name, method, arguments. */
  public static void main(String[] args) throws Exception
  {
    EJSContainer container = getDefaultContainer();
    if(args.length < 2)
    {
      String[] names = container.getNames();
      for(int i = 0; i < names.length; i++)
        System.out.println(names[i]);
      return;
    }
    Object home = container.lookup(args[0]);
    Object service = home.getClass().getMethod("create", new Class[0]).invoke(home, new Object[0]);
    Method[] methods = service.getClass().getMethods();
    for(int i = 0; i < methods.length; i++)
    {
      Class[] types = methods[i].getParameterTypes();
      if(!methods[i].getName().equals(args[1]) || types.length != args.length - 2)
        continue;
      Object[] values = new Object[types.length];
      for(int j = 0; j < types.length; j++)
        values[j] = convert(args[j + 2], types[j]);
      try
      {
        System.out.println(methods[i].invoke(service, values));
      }
      catch(InvocationTargetException ex)
      {
        throw (Exception) ex.getTargetException();
      }
      return;
    }
    throw new NoSuchMethodException(args[0] + "." + args[1] + " with " + (args.length - 2) + " arguments");
  }

  private static Object convert(String value, Class type)
  {
    if(type == long.class)
      return Long.valueOf(value);
    if(type == int.class)
      return Integer.valueOf(value);
    if(type == boolean.class)
      return Boolean.valueOf(value);
    if(type == String.class)
      return value;
    throw new IllegalArgumentException("cannot pass a " + type.getName() + " from the command line");
  }
}
