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
  public VariableValue evaluate(Hashtable variables, String expression) throws RemoteException, PyExecEngineException
  {
    PythonInterpreter interpreter = new PythonInterpreter();
    try
    {
      if(variables != null)
        for(Enumeration e = variables.keys(); e.hasMoreElements(); )
        {
          Object name = e.nextElement();
          interpreter.set(name.toString(), variables.get(name));
        }
      PyObject result = interpreter.eval(expression);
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
