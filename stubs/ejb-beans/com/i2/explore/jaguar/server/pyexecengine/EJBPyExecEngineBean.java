/*
 * Stand-in for the application server's EJBPyExecEngineBean session bean: the Python expression is
 * evaluated by Jython with the given variables.
 */
package com.i2.explore.jaguar.server.pyexecengine;

import com.i2.explore.pyexecapi.PyExecEngineException;
import com.i2.explore.pyexecapi.VariableValue;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import org.python.core.PyException;
import org.python.core.PyObject;
import org.python.util.PythonInterpreter;

public class EJBPyExecEngineBean
{
  public VariableValue evaluate(Hashtable arg0, String arg1) throws RemoteException, PyExecEngineException
  {
    PythonInterpreter interpreter = new PythonInterpreter();
    try
    {
      if(arg0 != null)
        for(Enumeration e = arg0.keys(); e.hasMoreElements(); )
        {
          Object name = e.nextElement();
          interpreter.set(name.toString(), arg0.get(name));
        }
      PyObject result = interpreter.eval(arg1);
      return new VariableValue(result.__tojava__(Object.class));
    }
    catch(PyException ex)
    {
      throw new PyExecEngineException(String.valueOf(ex));
    }
    finally
    {
      interpreter.cleanup();
    }
  }
}
