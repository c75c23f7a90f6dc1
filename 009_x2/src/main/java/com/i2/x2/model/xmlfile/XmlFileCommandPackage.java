package com.i2.x2.model.xmlfile;

import com.i2.x2.model.CommandElement;
import com.i2.x2.model.CommandPackage;
import com.i2.x2.model.InvalidNameException;
import com.i2.x2.model.ModelManager;
import com.i2.x2.model.SaveException;
import com.i2.x2.model.validator.ModelValidator;
import com.i2.x2.util.X2Util;

import java.util.Collection;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Provides the programming interface within a hierarchical structure for a collection of
 * commands.  This class represents both a folder structure for commands and a collection
 * of commands themselves.
 *
 */
public class XmlFileCommandPackage extends XmlFilePackage implements CommandPackage {
    /**
     * Null until merge; a package created in memory has no file, so save skips it.
     */
    private XmlFileModel model = null;
    private ModelFile file = null;
    private String description = "";

    /**
     * Constructs an empty command Package for the configuration. It must be merged
     * with valid DOM data before it is of any use.
     *
     * @param model the model that contains this package.
     */
    public XmlFileCommandPackage(XmlFileModel model) { this.model = model; }

    /**
     * Returns the root package for this package.  Since all packages contain 0 or more child packages
     * plus a collection of commands this package may also contain commands.
     *
     * @return the root package for this element.
     */
    public CommandPackage getRootCommandPackage() { return (CommandPackage)getRootPackage(); }

    /**
     * <p>Returns all the child commandPackages of this instance.  Returns an empty
     * collection if this elementPackage has no child commandPackages</p>.
     *
     * @return all child command packages.
     */
    public Collection getCommandPackages() { return getPackages(); }

    /**
     * <p>Returns the child command elements of this instance.  Returns an empty
     * collection if this package contains no commands.  If this package does contain
     * commands then the collection should be further scaned to extract commandPackages we
     * are only interested in commands.</p>
     *
     * @return all child commands.
     */
    public Collection getCommandElements() { return getPackageElements(); }

    /**
     * <p>Retrieves the package with the specified name within this package.
     * If no matching package exists then null is returned.</p>
     *
     * @param name the name of the package to retrieve.
     * @return the package with the specified name or null if it doesnt exist.
     */
    public CommandPackage getCommandPackage(String name) { return (CommandPackage)getPackage(name); }

    /**
     * <p>Retrieves the command with the specified name within this package. If no
     * matching command exists then null is returned.</p>
     *
     * @param name the name of the command to retrieve.
     * @return the package with the specified name or null if it doesnt exist.
     */
    public CommandElement getCommandElement(String name) { return (CommandElement)getPackageElement(name); }

    /**
     * <p>Searches for a command package with the specified name. This method will search through this
     * package and its children to find a command package whose name matches the argument passed in.
     * For example, if a packages tree looked like this:
     * <pre>
     *      a
     *      |-b
     *      \-c
     *       |-d
     *       |-e
     * </pre>
     * Where a is the root and b and c are contained by a and d ane e are contained in c.  A search
     * for c would result in a return value of c.  This method searches the entire tree below the
     * specified package.</p>
     *
     * @param name the name of the package to retrieve.
     * @return the package with the specified name or null if it doesnt exist.
     */
    public CommandPackage findCommandPackage(String name) { return (CommandPackage)findPackage(name); }

    /**
     * <p>Searches for a command with the specified name. This method will search through this
     * package and its children to find a command whose name matches the argument passed in.
     * For example, if a packages tree looked like this:
     * <pre>
     *      a
     *      |-b
     *      \-c
     *       |-d
     *       |-e
     * </pre>
     * Where a is the root and b and c are contained by a and d ane e are contained in c.  A search
     * for e would result in a return value of e.  This method searches the entire tree below the
     * specified package.</p>
     *
     * @param name the name of the Command to retrieve.
     * @return the Command with the specified name or null if it doesnt exist.
     */
    public CommandElement findCommandElement(String name) { return (CommandElement)findPackageElement(name); }

    /**
     * Adds a new command package with the supplied name into the model in the appropriate location depending
     * on the name parameter.
     *
     * @param name the name of the command package within the naming format.
     * @throws InvalidNameException if the name invalid.
     */
    public CommandPackage addCommandPackage(String name) throws InvalidNameException { return (CommandPackage)addPackage(name); }

    /**
     * Adds a new command package with the supplied name into the current package.
     *
     * @param name the name of the new package.
     * @throws InvalidNameException if the name is not valid.
     */
    public CommandPackage addSubCommandPackage(String name) throws InvalidNameException {
        return (CommandPackage)addSubPackage(name);
    }

    /**
     * Adds a new command with the supplied name into the model in the appropriate location depending
     * on the name parameter.
     *
     * @param name the name of the new command within the naming format.
     * @throws InvalidNameException if the name is not valid.
     */
    public CommandElement addCommandElement(String name) throws InvalidNameException { return (CommandElement)addPackageElement(name); }

    /**
     * Adds a new command into the package specified.  The name of the command does not provide
     * validation information on its constraints.
     *
     * @param name the name of the new command.
     * @throws InvalidNameException if the name is not valid.
     */
    public CommandElement addSubCommandElement(String name) throws InvalidNameException {
        return (CommandElement)addSubPackageElement(name);
    }

    /**
     * Removes a new command package with the supplied name from the model.
     *
     * @param name the name of the command package to remove.
     * @throws InvalidNameException if the name is not valid.
     */
    public void removeCommandPackage(String name) throws InvalidNameException { removePackage(name); }

    /**
     * Removes a command with the supplied name from the model.
     *
     * @param name the name of the command.
     * @throws InvalidNameException if the name is not valid.
     */
    public void removeCommandElement(String name) throws InvalidNameException { removePackageElement(name); }

    /**
     * Adds a element to the package.
     *
     * @param name  the name of the element to add.
     * @param element the element to add.
     * @throws InvalidNameException if the name is invalid.
     */
    public void addCommandElement(String name, CommandElement element) throws InvalidNameException {
        addPackageElement(name, element);
    }

    /**
     * Returns the description
     *
     * @return the description
     */
    public String getDescription() { return description; }

    /**
     * Sets the description
     *
     * @param description the new description
     */
    public void setDescription(String description) { this.description = description; }

    /**
     * Forwards the validation process to the model validator.  See ModelValidator
     * for details on the checks performed.
     *
     * @param v the model validator.
     */
    public void validate(ModelValidator v) {
        // The package is validated first, then its subpackages, then its commands.
        v.validateCommandPackage(this);
        // validate the command packages
        Collection col = getCommandPackages();
        for (Iterator it=col.iterator(); it.hasNext(); ) {
            ((CommandPackage)it.next()).validate(v);
        }
        // validate the commands within this package
        col = getCommandElements();
        for (Iterator it=col.iterator(); it.hasNext(); ) {
            ((CommandElement)it.next()).validate(v);
        }
    }

    /**
     * Saves this package.  A package without commands forwards the save to its child packages;
     * otherwise its commands and its own attributes are saved to the model file.
     *
     * @param elem the XML element parent.
     * @throws SaveException if the save operation failed either in the save method of this object or
     * any of its descendants.
     */
    protected void save(Element elem) throws SaveException {
        // if the file has not been set then we didnt load it and therefore we have not changed it
        // so let it have the flick and leave it.
        if (file == null) { return; }
        // A package holds either subpackages or commands, never both; one without commands only
        // passes the save down to its subpackages.
        if (getCommandElements().size() == 0) {
            for (Iterator it=getCommandPackages().iterator(); it.hasNext(); ) {
                ((XmlFileCommandPackage)it.next()).save(elem);
            }
            return;
        }

        // without a parent element the document element of the model file is used
        if (elem == null) {
            // A top-level call may pass null, in which case the model file is parsed again and its
            // root element is used.
            elem = XmlFileElement.parseFile(file).getDocumentElement();
        }
        for (Iterator it=getCommandElements().iterator(); it.hasNext(); ) {
            XmlFileCommandElement e = (XmlFileCommandElement)it.next();
            e.save(elem);
        }
        // The package's own attributes are written last, and saveSelf writes the whole document to
        // the file once all commands are in it.
        saveSelf(elem);
    }

    /**
     * Saves the value of this object to the XML document and writes the document to the model file.
     * The element passed in is the element that represents this object in the XML file.
     *
     * @param e the XML element representing this object.
     * @throws SaveException if the save operation failed.
     */
    protected void saveSelf(Element e) throws SaveException {
        e.setAttribute("description", description);
        // Writes the whole owning document, so every command saved into it is written at once.
        write(e.getOwnerDocument(), file);
    }

    /**
     * This method merges the DOM element with data that represents a child element for this instance.  This method
     * is required here, as commands cannot be merged on an individual basis (i.e. once the command has been
     * changed the whole command must be reloaded).  Therefore this method is able to loatd individual command packages
     * without having to reload the entire package and its commands.
     *
     * @param file      the model file that contains this data.
     * @param tag       the name of the element tag.
     * @param elem      the DOM element we wish to reload.
     * @param recursive true if recursive.
     */
    public void merge(ModelFile file, String tag, Element elem, boolean recursive) {
        // Only an "x2:commands" element is merged; the match is on the literal prefixed name, so
        // another prefix for the same namespace is ignored.
        if (elem.getNodeName().equals("x2:commands")) {
            merge(file, tag, elem, getClass(), model, recursive);
        }
    }

    /**
     * <p>Used to merge this element instance with the DOMData passed in.  The description is read
     * from the element and every command child whose name is not yet known is created and merged
     * as a new command element.</p>
     *
     * @param file the containing model file.
     * @param elem  the DOM data to merge with.
     */
    public void merge(ModelFile file, Element elem) {
        this.file = file;
        
        // Unlike commands, the description is read as "" when absent, not required.
        description = elem.getAttribute("description");
        // Matches command elements at any depth below this element, so nested commands are loaded
        // into this package as well.
        NodeList col = elem.getElementsByTagNameNS("http://www.i2.com/x2", "command");
        XmlFileCommandElement e;
        String tag;
        for (int i=0, len=col.getLength(); i<len; i++) {
            Element t = (Element)col.item(i);
            tag = getRequiredAttribute("name", t);
            // Commands already loaded are kept as they are; a merge adds only new names and never
            // refreshes or removes existing ones.
            if (!elementMap.containsKey(tag)) {
                if (X2Util.Logger.isInfoEnabled(getClass()) && ModelManager.isLoadTraceOn()) {
                    X2Util.Logger.info(getClass(),"   loading command: "+tag);
                }
                e = new XmlFileCommandElement(model);
                e.merge(file, t);
                // The parent is set after the merge, so the command has no parent while its own
                // merge runs.
                e.setParent(this);
                elementMap.put(tag, e);
            }
        }
    }

    /**
     * Creates a new instance of a child package with the specified name for
     * this package instance.
     *
     * @param tag the name of the new instance.
     * @return a new package instance of the type defined within this engine.
     */
    protected XmlFilePackage newChildPackage(String tag) throws InvalidNameException {
        XmlFilePackage e;
        if (packageMap.containsKey(tag)) {
            throw new InvalidNameException("Package "+name
                +" allready has a child package with name "+tag);
        }
        // check that there are no commands already
        if (elementMap.size() != 0) {
            throw new InvalidNameException("Package "+name
                +" can only have components and not packages as children.");
        }
        e = new XmlFileCommandPackage(model);
        e.name = tag;
        e.setParent(this);
        packageMap.put(tag, e);
        return e;
    }

    /**
     * Creates a new instance of a child package element with the specified name for
     * this package instance.
     *
     * @param tag the name of the new instance.
     * @return a new package element instance of the type defined within this engine.
     */
    protected XmlFilePackageElement newChildPackageElement(String tag) throws InvalidNameException {
        XmlFilePackageElement e;
        if (elementMap.containsKey(tag)) {
            throw new InvalidNameException("Package "+name
                +" allready has a child command with name "+tag);
        }
        // check that there are no packages already
        if (packageMap.size() != 0) {
            throw new InvalidNameException("Package "+name
                +" can only have packages and not commands as children.");
        }
        e = new XmlFileCommandElement(model);
        e.name = tag;
        e.setParent(this);
        elementMap.put(tag, e);
        return e;
    }

    /**
     * Returns the string representation of this instance.
     *
     * @return a formatted string representation of this type.
     */
    public String toString() {
        // Built by repeated string joining, so the cost grows with the square of the number of
        // commands; this is only meant for diagnostics.
        String commands = "";
        for (Iterator it=getCommandElements().iterator(); it.hasNext(); ) {
            commands += " "+it.next();
        }
        
        String ret = "commands: package: "+name+" desc: "+description+"\n\tcommands: "+commands;
        for (Iterator it=getCommandPackages().iterator(); it.hasNext(); ) {
            ret += "\n"+it.next();
        }
        
        return ret;
    }
}
