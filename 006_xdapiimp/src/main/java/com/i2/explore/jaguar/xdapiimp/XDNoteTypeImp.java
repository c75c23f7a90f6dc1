package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.NoteTypeInfo;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDNoteType;

/** Implementation of XDNoteType. Details beyond the label are looked up
 * from the connection's note types when first needed.
 */
public  class XDNoteTypeImp extends XDObjectImp implements XDNoteType {

  /***********************************************************************
   * Constructor with only an id and a label.
   */
  protected XDNoteTypeImp(XDBaseConnectionImp connection, long id, String label) 
  throws XDException{

    super(id, connection);
    _label = label;
  }

  /***********************************************************************
   * Constructor with full note type details.
   */
  protected XDNoteTypeImp(
    XDBaseConnectionImp connection,
    NoteTypeInfo info) throws XDException {
      super( info.getId(), connection);
      
      _info = info;
  }
  
  /**
   * Not supported; always throws.
   */
  public void setLabel(String label) throws XDException {
      throw new XDException("Not implemented");
  }
  
  
  public void setLanguageCode(String code) throws XDException {
      throw new XDException("Not implemented");
  }
  /**
   * Return the Language Code
   */
  public String getLanguageCode() throws XDException{
    checkHaveInfo();
    return _info.getLanguageCode();
  }

  /**
   * Set the Description string for this Note Type.
   * 
   * Not supported; always throws.
   */
  public void setDescription(String description) throws XDException{
      throw new XDException("Not implemented");
  }

  /**
   * Get the Description string for this Note Type 
   */
  public String getDescription() throws XDException{
    checkHaveInfo();
    return _info.getDescription();
  }
  
  /** Get the NoteType display name. */

  public String getLabel() throws XDException{
      // Full details, once known, take precedence over the label given at construction.
      if ( _info != null ) return _info.getLabel();
      
      return _label;
  }
  
  /** Get printable details to assist with debugging. */

  public String toString(){   

    StringBuffer buf = new StringBuffer();
    buf.append("{ ");

    try{
      buf.append("ID: = " + getObjectID());
    } catch(XDException xde) {
      buf.append("ID: = (ERROR) " + xde.getMessage());
    } 

    if ( _info == null ) 
        buf.append(" Label: = " + _label);
        
    else {
        buf.append(" Label: = "+ _info.getLabel());
        buf.append(" Descr: = " + _info.getDescription());
        buf.append(" Lang Code: = " + _info.getLanguageCode());
    }

    buf.append(" }");        

    return buf.toString();
  }

  private NoteTypeInfo getInfo() {
      return _info;
  }
  
  /**
   * Fills the details by finding an equal note type among the connection's types; throws if none
   * matches.
   */
  private void checkHaveInfo() throws XDException {
      if ( _info != null ) return ;
      
      XDNoteType[] allTypes = _connection.getXDNoteTypes();
      
      int noteTypeCount = allTypes.length;
      
      // The loop does not stop at a match, so the last equal type wins.
      for ( int i = 0; i < noteTypeCount; i++ ) {
          if ( equals( allTypes[i] ) )
            _info = ((XDNoteTypeImp)allTypes[i]).getInfo();
      }
      
      if ( _info == null )
          throw new XDException("Cannot locate detail for XDNoteType");
  }
  
  // The label, used when no full details are held
  String _label = null;

  NoteTypeInfo _info = null;
  
}
