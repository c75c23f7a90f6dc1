package com.i2.x2.engine;

import com.i2.x2.context.ExecutionContext;
import com.i2.x2.model.CommandElement;
import com.i2.x2.model.CommandPackage;
import com.i2.x2.model.ComponentElement;
import com.i2.x2.model.ComponentInstance;
import com.i2.x2.model.InvalidNameException;
import com.i2.x2.model.Model;
import com.i2.x2.model.ModelManager;
import com.i2.x2.model.compiler.Compiler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Runs the public commands of a compiled model.  A command runs its component instances
 * in order; the body (children) of an instance runs when its component's execute returns true.
 */
public class X2Engine {

    private Model model;

    /**
     * Loads and compiles the model.
     *
     * @param modelClassName the Model implementation class.
     * @param params the model parameters.
     */
    public X2Engine(String modelClassName, Map params) throws Exception {
        model = ModelManager.getModel(modelClassName, params);
        Compiler.compile(model);
    }

    /**
     * Executes a public command.
     *
     * @param ctx the execution context the components read and write.
     * @param command "package.path:CommandName".
     * @throws InvalidNameException if there is no such public command.
     * @throws Exception whatever a component throws.
     */
    public void execute(ExecutionContext ctx, String command) throws Exception {
        int colon = command.indexOf(':');
        CommandPackage pkg = colon < 0 ? model.getCommands()
            : model.getCommands().findCommandPackage(command.substring(0, colon));
        CommandElement cmd = pkg == null ? null : pkg.getCommandElement(command.substring(colon + 1));
        if (cmd == null || !cmd.isPublic()) {
            throw new InvalidNameException("No public command "+command);
        }
        run(ctx, cmd.getComponentInstance().getChildren());
    }

    private void run(ExecutionContext ctx, List instances) throws Exception {
        for (Iterator it=instances.iterator(); it.hasNext(); ) {
            ComponentInstance ci = (ComponentInstance)it.next();
            ComponentElement ce = model.getComponents().findComponentElement(ci.getComponentName());
            Method execute = Compiler.getExecuteMethod(ce);
            Object component = Class.forName(ce.getClassName()).newInstance();
            Boolean body;
            try {
                body = (Boolean)execute.invoke(component, new Object[] {ctx});
            }
            catch (InvocationTargetException ex) {
                if (ex.getTargetException() instanceof Exception) { throw (Exception)ex.getTargetException(); }
                throw (Error)ex.getTargetException();
            }
            if (body.booleanValue()) {
                run(ctx, ci.getChildren());
            }
        }
    }
}
