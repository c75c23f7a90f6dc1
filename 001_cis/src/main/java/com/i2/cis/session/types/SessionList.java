package com.i2.cis.session.types;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The sessions that a web application publishes to the session coordinator.
 * A bean of the generated pattern that MapObjectConverter needs: it travels as the body of
 * a CIS record or operation event.
 */
public class SessionList implements Serializable {
	/**
	 * Each field below is this prefix plus the property name listed in FIELD_COMPARATOR.
	 */
	public static final String __CIS_MEMBER_PREFIX = "_";


	private SessionInfo[] _sessionInfo;
	private Map _flexFields;

	public SessionList() {
	}

	public List getSessionInfo()
	{
		return _sessionInfo != null
			? new ArrayList( Arrays.asList( _sessionInfo ) )
			: null;
	}
	public void setSessionInfo( List val )
	{
		if( val != null )
		{
			_sessionInfo = (SessionInfo[])val.toArray( new SessionInfo[0] );
		}
		else
		{
			_sessionInfo = null;
		}
	}
	public SessionInfo[] getSessionInfoAsArray() {
		return _sessionInfo;
	}
	public void setSessionInfoAsArray( SessionInfo[] val ) {
		_sessionInfo = val;
	}
	public List getSessionInfoAsList()
	{
		return _sessionInfo != null
			? Arrays.asList( _sessionInfo )
			: null;
	}
	public void setSessionInfoAsList( List val )
	{
		setSessionInfo( val );
	}

	/**
	 * Adds an entry to the SessionInfo field.
	 */
	public void addSessionInfo( SessionInfo val )
	{
		if( _sessionInfo != null )
		{
			SessionInfo[] newArray = new SessionInfo[ _sessionInfo.length + 1 ];
			System.arraycopy( _sessionInfo, 0, newArray, 0, _sessionInfo.length );
			newArray[ _sessionInfo.length ] = val;
			_sessionInfo = newArray;
		}
		else
		{
			_sessionInfo = new SessionInfo[]{ val };
		}
	}


	public Map getFlexFields()
	{
		return _flexFields;
	}
	public void setFlexFields( Map flexFields )
	{
		_flexFields = flexFields;
	}

	public static final Comparator FIELD_COMPARATOR;
	static {
		FieldComparator fieldComparator = new FieldComparator();
		fieldComparator.addOrderedField( "sessionInfo" );

		FIELD_COMPARATOR = fieldComparator;
	}
}
