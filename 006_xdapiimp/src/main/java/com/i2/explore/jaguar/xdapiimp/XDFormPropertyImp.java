package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.Field;
import com.i2.explore.xdapi.XDClass;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDFormProperty;
import com.i2.explore.xdapi.XDProperty;
import com.i2.explore.xdapi.XDSortDirectionENC;
import com.i2.explore.xdapi.XDVVQueryTypeENC;

import java.util.Vector;

/**
 * A property on a form. Its field in the form's field tree carries the filter value and the sort;
 * a pointer property holds the primary-key properties of the class it points to.
 */
public class XDFormPropertyImp extends XDPropertyImp implements XDFormProperty {

    XDFormImp _form;

    /** The pointer property that this property is reached through, or null. */
    XDFormPropertyImp _pointerProp;

    /** For a pointer property: the primary-key properties of the pointed class. */
    Vector _pointedProps = new Vector();

    private boolean _hidden = false;

    XDFormPropertyImp(XDFormImp form, Field field, XDFormPropertyImp pointerProp) {
        super(form._connection, field);
        _form = form;
        _pointerProp = pointerProp;
    }

    /** Whether the property's column belongs to another class than the form's, not through a pointer. */
    boolean isCrossClass() {
        return _pointerProp == null && !_form.getQueryClass().equals(_myField.getTableName());
    }

    boolean isUnderPointer() {
        return _pointerProp != null;
    }

    public XDForm getXDForm() throws XDException {
        return _form;
    }

    /** The class whose table holds the property's column. */
    XDClass getBaseXDClass() throws XDException {
        return _connection.getXDClassByDBName(_myField.getTableName());
    }

    String getAlias() {
        return _myField.getAlias() != null ? _myField.getAlias() : _myField.getName();
    }

    long getQueryUOMID() {
        return _myField.getQueryUOMID();
    }

    long getStorageUOMID() {
        return _myField.getStorageUOMID();
    }

    public XDProperty getPointedPrimaryKeyByDBName(String dbName) throws XDException {
        for (int i = 0; i < _pointedProps.size(); i++) {
            XDFormPropertyImp prop = (XDFormPropertyImp) _pointedProps.elementAt(i);
            if (prop.getDBName().equals(dbName))
                return prop;
        }
        throw new XDException("No primary key " + dbName + " under pointer " + getDBName());
    }

    /** Sets the value that the form's query must match; null clears it. */
    public void setStringValue(String value) throws XDException {
        _myField.setValue(value);
        _form._edited = true;
    }

    public void setSort(int position, XDSortDirectionENC direction) throws XDException {
        if (!_form._sortEnabled)
            throw new XDException("Sort is not enabled on the form");
        _myField.setSortPosition(position);
        _myField.setSortDescending(direction == XDSortDirectionENC.DESCENDING);
        _form._edited = true;
    }

    public void setHiddenFromDisplay(boolean hidden) throws XDException {
        _hidden = hidden;
    }

    public boolean isHiddenFromDisplay() throws XDException {
        return _hidden;
    }

    /** The minimum and maximum valid values of this numeric property. */
    public XDRangeVVSetImp getXDRangeVVSet(XDVVQueryTypeENC qtype) throws XDException {
        return new XDRangeVVSetImp(_connection, this, qtype);
    }
}
