/*
 * Declares a tree of command packages, each holding named commands and child packages. The
 * compiler walks it through getCommandElements and getCommandPackages to link every command. The
 * engine resolves "path:Name" by calling findCommandPackage on the path and then getCommandElement
 * on the simple name.
 */
package com.i2.x2.model;

import com.i2.x2.model.validator.Validateable;

import java.util.Collection;

/**
 * A package of commands.  Names "within the naming format" are dotted paths from the root
 * package ("a.b.Command").
 */
public interface CommandPackage extends Saveable, Validateable {
    public String getName();
    public CommandPackage getRootCommandPackage();
    public Collection getCommandPackages();
    public Collection getCommandElements();
    public CommandPackage getCommandPackage(String name);
    public CommandElement getCommandElement(String name);
    /**
     * The engine passes this the text before the colon; a null result, like a null from
     * getCommandElement, ends in an InvalidNameException there.
     */
    public CommandPackage findCommandPackage(String name);
    public CommandElement findCommandElement(String name);
    public CommandPackage addCommandPackage(String name) throws InvalidNameException;
    public CommandPackage addSubCommandPackage(String name) throws InvalidNameException;
    public CommandElement addCommandElement(String name) throws InvalidNameException;
    public CommandElement addSubCommandElement(String name) throws InvalidNameException;
    public void removeCommandPackage(String name) throws InvalidNameException;
    public void removeCommandElement(String name) throws InvalidNameException;
    public void addCommandElement(String name, CommandElement element) throws InvalidNameException;
    public String getDescription();
    public void setDescription(String description);
}
