/*
 * Parses a menu definition file into a JDOM document with a validating SAX parser and builds a
 * Menu from its root element, which must be named Menu.
 */
package com.i2.cis.util.menu;

import com.i2.cis.util.FileUtil;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.SystemConfigurationException;
import com.i2.cis.util.XMLUtils;
import com.i2.cis.xml.ResourceDTDResolver;

import java.io.InputStream;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class MenuFactory
{
    private static final LogCategory LOG = new LogCategory(MenuFactory.class);
    
    public static MenuFactory newInstance() {
        return new MenuFactory();
    }

    private MenuFactory() {}
    
    public Menu loadMenu(String fileName)
    {
        try {
            // Create a Jdom Document and parse the file.
            SAXBuilder builder = XMLUtils.createSAXBuilder();
            // DTD lookups go through a ResourceDTDResolver built from fileName, and validation is
            // switched on.
            builder.setEntityResolver(new ResourceDTDResolver(fileName));
            builder.setValidation(true);
            InputStream is = FileUtil.openInputStream(fileName);
            Document document;
            try {
                // Passing fileName as the system id lets relative references resolve against it;
                // the finally block closes the stream even when parsing fails.
                document = builder.build(is, fileName);
            } finally {
                is.close();
            }
            Element root = document.getRootElement();
            if (!"Menu".equals(root.getName())) {
                throw new SystemConfigurationException("Root element of Menu document "
                    + fileName + " was expected to be 'Menu'. Is " + root.getName());
            }
            return new Menu(root);
        } catch (Exception x) {
            LOG.error(LogCategory.getStackTraceString(x));
            throw new SystemConfigurationException("Unable to load Menu file " + fileName);
        }
    }
}
