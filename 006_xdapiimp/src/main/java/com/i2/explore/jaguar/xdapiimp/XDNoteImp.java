/*
 * Wraps one note record that belongs to an owning object and stages edits to it until executeEdit
 * runs. The setters change the local NotesInfo, raise a per-field flag and turn a NOOP into
 * MODIFY. executeEdit then sends INSERT, DELETE or MODIFY through the connection's edit service.
 * On success it takes the returned record where there is one, records the status, clears the flags
 * and goes back to NOOP. On failure it keeps the pending operation and stores the converted
 * exception. The getters read whatever NotesInfo is current, and the note type wrapper is built
 * lazily and cached.
 */
package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.NotesInfo;
import com.i2.explore.util.DateUtils;
import com.i2.explore.xdapi.XDDataTypeENC;
import com.i2.explore.xdapi.XDEditOperationENC;
import com.i2.explore.xdapi.XDEditStatusENC;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDNote;
import com.i2.explore.xdapi.XDNoteType;
import com.i2.explore.xdapi.XDObject;
import com.i2.explore.xdapi.XDValue;

import java.text.ParseException;
import java.util.Date;

public class XDNoteImp extends XDObjectImp implements XDNote {

    /**
     * These flags tell modifyNote which of label, text and type the caller changed;
     * clearModifications resets them only after a successful edit.
     */
    private boolean             _haveNewLabel       = false;
    private boolean             _haveNewText        = false;
    private boolean             _haveNewType        = false;

    private NotesInfo       _notesInfo;

    private XDUserImp           _owner              = null;
    private XDNoteTypeImp       _noteType           = null;

    // pointer to the object that owns the note
    private XDObjectImp         _objectPointer      = null;

    /**
     * Starts as NOOP for a wrapped note; the new-note constructor replaces it with INSERT.
     */
    private XDEditOperationENC  _editOp             = XDEditOperationENC.NOOP;

    // if edit completes and was not successful...
    XDException                 _editException      = null;

    // if edit completes and was successful..., status unaffected by cancel
    XDEditStatusENC             _editStatus         = XDEditStatusENC.UNSET;

    // class of the note owner, passed on to delete and modify
    String                      _noteOwnerClass     = null;

    /***********************************************************************
     * Wraps an existing note.
     */
    protected XDNoteImp(XDBaseConnectionImp xdConnection,
            XDObject noteOwner,
            NotesInfo notesInfo,
            String noteOwnerClass)
            throws XDException {
        // The stored note's id becomes this object's id, which DELETE and MODIFY send to the
        // service.
        super(notesInfo.getId(), xdConnection);

        _notesInfo = notesInfo;
        // The owner must be an XDObjectImp or the cast throws ClassCastException; its id goes with
        // every edit call.
        _objectPointer = (XDObjectImp) noteOwner;
        _noteOwnerClass = noteOwnerClass;
    }

    /***********************************************************************
     * Creates a new note, to be inserted by executeEdit.
     */
    protected XDNoteImp(XDBaseConnectionImp xdConnection,
            XDObject noteOwner,
            String noteOwnerClass)
            throws XDException {
        // The id stays 0 until a successful insert calls setObjectIDValue with the id the service
        // assigns.
        super(0, xdConnection);

        _notesInfo = new NotesInfo();
        _editOp = XDEditOperationENC.INSERT;

        _objectPointer = (XDObjectImp) noteOwner;

        _noteOwnerClass = noteOwnerClass;
    }

    public String getText() throws XDException {
        return _notesInfo.getText();
    }

    public String getTextCreationTimestamp() throws XDException {

        String value = _notesInfo.getTimeStamp();

        // A missing timestamp returns null before any parsing or locale lookup.
        if ( value == null ) return null;

        Date         dvalue;
        try {
            dvalue = DateUtils.parseCanonicalDate(value,true);
        } catch (ParseException pex) {
            // A canonical string that fails to parse is rethrown as an XDException carrying the
            // raw text.
            throw new XDException(pex,"Error parsing date "+value);
        }

        // The cast needs the connection's locale info to be an XDLocaleInfoImp, whose
        // formatTimestamp applies the locale's Java timestamp pattern.
        XDLocaleInfoImp myLocale = (XDLocaleInfoImp)_connection.getXDLocaleInfo();

        return myLocale.formatTimestamp(dvalue);
    }

    public XDValue getTextCreationTimestampAsXDValue() throws XDException {
        // Unlike getTextCreationTimestamp, the canonical string is wrapped without being parsed or
        // localized.
        return new XDValue(_notesInfo.getTimeStamp(), false, XDDataTypeENC.TIMESTAMP, null);
    }

    public XDNoteType getXDNoteType() throws XDException {

        // The wrapper is built once from the record's type id and label. A type id of 0 builds
        // nothing, so each call returns null. After a successful edit the cache is cleared, so the
        // next call reads the type from the record the service returned.
        if ( _noteType == null ) {
            long typeId = _notesInfo.getTypeId();
            if ( typeId != 0 ) _noteType = new XDNoteTypeImp(_connection, typeId, _notesInfo.getType() );
        }

        return _noteType;
    }

    public boolean isUrgent() throws XDException {
        return _notesInfo.isUrgent();
    }

    public String getLanguageCode() throws XDException {
        return _notesInfo.getLocaleName();
    }

    public String getLabel() throws XDException {
        return _notesInfo.getSynopsis();
    }

    public boolean isPrivate() throws XDException {
        return _notesInfo.isPrivate();
    }

    public boolean isAttachedToClass() throws XDException {
        return false;
    }

    public boolean isAttachedToItem() throws XDException {
        return true;
    }

    public void setText( String text ) throws XDException {
        _notesInfo.setText(text);
        _haveNewText = true;

        // Only NOOP is promoted, so a pending INSERT or DELETE is kept; setting the text of a new
        // note still leaves it an insert.
        if ( _editOp == XDEditOperationENC.NOOP )
            _editOp = XDEditOperationENC.MODIFY;
    }

    public void setLabel( String label) throws XDException {
        _notesInfo.setSynopsis(label);
        _haveNewLabel = true;

        if ( _editOp == XDEditOperationENC.NOOP )
            _editOp = XDEditOperationENC.MODIFY;
    }

    public void setXDNoteType( XDNoteType type ) throws XDException {
        if ( type == null )
            throw new XDException("Null type specified");

        // The type must be an XDNoteTypeImp. Its label and id are copied into the record because
        // insert and modify send the type id from there.
        _noteType = (XDNoteTypeImp) type;
        _notesInfo.setType(type.getLabel() );
        _notesInfo.setTypeId( ((XDObjectImp)type).getObjectIDValue() );

        _haveNewType = true;

        if ( _editOp == XDEditOperationENC.NOOP )
            _editOp = XDEditOperationENC.MODIFY;
    }

    public boolean executeEdit() throws XDException {

        // Outcome fields are cleared first, so after this call they describe only this attempt.
        _editException = null;
        _editStatus = XDEditStatusENC.UNSET;

        // NOOP just return true;
        if ( _editOp == XDEditOperationENC.NOOP ) return true;

        // handle INSERT
        if ( _editOp == XDEditOperationENC.INSERT ) {

            // The connection is marked as edited before the service call, so it stays marked even
            // if the call fails.
            _connection.setHasBeenEdited();

            try {
                NotesInfo newNote = _connection.getMMEditService().createNewNote(
                        _objectPointer.getObjectIDValue(),
                        _notesInfo.getSynopsis(),
                        _notesInfo.getText(),
                        _notesInfo.getTypeId() );
                // The record returned by the service replaces the local one, and its id becomes
                // this object's id.
                _notesInfo = newNote;
                setObjectIDValue(newNote.getId());
                _editStatus = XDEditStatusENC.INSERTED;
                _editOp = XDEditOperationENC.NOOP;

                clearModifications();

                return true;
            } catch (XDException xdEx) {
                _editStatus = XDEditStatusENC.FAILED;
                // On failure the operation and field flags stay as they were, so a later
                // executeEdit retries the same insert.
                _editException = ExceptionFactory.convertRemoteException
                  ("executeEdit:", xdEx);
                return false;
            }
        }

        // handle DELETE
        if ( _editOp == XDEditOperationENC.DELETE ) {

            _connection.setHasBeenEdited();

            try {
                // Deleting needs the note id together with the owner's id and class.
                _connection.getMMEditService().deleteNote(_notesInfo.getId(),
                        _objectPointer.getObjectIDValue(),
                        _noteOwnerClass);

                _editStatus = XDEditStatusENC.DELETED;
                _editOp = XDEditOperationENC.NOOP;

                clearModifications();

                return true;
            } catch (XDException xdEx) {
                _editStatus = XDEditStatusENC.FAILED;
                _editException = ExceptionFactory.convertRemoteException
                  ("executeEdit:", xdEx);
                return false;
            }
        }

        // handle MODIFY
        if ( _editOp == XDEditOperationENC.MODIFY ) {

          _connection.setHasBeenEdited();

          try {
              // Current values of all three fields are sent, but only the flagged ones mark a
              // change for the service to apply.
              NotesInfo modifiedNote = _connection.getMMEditService().modifyNote(
                      _notesInfo.getId(),
                      _haveNewLabel,
                      _notesInfo.getSynopsis(),
                      _haveNewText,
                      _notesInfo.getText(),
                      _haveNewType,
                      _notesInfo.getTypeId(),
                      _objectPointer.getObjectIDValue(),
                      _noteOwnerClass        );

              _notesInfo = modifiedNote;
              _editStatus = XDEditStatusENC.MODIFIED;
              _editOp = XDEditOperationENC.NOOP;

              clearModifications();

              return true;
          } catch (XDException xdEx) {
              _editStatus = XDEditStatusENC.FAILED;
              _editException = ExceptionFactory.convertRemoteException
                ("executeEdit:", xdEx);
              return false;
          }
      }

        throw new XDException("Not implemented");
    }

    public String getEditMessage(){
        // Gives the message of the last failed executeEdit, and null after a success or before any
        // attempt.
        if(_editException != null) {
          return _editException.getLocalizedMessage();
        } else {
          return null;
        }
    }

    public XDEditOperationENC getEditOperation() throws XDException {
        return _editOp;
    }

    public XDEditStatusENC getEditStatus() throws XDException {
        return _editStatus;
    }

    public XDException getEditXDException() throws XDException {
        return _editException;
    }

    /**
     * Field flags and the local record are left untouched here. Switching to NOOP makes
     * executeEdit send nothing, but the changed values stay in the getters.
     */
    public void setEditOperation(XDEditOperationENC oper) throws XDException {

        // check that the new operation is a supported one
        if ( oper == XDEditOperationENC.INSERT ||
             oper == XDEditOperationENC.DELETE ||
             oper == XDEditOperationENC.MODIFY ||
             oper == XDEditOperationENC.NOOP ) {
            _editOp = oper;
        } else {
            throw new XDException("Edit Operation not supported for XDNote");
        }
    }

    private void clearModifications() {
        _haveNewText =  false;
        _haveNewType =  false;
        _haveNewLabel = false;

        // Dropping the cached type makes getXDNoteType rebuild it from the record now held.
        _noteType = null;
    }
}
