package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.Field;
import com.i2.explore.jaguar.common.dbdata.LinkField;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDRelationDirectionENC;
import com.i2.explore.xdapi.XDVVQueryTypeENC;

import java.util.Vector;

/**
 * A set of valid values of one form property: either all valid values (VALID), or those that the
 * items qualified by the property's form hold (QUALIFIED_EXISTING).
 */
public class XDGenericVVSetImp extends XDItemSetImp {

    XDVVQueryTypeENC _qtype;
    XDFormPropertyImp _vvFormProperty;
    String _baseTable;

    /** The pointers from the form's class to the property, for qualified-existing queries. */
    XDRelationPathImp _relPath;

    XDGenericVVSetImp(XDBaseConnectionImp connection) {
        super(connection);
    }

    void setRelPathForQualifiedExisting() throws XDException {
        Vector pointers = new Vector();
        for (XDFormPropertyImp p = _vvFormProperty._pointerProp; p != null; p = p._pointerProp)
            pointers.insertElementAt(p, 0);

        _relPath = new XDRelationPathImp(_connection);
        for (int i = 0; i < pointers.size(); i++) {
            XDFormPropertyImp pointer = (XDFormPropertyImp) pointers.elementAt(i);
            new XDRelationNodeImp(_relPath, pointer._myField.getTableName(), pointer, XDRelationDirectionENC.OUTGOING);
        }
    }

    /** An empty field tree over the base table, to which the value columns are added. */
    LinkField getBaseFieldForFakeForm() {
        LinkField root = new LinkField();
        root.setTableName(_baseTable);
        root.setLinkTable(_baseTable);
        return root;
    }

    /** The valid-value property's column, unfiltered and unsorted, under the given alias. */
    Field getValueFieldForFakeForm(String alias, int n) {
        Field field = _vvFormProperty._myField.copy();
        field.setAlias(alias);
        field.setValue(null);
        field.setSortPosition(0);
        return field;
    }

    /**
     * The field tree of the property's form, with its filters, and the value column added under the
     * pointer that the relation path leads to.
     */
    LinkField getBaseFieldForQualifiedExisting(XDFormPropertyImp valueProp) throws XDException {
        LinkField tree = (LinkField) _vvFormProperty._form._tree.copy();
        LinkField target = tree;
        for (int i = 0; i < _relPath._nodes.size(); i++) {
            String pointerName = ((XDRelationNodeImp) _relPath._nodes.elementAt(i)).getXDProperty().getDBName();
            for (int c = 0; c < target.getChildCount(); c++) {
                if (target.getChild(c) instanceof LinkField && pointerName.equals(target.getChild(c).getName())) {
                    target = (LinkField) target.getChild(c);
                    break;
                }
            }
        }
        target.addChild(valueProp._myField.copy());
        return tree;
    }
}
