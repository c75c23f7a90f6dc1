/*
 * Holds the context and model for one validation. Each Validateable element calls the matching
 * validate method on it as it walks its children, so messages come in the order of the element
 * tree. Every check logs through trace when tracing is on and reports through error, which appends
 * to the context's messages and may throw to end the walk. Component instances are looked up in
 * the model's component package, and types are checked for cycles only when class validation is
 * on.
 */
package com.i2.x2.model.validator;

import com.i2.x2.model.Attribute;
import com.i2.x2.model.BodyItem;
import com.i2.x2.model.CommandElement;
import com.i2.x2.model.CommandPackage;
import com.i2.x2.model.ComponentElement;
import com.i2.x2.model.ComponentInstance;
import com.i2.x2.model.Model;
import com.i2.x2.model.Type;
import com.i2.x2.util.X2Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Checks the elements of a model.  Each problem adds a message "description: element"
 * to the messages of the validation context; when the context stops on the first
 * error a HaltValidationException is thrown after the message is added.
 */
public class ModelValidator {

    private ValidationContext vc;
    private Model model;

    /**
     * Creates a validator for one validation of the model.
     *
     * @param vc    the validation context.
     * @param model the model validated.
     */
    public ModelValidator(ValidationContext vc, Model model) {
        this.vc = vc;
        this.model = model;
    }

    public void validateAttribute(Attribute a) {
        trace("attribute", a.getName());
        if (isEmpty(a.getName())) { error("Attribute without a name", a); }
    }

    public void validateBodyItem(BodyItem b) {
        trace("body item", b.getComponentName());
        if (isEmpty(b.getComponentName())) {
            error("Body item without a component name", b);
        } else if (b.getComponent() == null) {
            error("Body item of an unknown component "+b.getComponentName(), b);
        }
        if (!isEmpty(b.getTypeName()) && b.getType() == null) {
            error("Body item of an unknown type "+b.getTypeName(), b);
        }
        // The comparison runs only when both bounds are zero or more, so minOccur 3 with maxOccur
        // -1 passes, while 3 with 2 is reported.
        if (b.getMinOccur() >= 0 && b.getMaxOccur() >= 0 && b.getMinOccur() > b.getMaxOccur()) {
            error("Body item with minOccur greater than maxOccur", b);
        }
    }

    public void validateCommandElement(CommandElement c) {
        trace("command", c.getName());
        if (isEmpty(c.getName())) { error("Command without a name", c.getName()); }
    }

    public void validateCommandPackage(CommandPackage p) {
        trace("command package", p.getName());
        // A package may hold child packages or commands but not both; an empty package passes.
        if (p.getCommandPackages().size() > 0 && p.getCommandElements().size() > 0) {
            error("Command package with both packages and commands", p.getName());
        }
    }

    public void validateComponentElement(ComponentElement c) {
        trace("component", c.getName());
        if (isEmpty(c.getClassName())) { error("Component without a class", c.getName()); }
    }

    public void validateComponentInstance(ComponentInstance ci) {
        trace("component instance", ci.getComponentName());
        // This is the same lookup by component name that the compiler and the engine use, so an
        // instance reported here would also fail to compile.
        if (model.getComponents().findComponentElement(ci.getComponentName()) == null) {
            error("Instance of an unknown component "+ci.getComponentName(), ci);
        }
    }

    /**
     * Checks the type; with class validation on, also that it does not extend itself
     * through its super types.
     */
    public void validateType(Type t) {
        trace("type", t.getName());
        if (isEmpty(t.getName())) { error("Type without a name", t); }
        if (vc.getClassValidation()) {
            // The seen list keeps the walk from revisiting a super type, so a cycle that does not
            // pass through t ends instead of recursing forever. For example, with A extends B, B
            // extends C and C extends B, validating A visits B and C once each and returns false.
            List seen = new ArrayList();
            if (extendsItself(t, t, seen)) {
                error("Type extends itself: "+t.getName(), t.getName());
            }
        }
    }

    /**
     * Depth-first search over getExtends that returns true as soon as any path reaches start
     * again; with A extends B and B extends A, checking A goes to B, whose super type is A, so the
     * result is true.
     */
    private boolean extendsItself(Type start, Type t, List seen) {
        for (Iterator it=t.getExtends().iterator(); it.hasNext(); ) {
            Type s = (Type)it.next();
            if (s == start) { return true; }
            if (!seen.contains(s)) {
                seen.add(s);
                if (extendsItself(start, s, seen)) { return true; }
            }
        }
        return false;
    }

    /**
     * The message is added before the throw, so a halted validation still leaves the failing
     * message in the context.
     */
    private void error(String description, Object element) {
        String msg = description+": "+element;
        vc.getMessages().add(msg);
        if (vc.getStopOnFirstError()) { throw new HaltValidationException(msg); }
    }

    private void trace(String kind, String name) {
        // Both the context's trace flag and the logger's info level must be on for anything to be
        // logged.
        if (vc.getTrace() && X2Util.Logger.isInfoEnabled(ModelValidator.class)) {
            X2Util.Logger.info(ModelValidator.class, "validating "+kind+": "+name);
        }
    }

    private static boolean isEmpty(String s) { return s == null || s.length() == 0; }
}
