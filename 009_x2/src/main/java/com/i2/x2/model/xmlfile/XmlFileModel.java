package com.i2.x2.model.xmlfile;

import com.i2.x2.model.CommandPackage;
import com.i2.x2.model.ComponentPackage;
import com.i2.x2.model.Configuration;
import com.i2.x2.model.Model;
import com.i2.x2.model.ModelManager;
import com.i2.x2.model.SaveException;
import com.i2.x2.model.validator.HaltValidationException;
import com.i2.x2.model.validator.ModelValidator;
import com.i2.x2.model.validator.ValidationContext;
import com.i2.x2.util.InitializationException;
import com.i2.x2.util.X2Util;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * The model held in the XML files below a directory.  Parameters: "modelpath" (the directory),
 * "valid-extensions" (the file extensions read, separated by ';') and "save-enabled"
 * ("true" allows save()).  A file's document element is x2:configuration, x2:components or
 * x2:commands; the components and commands of a file go into the package named by the file's
 * path below the directory (a/b.xml: package a.b).
 */
public class XmlFileModel implements Model {

    public static final String MODEL_PATH = "modelpath";
    public static final String VALID_EXTENSIONS = "valid-extensions";
    public static final String SAVE_ENABLED = "save-enabled";

    private String modelPath = null;
    private List extensions = null;
    private boolean saveEnabled = false;
    private XmlFileConfiguration configuration = new XmlFileConfiguration(this);
    private XmlFileComponentPackage components = new XmlFileComponentPackage(this);
    private XmlFileCommandPackage commands = new XmlFileCommandPackage(this);

    public void initialize(Map params) throws InitializationException {
        modelPath = (String)params.get(MODEL_PATH);
        if (modelPath == null || !new File(modelPath).isDirectory()) {
            throw new InitializationException("Model path is not a directory: "+modelPath);
        }
        String ext = (String)params.get(VALID_EXTENSIONS);
        extensions = Arrays.asList((ext == null ? "xml" : ext).split(";"));
        saveEnabled = "true".equalsIgnoreCase((String)params.get(SAVE_ENABLED));
        File base = new File(modelPath).getAbsoluteFile();
        load(base, base.getPath());
    }

    private void load(File dir, String basePath) throws InitializationException {
        File[] files = dir.listFiles();
        Arrays.sort(files);
        for (int i=0; i<files.length; i++) {
            String name = files[i].getName();
            if (files[i].isDirectory()) {
                load(files[i], basePath);
            } else if (name.indexOf('.') > 0 && extensions.contains(name.substring(name.lastIndexOf('.') + 1))) {
                ModelFile file = new ModelFile(files[i], basePath);
                if (X2Util.Logger.isInfoEnabled(getClass()) && ModelManager.isLoadTraceOn()) {
                    X2Util.Logger.info(getClass(), "loading model file: "+file.getURI());
                }
                try {
                    Element root = XmlFileElement.parseFile(file).getDocumentElement();
                    if (XmlFileElement.X2_NAMESPACE.equals(root.getNamespaceURI())) {
                        if (root.getLocalName().equals("configuration")) {
                            configuration.merge(file, root);
                        } else if (root.getLocalName().equals("components")) {
                            components.merge(file, file.getModelName(), root, XmlFileComponentPackage.class, this, true);
                        } else if (root.getLocalName().equals("commands")) {
                            commands.merge(file, file.getModelName(), root, true);
                        }
                    }
                }
                catch (SaveException ex) {
                    throw new InitializationException(ex.getMessage());
                }
                catch (IllegalArgumentException ex) {
                    throw new InitializationException(file.getURI()+": "+ex.getMessage());
                }
            }
        }
    }

    public Configuration getConfiguration() { return configuration; }

    public ComponentPackage getComponents() { return components; }

    public CommandPackage getCommands() { return commands; }

    /**
     * Validates the configuration, the components and the commands.
     *
     * @return true if no message was added; false also when the validation was halted.
     */
    public boolean validate(ValidationContext vc) {
        int messages = vc.getMessages().size();
        ModelValidator v = new ModelValidator(vc, this);
        try {
            configuration.validate(v);
            components.validate(v);
            commands.validate(v);
        }
        catch (HaltValidationException ex) {
            return false;
        }
        return vc.getMessages().size() == messages;
    }

    /**
     * Saves the command packages that were loaded from a model file back to their files.
     *
     * @throws SaveException if saving is not enabled or a file cannot be written.
     */
    public void save() throws SaveException {
        if (!saveEnabled) {
            throw new SaveException("Saving is not enabled for the model in "+modelPath);
        }
        save(commands);
    }

    private void save(XmlFileCommandPackage p) throws SaveException {
        if (p.getCommandElements().size() > 0) {
            p.save(null);
        } else {
            for (Iterator it=p.getCommandPackages().iterator(); it.hasNext(); ) {
                save((XmlFileCommandPackage)it.next());
            }
        }
    }

    public String toString() {
        return "model: "+modelPath+"\n"+configuration+"\n"+components+"\n"+commands;
    }
}
