package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.Field;
import com.i2.explore.jaguar.common.dbdata.LinkField;
import com.i2.explore.jaguar.common.dbdata.QueryOptions;
import com.i2.explore.jaguar.common.dbdata.QueryResult;
import com.i2.explore.xdapi.XDDataTypeENC;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDFormProperty;
import com.i2.explore.xdapi.XDFormTypeENC;
import com.i2.explore.xdapi.XDRangeVV;
import com.i2.explore.xdapi.XDVVQueryTypeENC;
import com.i2.explore.xdapi.XDVVTypeENC;

import java.util.Vector;

/** 
 *  1. Build Field Tree and convert to XDForm  
 *  2. Build fake XDFormProperties for Min & Max.
 *  3. Make a separate implementation for its setImp which has its own execute.
 */

public class XDRangeVVSetImp extends XDGenericVVSetImp
{

    // For Simplicity these could even go into Generic VVSetImp
    String _columnAlias;
    String _columnAliasMin;
    String _columnAliasMax;
    
	XDRangeVVSetImp(XDBaseConnectionImp connection)
	{
		super(connection);
	}
	
	XDRangeVVSetImp(XDBaseConnectionImp connection, XDPropertyImp property, XDVVQueryTypeENC qtype)
		throws XDException
	{
		super(connection);
		_qtype = qtype;
		
		try
		{
			// Only FLOAT, INTEGER and POINTER display types pass; any other type fails before any
			// state beyond _qtype is set.
			if ((property.getDisplayType() != XDDataTypeENC.FLOAT) &&
				(property.getDisplayType() != XDDataTypeENC.INTEGER) &&
				(property.getDisplayType() != XDDataTypeENC.POINTER) )
				throw new XDException("XDProperty must be numeric property for Range Valid Values");
		
			// The RANGE check applies only to VALID queries; qualified-existing queries accept any
			// valid value type.
			if (qtype == XDVVQueryTypeENC.VALID)
			{
				if (property.getValidValueType() != XDVVTypeENC.RANGE)
					throw new XDException("XDProperty does not have Range Valid Values.");
			}
		
			if (!(property instanceof XDFormPropertyImp))
				throw new XDException("Currently need XDFormProperty to get range valid values.");

			_vvFormProperty = (XDFormPropertyImp) property;

        	// A property that is neither cross-class nor under a pointer is queried against its
        	// own form's query class; otherwise against the DB name of its base class.
        	if (!_vvFormProperty.isCrossClass() && !_vvFormProperty.isUnderPointer())
				_baseTable = ((XDFormImp) _vvFormProperty.getXDForm() ).getQueryClass();
			else
				_baseTable = _vvFormProperty.getBaseXDClass().getDBName();

	        // The relation path is needed only by the qualified-existing branch of executeQuery,
	        // so VALID sets skip it.
	        if (qtype != XDVVQueryTypeENC.VALID)
	        	setRelPathForQualifiedExisting();

			// A unique column alias to be used in the query that we happen to create, has
			// to match between normal results and Menu results.
			// If the property is already on a form, better to use that .. 
			LinkField newTree = getBaseFieldForFakeForm();
			Field propField = _vvFormProperty._myField;
			_columnAlias = _vvFormProperty.getAlias();
			
			_columnAliasMin = "MIN_VALUE";
			_columnAliasMax = "MAX_VALUE";

			// Min is added first and max second, so props[0] and props[1] below rely on this
			// insertion order.
			Field minField = getValueFieldForFakeForm(_columnAliasMin, 1);
			Field maxField = getValueFieldForFakeForm(_columnAliasMax, 2);
			
			newTree.addChild(minField);
            newTree.addChild(maxField);
			
			// Also the form options will determine whether the query UOM string properties will
			// be sent or not. These will apply for Min and Max properties.
			XDForm fakeForm = new XDFormImp(_connection, newTree, XDFormTypeENC.RESULT, _connection._formOptions);
			
			// Define the link in the fake form set to be returned in lists to our VVSet
    		((XDFormImp) fakeForm).setPseudoForm(this);

            // Assumes the fake form exposes its local properties in child order: index 0 is min,
            // index 1 is max.
            XDFormProperty[] props = fakeForm.getLocalXDFormProperties();
			_minProp = (XDFormPropertyImp) props[0];
			_maxProp = (XDFormPropertyImp) props[1];
			
			_minColumnId = getColumnID(_minProp);
			_maxColumnId = getColumnID(_maxProp);
			
			long columnUOM = _vvFormProperty.getQueryUOMID();
			// Both columns start in the source property's query UOM; executeQuery overwrites them
			// from the min and max properties.
			_columnUOMIDs[_minColumnId] = columnUOM;
			_columnUOMIDs[_maxColumnId] = columnUOM;
		}
		catch (XDException e)
		{
			throw ExceptionFactory.convertLocalException(e);
		}
	}

    XDItemImp createItem(int numCols, XDItemSetImp itemSet, XDBaseConnectionImp connection, String objectID)
		throws XDException
    {
    	return new XDRangeVVImp(numCols, itemSet, connection, objectID);
    }
    
    XDItemSetImp createItemSet(XDBaseConnectionImp connection)
    {
		// The copy does not carry over _columnAliasMin or _columnAliasMax, so they stay null on
		// the new set.
		XDRangeVVSetImp retval = new XDRangeVVSetImp(connection);
		retval._vvFormProperty = _vvFormProperty;
		retval._qtype = _qtype;
		retval._baseTable = _baseTable;
		
		retval._columnAlias = _columnAlias;
		
		retval._minProp = _minProp;
		retval._minColumnId = _minColumnId;
		retval._maxProp = _maxProp;
		retval._maxColumnId = _maxColumnId;
		
		return retval;
    }	
    
    public XDRangeVV getXDRangeVV(int rowID)
    	throws XDException
    {
    	return (XDRangeVV) getXDItem(rowID);
    }
    
	public int executeQuery()
	throws XDException
	{	
		checkFixed();
	    checkFormEdited();
		
		_active = true;
		
		// VALID asks for the overall range of the column; any other query type computes min and
		// max over the qualified existing rows.
		if (_qtype == XDVVQueryTypeENC.VALID)
		{
			try
			{
				String baseTable = _baseTable;
				String columnName = _vvFormProperty.getDBName();
				String columnOwnerTable = _vvFormProperty.getOwningXDClass().getDBName();
				String columnAlias = _columnAlias;
				QueryResult qr = _connection.getQueryService().getRangeValidValues(
				
				baseTable,
				columnName,
				columnOwnerTable,
				columnAlias);
	
				// this will be in the system default UOM or the stored UOM.
				_storageUOMIDs[_minColumnId] = _minProp.getStorageUOMID();
				_storageUOMIDs[_maxColumnId] = _maxProp.getStorageUOMID();
				
				_columnUOMIDs[_minColumnId] = _minProp.getQueryUOMID();
				_columnUOMIDs[_maxColumnId] = _maxProp.getQueryUOMID();
				
				int numRows = qr.rowsize(); 
				
				//We want to do this here, so that if we throw an error
				//we still have the old contents.
				int numVVRows = 1;
				_sql = qr.getSql();
				// Releases references from the previous page before the contents are replaced.
				if (_contents != null)
				{
					 handleItemReferences(0, _pageRows);
				}
					
				_contents = new Vector<XDItemImp> (numVVRows);
				_itemReferenced = new Vector<Boolean> (numVVRows);
					
				String objectID = String.valueOf(0);
				XDItemImp item = createItem(_numCols, this, _connection, objectID);
				_contents.addElement(item);
				// Only a single-row result fills min and max; zero or several rows leave both
				// cells null.
				if (numRows == 1)  // right now we can only handle 1 Min/Max
				{
						item._cells[0] = qr.getResult(0, 0);
						item._cells[1] = qr.getResult(0, 1);
						
						// The cell may be null, if they asked for row 1, and there was no row.
				} else
				{
						item._cells[0] = null;
						item._cells[1] = null;
				}
				
				// The flag is added in step with the item, so _contents and _itemReferenced stay
				// the same length.
				_itemReferenced.addElement(new Boolean(false));
				
				_pageRows = numVVRows;
				
				long newUomID = _vvFormProperty.getQueryUOMID();
					// For instance storage could be in Lbs, our query uom could be In Kgs, but when we come
					// back we want to show in editor in Lbs.
				if (newUomID != (long) 0)		
				{
					setColumnUOM(_minColumnId, newUomID);
					setColumnUOM(_maxColumnId, newUomID);
				}
				_topIndex = 0;
				// The visible window covers the single item: top 0 inclusive, bottom 1 exclusive.
				_bottomIndex = 1;
				return 1;
	
			}
			catch (XDException e)
			{
				throw ExceptionFactory.convertRemoteException("executeQuery:",e);
			}
		} else
		{
			try
			{
				String baseTable = _baseTable;
		    	LinkField baseField = getBaseFieldForQualifiedExisting(_minProp);
		    	QueryOptions options = getQueryOptions();
		    	
				QueryResult qr = _connection.getQueryService().getQualifiedRangeValidValues(
				
				baseTable,
				baseField,
				_columnAliasMin,
				_columnAliasMax,
				options);
				
				// Currently we have the form options that control whether the column queryUOM is available from
				// set itself or if the property itself will be updated from Set.
				// in this case for Min Max pseudo properties, we do want to update the UOM. That will also take
				// care of column UOM.
				// I think we will need to call this in the RelNode Version if the Form property is a pseudoProp
				// under pointer, but nothing else will change.
				extractFromQueryResult(qr);
				
				// this will be in the system default UOM or the stored UOM.
				_storageUOMIDs[_minColumnId] = _minProp.getStorageUOMID();
				_storageUOMIDs[_maxColumnId] = _maxProp.getStorageUOMID();
					
				_columnUOMIDs[_minColumnId] = _minProp.getQueryUOMID();
				_columnUOMIDs[_maxColumnId] = _maxProp.getQueryUOMID();
				
				return 1;
			}
			catch (XDException e)
			{
				throw ExceptionFactory.convertRemoteException("executeQuery:",e);
			}			
		}
	}
	
	XDFormPropertyImp _minProp = null;
	int _minColumnId = 0;
	XDFormPropertyImp _maxProp = null;
	int _maxColumnId = 0;
}
