package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.xdapi.XDClass;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDProperty;
import com.i2.explore.xdapi.XDRelationDirectionENC;
import com.i2.explore.xdapi.XDRelationNode;

/** See XDRelationNode for documentation.
 */

public class XDRelationNodeImp implements XDRelationNode {

    /** Each node is contained in a path. */
    private XDRelationPathImp _myPath;

    /** 
     *  Each node points to an XDClass and an XDProperty.
     */
    protected String _myClassDBName = ""; 
    protected XDPropertyImp _myXDPropertyImp = null;
    protected XDRelationDirectionENC _myDirection = null;

    XDRelationNodeImp(XDRelationPathImp myPath, String myClassDBName, 
    		XDPropertyImp myXDPropertyImp, XDRelationDirectionENC myDirection)
    throws XDException
	{
	_myPath = myPath;
	_myClassDBName = myClassDBName;	
	_myXDPropertyImp = myXDPropertyImp;
	_myDirection = myDirection;
	
	// Building a node registers it on its path, so every node created is already part of myPath.
	_myPath.addNode(this);
	}
	
    /**
     *  Copies class, property and direction of refNode into a new node on myPath.
     */
    XDRelationNodeImp(XDRelationPathImp myPath, XDRelationNodeImp refNode)
    throws XDException
	{
	_myPath = myPath;
	_myClassDBName = refNode._myClassDBName;
	
	// The property object is shared with refNode, not copied.
	_myXDPropertyImp = refNode._myXDPropertyImp;
	
	_myDirection = refNode._myDirection;
	
	_myPath.addNode(this);
	}

    /**
     *  Returns XDRelationDirectionENC.INCOMING or XDRelationDirectionENC.OUTGOING.
     */
    public XDRelationDirectionENC getRelationDirection()
    throws XDException
	{
	return _myDirection;
	}

    /**
     *  Gets the XDClass at this node.
     */
    public XDClass getXDClass()
    throws XDException
	{
	// The class is looked up again on every call; only the DB name is stored.
	return _myPath._connection.getXDClassByDBName(_myClassDBName);
	}
    
    /** 
     * Gets the name of the parent XDClass at this node as a DBName
     * 
     */
    String getClassDBName() 
    throws XDException
    {
    	return _myClassDBName;
    }

    /** 
     * Gets the XDProperty at this node.
     */
    public XDProperty getXDProperty()
    throws XDException
	{
	return  _myXDPropertyImp;
	}

    /** 
     *  Returns this node as class::property, with an arrow showing its direction.
     */
    public String toString()
	{
	StringBuffer buf = new StringBuffer();
	// Firstly, if incoming, add the "<-" arrow, else nothing.
	try
	{
		// Format example: an incoming node gives "<-Class::prop"; an outgoing node gives
		// "Class::prop->".
		if(_myDirection == XDRelationDirectionENC.INCOMING)
		{
		    buf.append("<-");
		}
		
		// Append the node's Class, followed by "::", followed by its propertyName, and then an arrow 
		// for outgoing, else nothing.
		String className = _myPath._connection.getXDClassByDBName(_myClassDBName).getName();
		if(className == null)
		    className = "(unknown)";
		buf.append(className);
		buf.append("::");
		String propName = _myXDPropertyImp.getLabel();
		if(propName == null)
		    propName = "(unknown)";
		buf.append(propName);
		
		if(_myDirection == XDRelationDirectionENC.OUTGOING)
		{
		    buf.append("->");
		}
	}
	catch (XDException e)
	{
	    // On lookup failure the string holds whatever was built so far plus the error, so toString
	    // itself never throws an XDException.
	    buf.append("Error: "+e.getMessage());
	}
	
	return buf.toString();
	}
	
	void setClass(String newClass)
	{
		_myClassDBName = newClass;
	}
	
    /**
     * This overloads equals rather than overriding Object.equals, so it is used only when the
     * static argument type is XDRelationNodeImp.
     */
    boolean equals(XDRelationNodeImp relationNode)
    throws XDException
    {
    	// Throws a NullPointerException if either class DB name is null.
    	if (!(_myClassDBName.equals(relationNode._myClassDBName)))
    		return false;
    	
    	// Direction values are compared by identity, which assumes each direction is a single
    	// shared instance.
    	if (_myDirection != relationNode._myDirection)
    		return false;
    	
    	// Compare by DBName because we may use XDForm Property and so
    	// the pointer is not same.
    	
    	String propName1 = _myXDPropertyImp.getDBName();
    	String propName2 = relationNode._myXDPropertyImp.getDBName();
    	
    	// Two nodes that hold different property objects still match if the property DB names are
    	// equal.
    	if (!(propName1.equals(propName2)))
    		return false;
    	
    	return true;
    }
}
