/*
 * Holds one row of an item set as an array of cells, and reads a cell by asking the set which
 * column a form property occupies. Once the set lets the item go, _itemSet is null and cell reads
 * throw. Notes still work after that, because they use the owner class captured at construction.
 * Notes are fetched from the connection's query service by this item's numeric object id.
 */
package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.NotesInfo;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDFormProperty;
import com.i2.explore.xdapi.XDItem;
import com.i2.explore.xdapi.XDNote;

import java.util.Vector;

/** One row of an item set; its notes are those whose owner is this item. */
public class XDItemImp extends XDObjectImp implements XDItem {

    Object[] _cells;
    XDItemSetImp _itemSet;
    private String _ownerClass;

    XDItemImp(int numCols, XDItemSetImp itemSet, XDBaseConnectionImp connection, String objectID)
            throws XDException {
        // objectID must be decimal text for a long, or Long.parseLong throws
        // NumberFormatException.
        super(Long.parseLong(objectID), connection);
        _cells = new Object[numCols];
        _itemSet = itemSet;
        // Kept here so that notes still have an owner class after the set has cleared _itemSet.
        _ownerClass = itemSet._form.getQueryClass();
    }

    public String getStringValue(XDFormProperty property) throws XDException {
        if (_itemSet == null)
            throw new XDException("The item was released by its item set");
        // A property that is not a column of the form makes getColumnID throw, rather than
        // indexing the cell array out of range.
        Object value = _cells[_itemSet.getColumnID((XDFormPropertyImp) property)];
        return value == null ? null : value.toString();
    }

    public XDNote[] getXDNotes() throws XDException {
        Vector infos = _connection.getQueryService().getNotes(getObjectIDValue());
        XDNote[] notes = new XDNote[infos.size()];
        for (int i = 0; i < notes.length; i++)
            notes[i] = new XDNoteImp(_connection, this, (NotesInfo) infos.elementAt(i), _ownerClass);
        return notes;
    }

    /** A new note on this item, stored by its executeEdit. */
    public XDNote createXDNote() throws XDException {
        return new XDNoteImp(_connection, this, _ownerClass);
    }
}
