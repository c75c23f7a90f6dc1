/*
 * Exposes a server field as a property. The name, label and owning class are read from the field.
 * The data type and valid-value type are mapped onto the API's constants. The number display
 * settings are fixed values, the same for every property.
 */
package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.Field;
import com.i2.explore.xdapi.XDClass;
import com.i2.explore.xdapi.XDDataTypeENC;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDProperty;
import com.i2.explore.xdapi.XDUOM;
import com.i2.explore.xdapi.XDUnitDisplayPositionENC;
import com.i2.explore.xdapi.XDVVTypeENC;

/** A property of a class, as the server describes it in a field. */
public class XDPropertyImp implements XDProperty {

    protected XDBaseConnectionImp _connection;

    Field _myField;

    XDPropertyImp(XDBaseConnectionImp connection, Field field) {
        _connection = connection;
        _myField = field;
    }

    public String getDBName() throws XDException {
        return _myField.getName();
    }

    public String getLabel() throws XDException {
        return _myField.getLabel();
    }

    public XDDataTypeENC getDisplayType() throws XDException {
        // Only four field data types are mapped; any other value reports STRING.
        switch (_myField.getDataType()) {
        case Field.INTEGER:
            return XDDataTypeENC.INTEGER;
        case Field.FLOAT:
            return XDDataTypeENC.FLOAT;
        case Field.POINTER:
            return XDDataTypeENC.POINTER;
        case Field.TIMESTAMP:
            return XDDataTypeENC.TIMESTAMP;
        default:
            return XDDataTypeENC.STRING;
        }
    }

    public XDVVTypeENC getValidValueType() throws XDException {
        // Only VV_RANGE yields RANGE; every other valid-value type reports NONE.
        if (_myField.getVvType() == Field.VV_RANGE)
            return XDVVTypeENC.RANGE;
        return XDVVTypeENC.NONE;
    }

    public XDClass getOwningXDClass() throws XDException {
        // Looked up through the connection on each call, by the field's table name.
        return _connection.getXDClassByDBName(_myField.getTableName());
    }

    /** Numbers show two fraction digits, with digit separators, not as currency or in scientific notation. */
    public int getDisplayPrecision() throws XDException {
        // Two fraction digits for every property; the field's data is not consulted.
        return 2;
    }

    public XDUOM getDisplayXDUOM() throws XDException {
        // No display unit is given, and no unit position below, so callers receive null for both.
        return null;
    }

    public XDUnitDisplayPositionENC getUnitDisplayPosition() throws XDException {
        return null;
    }

    public boolean isCommaDisplayed() throws XDException {
        return true;
    }

    public boolean isScientificNotation() throws XDException {
        return false;
    }

    public boolean isCurrency() throws XDException {
        return false;
    }
}
