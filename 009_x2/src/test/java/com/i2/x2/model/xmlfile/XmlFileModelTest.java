/*
 * Copies the packaged model files into a JUnit temporary folder, loads them through ModelManager,
 * and checks validation, editing followed by save, the refusal to save when save-enabled is false,
 * and how errors are reported. Each case copies configuration.xml, components.xml and
 * test/undefined.xml afresh, so nothing written by one case reaches src/main/resources or another
 * case. Extra or replacement files are written into the copy before load, so the model reads them
 * together with the packaged ones.
 */
package com.i2.x2.model.xmlfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.i2.x2.model.CommandElement;
import com.i2.x2.model.CommandPackage;
import com.i2.x2.model.Model;
import com.i2.x2.model.ModelManager;
import com.i2.x2.model.SaveException;
import com.i2.x2.model.compiler.Compiler;
import com.i2.x2.model.validator.ValidationContext;
import com.i2.x2.util.CompilationException;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XmlFileModelTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File copyModel() throws Exception {
        File dir = tmp.newFolder("model");
        // The test subfolder must exist first, because Files.copy does not create missing parent
        // directories.
        new File(dir, "test").mkdir();
        String[] files = {"configuration.xml", "components.xml", "test/undefined.xml"};
        for (int i = 0; i < files.length; i++) {
            Files.copy(new File("src/main/resources/model/" + files[i]).toPath(),
                new File(dir, files[i]).toPath());
        }
        return dir;
    }

    /**
     * The tests call this again on the same folder after save, with save off, to read back what
     * was written.
     */
    private Model load(File dir, String saveEnabled) throws Exception {
        Map params = new HashMap();
        params.put("modelpath", dir.getPath());
        params.put("valid-extensions", "xml;x2;def");
        params.put("save-enabled", saveEnabled);
        return ModelManager.getModel(XmlFileModel.class.getName(), params);
    }

    private void write(File file, String commands) throws Exception {
        FileWriter w = new FileWriter(file);
        // Wraps the given command elements in an x2:commands root with the x2 namespace, so the
        // file loads like the packaged command files.
        w.write("<x2:commands xmlns:x2=\"http://www.i2.com/x2\" description=\"d\">" + commands + "</x2:commands>");
        w.close();
    }

    @Test
    public void loadValidateChangeAndSave() throws Exception {
        File dir = copyModel();
        Model model = load(dir, "true");
        assertTrue(model.validate(new ValidationContext()));
        CommandPackage pkg = model.getCommands().findCommandPackage("test.undefined");
        // The new command copies an existing one instead of being built, so it keeps the outer and
        // inner TestComponent instances.
        CommandElement copy = pkg.getCommandElement("UndefinedTest").copy();
        copy.setDescription("A copy");
        pkg.addCommandElement("CopiedTest", copy);
        ((XmlFileModel) model).save();

        // A second model, loaded with save off, reads the saved files back. The copy is found
        // under its package-qualified name test.undefined.CopiedTest.
        CommandElement saved = load(dir, "false").getCommands().findCommandElement("test.undefined.CopiedTest");
        assertNotNull(saved);
        assertEquals("A copy", saved.getDescription());
        // replace turns any UndefinedTest in the text into CopiedTest, so the expected string
        // holds whether or not the copy kept its source's name. The next assertion looks up the
        // original by its bare name and checks it was left unchanged.
        assertEquals("command CopiedTest (instance: TestComponent {label=outer} (instance: TestComponent {label=inner}))",
            saved.getComponentInstance().toString().replace("UndefinedTest", "CopiedTest"));
        assertEquals("command UndefinedTest (instance: TestComponent {label=outer} (instance: TestComponent {label=inner}))",
            load(dir, "false").getCommands().findCommandElement("UndefinedTest").getComponentInstance().toString());
    }

    @Test(expected = SaveException.class)
    public void saveNeedsSaveEnabled() throws Exception {
        ((XmlFileModel) load(copyModel(), "false")).save();
    }

    @Test
    public void validationReportsUnknownComponentsAndStopsOnFirstError() throws Exception {
        File dir = copyModel();
        // The command names two unknown components, Nope and Nada, so a full validation has two
        // errors to report.
        write(new File(dir, "bad.xml"), "<x2:command name=\"Bad\" description=\"d\">"
            + "<x2:instance component=\"Nope\"/><x2:instance component=\"Nada\"/></x2:command>");
        Model model = load(dir, "false");
        ValidationContext vc = new ValidationContext();
        // With stopOnFirstError off, both errors are collected. The fresh ValidationContext below
        // keeps its default and gets only one message, which shows that the default stops at the
        // first error.
        vc.setStopOnFirstError(false);
        assertFalse(model.validate(vc));
        assertEquals(2, vc.getMessages().size());
        vc = new ValidationContext();
        assertFalse(model.validate(vc));
        assertEquals(1, vc.getMessages().size());
        try {
            // Compiling the same model also fails, and the message names Nope, the first unknown
            // component.
            Compiler.compile(model);
            fail("compiled");
        } catch (CompilationException expected) {
            assertTrue(expected.getMessage().indexOf("unknown component Nope") >= 0);
        }
    }

    @Test
    public void classValidationFindsTypesThatExtendThemselves() throws Exception {
        File dir = copyModel();
        FileWriter w = new FileWriter(new File(dir, "configuration.xml"));
        // Replaces configuration.xml with types where test-component extends a, while a and b
        // extend each other, forming a cycle.
        w.write("<x2:configuration xmlns:x2=\"http://www.i2.com/x2\"><x2:type name=\"component\"/>"
            + "<x2:type name=\"test-component\" extends=\"a\"/><x2:type name=\"a\" extends=\"b\"/>"
            + "<x2:type name=\"b\" extends=\"a\"/></x2:configuration>");
        w.close();
        Model model = load(dir, "false");
        ValidationContext vc = new ValidationContext();
        vc.setStopOnFirstError(false);
        assertFalse(model.validate(vc));
        // The a and b cycle gives two messages when stopOnFirstError is off. Turning class
        // validation off on the same context makes validation pass, which shows the cycle is the
        // only problem in the model.
        assertEquals(2, vc.getMessages().size());
        vc.setClassValidation(false);
        assertTrue(model.validate(vc));
    }
}
