package com.i2.ui.excalibur;

import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDFormProperty;
import com.i2.explore.xdapi.XDItemSet;

/**
 * The model of the valid-values page: the values of one property to pick from, and where the
 * picked values go back to (a field of a form of the invoking component).
 */
public class ValidValuesModel extends ExcaliburComponentModel {

    private XDFormProperty _property;
    private XDConnection _connection;
    private String _invokerStateId;
    private String _validValuesPage;
    private String _invokerComponent;
    private String _targetField;
    private String _formName;
    private boolean _comingFromEdit = false;

    public ValidValuesModel(XDFormProperty property, XDConnection connection, String invokerStateId,
            String validValuesPage, String invokerComponent, String targetField, String formName) {
        _property = property;
        _connection = connection;
        _invokerStateId = invokerStateId;
        _validValuesPage = validValuesPage;
        _invokerComponent = invokerComponent;
        _targetField = targetField;
        _formName = formName;
    }

    /** Whether the page was opened from an edit screen, whose field takes the picked values. */
    public void setComingFromEdit(boolean comingFromEdit) {
        _comingFromEdit = comingFromEdit;
    }

    public boolean isComingFromEdit() {
        return _comingFromEdit;
    }

    /** The values that the property's items hold, in query order. */
    public String[] getValidValues() throws XDException {
        XDItemSet itemSet = _property.getXDForm().getXDItemSet();
        itemSet.setBatchSize(-1);
        int rows = itemSet.executeQuery();
        String[] values = new String[rows];
        for (int i = 0; i < rows; i++)
            values[i] = itemSet.getStringValue(i, _property);
        return values;
    }

    public String getInvokerStateId() {
        return _invokerStateId;
    }

    public String getInvokerComponent() {
        return _invokerComponent;
    }

    public String getTargetField() {
        return _targetField;
    }

    public String getFormName() {
        return _formName;
    }
}
