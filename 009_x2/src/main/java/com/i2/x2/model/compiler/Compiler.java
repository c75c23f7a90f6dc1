package com.i2.x2.model.compiler;

import com.i2.x2.context.ExecutionContext;
import com.i2.x2.model.CommandElement;
import com.i2.x2.model.CommandPackage;
import com.i2.x2.model.ComponentElement;
import com.i2.x2.model.ComponentInstance;
import com.i2.x2.model.Model;
import com.i2.x2.util.CompilationException;

import java.lang.reflect.Method;
import java.util.Iterator;

/**
 * Links the commands of a model to their components: every component instance must name
 * a component whose class loads and has a public boolean execute(ExecutionContext).
 */
public class Compiler {

    /**
     * Compiles every command of the model.
     *
     * @param model the model.
     * @throws CompilationException listing every instance that cannot be linked.
     */
    public static void compile(Model model) throws CompilationException {
        StringBuffer errors = new StringBuffer();
        compilePackage(model, model.getCommands(), errors);
        if (errors.length() > 0) {
            throw new CompilationException(errors.toString());
        }
    }

    /**
     * Returns the execute method of the component's class.
     *
     * @throws CompilationException if the class cannot be loaded or has no such method.
     */
    public static Method getExecuteMethod(ComponentElement component) throws CompilationException {
        try {
            Method m = Class.forName(component.getClassName())
                .getMethod("execute", new Class[] {ExecutionContext.class});
            if (m.getReturnType() != boolean.class) {
                throw new CompilationException("Component "+component.getName()
                    +": execute does not return boolean");
            }
            return m;
        }
        catch (ClassNotFoundException ex) {
            throw new CompilationException("Component "+component.getName()
                +": class not found "+component.getClassName());
        }
        catch (NoSuchMethodException ex) {
            throw new CompilationException("Component "+component.getName()
                +": no execute(ExecutionContext) in "+component.getClassName());
        }
    }

    private static void compilePackage(Model model, CommandPackage pkg, StringBuffer errors) {
        for (Iterator it=pkg.getCommandElements().iterator(); it.hasNext(); ) {
            CommandElement cmd = (CommandElement)it.next();
            compileInstance(model, cmd.getName(), cmd.getComponentInstance(), errors);
        }
        for (Iterator it=pkg.getCommandPackages().iterator(); it.hasNext(); ) {
            compilePackage(model, (CommandPackage)it.next(), errors);
        }
    }

    private static void compileInstance(Model model, String command, ComponentInstance ci, StringBuffer errors) {
        for (Iterator it=ci.getChildren().iterator(); it.hasNext(); ) {
            ComponentInstance child = (ComponentInstance)it.next();
            ComponentElement component = model.getComponents().findComponentElement(child.getComponentName());
            if (component == null) {
                errors.append("Command "+command+": unknown component "+child.getComponentName()+"\n");
            } else {
                try {
                    getExecuteMethod(component);
                }
                catch (CompilationException ex) {
                    errors.append("Command "+command+": "+ex.getMessage()+"\n");
                }
            }
            compileInstance(model, command, child, errors);
        }
    }
}
