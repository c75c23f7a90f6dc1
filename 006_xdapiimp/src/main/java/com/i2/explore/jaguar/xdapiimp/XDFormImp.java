package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.Field;
import com.i2.explore.jaguar.common.dbdata.FormOptions;
import com.i2.explore.jaguar.common.dbdata.LinkField;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDFormProperty;
import com.i2.explore.xdapi.XDFormTypeENC;
import com.i2.explore.xdapi.XDItemSet;

import java.util.Vector;

/**
 * A form over a field tree. The columns of its item set are the leaf fields of the tree, depth
 * first: a pointer property gives the columns of the pointed primary keys.
 */
public class XDFormImp implements XDForm {

    XDBaseConnectionImp _connection;
    LinkField _tree;
    XDFormTypeENC _formType;
    FormOptions _formOptions;

    private Vector _localProps = new Vector();
    private Vector _columns = new Vector();
    private XDItemSetImp _itemSet;

    String _objectID = null;
    boolean _sortEnabled = false;
    boolean _edited = false;

    XDFormImp(XDBaseConnectionImp connection, LinkField tree, XDFormTypeENC formType, FormOptions formOptions) {
        _connection = connection;
        _tree = tree;
        _formType = formType;
        _formOptions = formOptions;

        for (int i = 0; i < tree.getChildCount(); i++)
            _localProps.addElement(addProperty(tree.getChild(i), null));
    }

    private XDFormPropertyImp addProperty(Field field, XDFormPropertyImp pointerProp) {
        XDFormPropertyImp prop = new XDFormPropertyImp(this, field, pointerProp);
        if (field instanceof LinkField) {
            LinkField link = (LinkField) field;
            for (int i = 0; i < link.getChildCount(); i++)
                prop._pointedProps.addElement(addProperty(link.getChild(i), prop));
        } else {
            _columns.addElement(prop);
        }
        return prop;
    }

    /** The class that the form queries. */
    String getQueryClass() {
        return _tree.getLinkTable();
    }

    /** Makes the given set the item set of this form, as for a form built only to describe a set's columns. */
    void setPseudoForm(XDItemSetImp itemSet) {
        _itemSet = itemSet;
        itemSet.bindForm(this);
    }

    int getColumnCount() {
        return _columns.size();
    }

    int getColumnID(XDFormPropertyImp prop) {
        return _columns.indexOf(prop);
    }

    XDFormPropertyImp getColumn(int columnID) {
        return (XDFormPropertyImp) _columns.elementAt(columnID);
    }

    /** Restricts the form's query to the one object with this id. */
    public void setObjectIDProperty(String objectID) throws XDException {
        _objectID = objectID;
        _edited = true;
    }

    public XDItemSet getXDItemSet() throws XDException {
        if (_itemSet == null) {
            _itemSet = new XDItemSetImp(_connection);
            _itemSet.bindForm(this);
        }
        return _itemSet;
    }

    public XDFormProperty[] getLocalXDFormProperties() throws XDException {
        XDFormProperty[] props = new XDFormProperty[_localProps.size()];
        _localProps.copyInto(props);
        return props;
    }

    /** The properties that give columns, pointers expanded into their pointed keys. */
    public XDFormProperty[] getExpandedXDFormProperties(boolean includeHidden) throws XDException {
        Vector props = new Vector();
        for (int i = 0; i < _columns.size(); i++) {
            XDFormPropertyImp prop = (XDFormPropertyImp) _columns.elementAt(i);
            if (includeHidden || !prop.isHiddenFromDisplay())
                props.addElement(prop);
        }
        XDFormProperty[] result = new XDFormProperty[props.size()];
        props.copyInto(result);
        return result;
    }

    public XDFormProperty getXDFormPropertyByDBName(String dbName) throws XDException {
        for (int i = 0; i < _localProps.size(); i++) {
            XDFormPropertyImp prop = (XDFormPropertyImp) _localProps.elementAt(i);
            if (dbName.equals(prop.getDBName()))
                return prop;
        }
        throw new XDException("No property " + dbName + " on the form of " + getQueryClass());
    }

    public void enableSort() throws XDException {
        _sortEnabled = true;
    }

    public void clearSort() throws XDException {
        for (int i = 0; i < _columns.size(); i++)
            ((XDFormPropertyImp) _columns.elementAt(i))._myField.setSortPosition(0);
        _edited = true;
    }
}
