/*
 * Converts metadata both ways between the Seg* beans and the in-memory MetadataTypes model.
 * buildTypes walks the incoming SegTypes and resolves each type, and each non-primitive member
 * type, through getType. getType returns a type already registered in metadataTypes or already
 * created during the same call, so a reference to a type that is defined later shares one Type
 * object with that later definition. The build* methods go the other way: they flatten a PortType,
 * its operations, its types and their members into beans, and write types as name strings.
 */
package com.i2.cis.operation.xml;

import com.i2.cis.operation.xml.metadata.beans.SegMember;
import com.i2.cis.operation.xml.metadata.beans.SegOperation;
import com.i2.cis.operation.xml.metadata.beans.SegPortType;
import com.i2.cis.operation.xml.metadata.beans.SegType;
import com.i2.cis.util.LogCategory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Utility methods for MetadataTypes manipulation.
 */

public class MetadataUtil {

  private static final LogCategory LOG = new LogCategory(MetadataUtil.class);

  /**
   * Builds a Type for each of the given SegTypes and adds it to metadataTypes.
   */

  public static void buildTypes( MetadataTypes metadataTypes, Collection segTypes )
  {
    LOG.debug("Build types");
    
    // the types (Map value) need to be built lazily.  If a type being built contains the definition of another
    // Type as a member, this other Type's definition may not have been read yet.
    // so we keep a map of the types created so far, and look for a type in it before creating a new type 
    
    Map segTypeIndex = new HashMap();  // map of segTypes (map key: name of the type )
    // Holds the Types created during this call that are not in metadataTypes yet, keyed by name. A
    // member that names a type defined further down gets an empty placeholder here, and the later
    // SegType then fills in that same object.
    Map newTypes = new HashMap();   
   
    Iterator it = segTypes.iterator();
    while (it.hasNext())
    {
      SegType segType = (SegType)it.next();
      segTypeIndex.put( segType.getName(), segType );
    }
    
    it = segTypes.iterator();
    while (it.hasNext())
    {
      // convert SegType to type 
      SegType segType = (SegType)it.next();
      LOG.debug("Building Type from SegType:", segType.getName() );
      
      // Returns the placeholder when an earlier member already created this type, so the class
      // name and members set below land on the object that other members already point to.
      MetadataTypes.Type theType = getType( metadataTypes, newTypes, segType.getName() );
      
      theType.setClassName( segType.getClassName() );
      
      List segMembers = segType.getMemberAsList();
      if ( segMembers != null && !segMembers.isEmpty() )
      {
        List newMembers = new LinkedList();
        Iterator itMembers = segMembers.iterator();
        while (itMembers.hasNext())
        {
          SegMember segMember = (SegMember)itMembers.next();
          
          // An absent isCollection flag means single-valued, and an absent isOptional flag means
          // optional.
          boolean isCollection = segMember.getIsCollection() != null ? segMember.getIsCollection().booleanValue() : false;
          boolean isOptional = segMember.getIsOptional() != null ? segMember.getIsOptional().booleanValue() : true;
          
          String typeName = segMember.getTypeName();
          
          // Primitive names are tried first. Only when convertPrimitive returns null is the name
          // treated as a user type; for example, a member typed "Address", read before Address's
          // own SegType, gets an empty Type named Address.
          MetadataTypes.TypeBase tb = MetadataTypes.convertPrimitive( typeName, segMember.getIsCharacter() );
          
          if ( tb == null )
          {
            tb = getType( metadataTypes, newTypes, typeName );
          }
          
          MetadataTypes.Member newMember = new MetadataTypes.Member( segMember.getName(), tb, isCollection, isOptional );
          newMembers.add( newMember );
        }
        
        theType.addMembers( newMembers );
      }

      LOG.debug( "Adding type to typeSystem:", theType.getName() );
      
      // A type is registered only when its own SegType is processed. A name that appears only as a
      // member type stays in newTypes and is not added to metadataTypes by this method.
      metadataTypes.addType(theType);
    }

    LOG.debug("done building types");
    
  }
  
  /**
   * Looks the name up in metadataTypes first, then in newTypes, and only then creates a Type. A
   * created Type is recorded in newTypes but not added to metadataTypes here; buildTypes does that
   * later.
   */
  private static MetadataTypes.Type getType( MetadataTypes metadataTypes, Map newTypes, String typeName )
  {
    MetadataTypes.Type theType = metadataTypes.getType(typeName);
    if ( theType != null )
    {
      LOG.debug( "Found type in metadataTypes:", typeName );
      return theType; 
    }
    
    theType = (MetadataTypes.Type)newTypes.get( typeName );
    if ( theType != null )
    {
      LOG.debug( "Found type in newTypes:", typeName );
      return theType;
    }
    
    theType = new MetadataTypes.Type(typeName);
    newTypes.put( typeName, theType );
    
    LOG.debug( "Created new Type:", typeName );
    
    return theType;
  }
  
  /**
   * Produces one SegOperation for each operation and one SegType for each type in the port type's
   * metadata types, in the iteration order of the underlying maps.
   */
  public static SegPortType buildSegPortType( PortType portType )
  {
    LOG.debug( "building PortType: ", portType.getName() );
    
    SegPortType output = new SegPortType();
    List operations = new ArrayList();
    
    output.setName( portType.getName() );
    
    for ( Iterator i = portType.getOperationsMap().values().iterator(); i.hasNext(); )
    {
      PortType.Operation operation = (PortType.Operation) i.next();
      operations.add( buildSegOperation(operation) );
    }
    output.setOperationAsList( operations );
    
    List types = new ArrayList();
    for ( Iterator i = portType.getMetadataTypes().getTypesMap().values().iterator(); i.hasNext(); )
    {
      types.add( buildSegType((MetadataTypes.Type)i.next()) );
    }
    output.setTypeAsList( types );
    
    return output;
  }
  
  public static SegOperation buildSegOperation( PortType.Operation operation )
  {
    LOG.debug( "building Operation: ", operation.getName() );

    SegOperation output = new SegOperation();
    
    output.setName( operation.getName() );
    
    MetadataTypes.Type inputType = operation.getInputType();
    if ( inputType != null )
    {
      output.setInputTypeName( inputType.getName() );
    }
    
    MetadataTypes.Type outputType = operation.getOutputType();
    if ( outputType != null )
    {
      output.setOutputTypeName( outputType.getName() );
    }
    
    output.setInputFormatName( operation.getInputFormat() );
    output.setOutputFormatName( operation.getOutputFormat() );
    
    return output;
  }
  

  /**
   * A null type gives a null bean. Each member is converted through buildSegMember, in the members
   * map's iteration order.
   */
  public static SegType buildSegType( MetadataTypes.Type type )
  {
    if ( type == null )
      return null;
    
    LOG.debug( "building Type: ", type.getName() );

    SegType output = new SegType();

    output.setName( type.getName() );
    output.setClassName( type.getClassName() );

    output.setLocalName( type.getLocalName() );
    output.setNamespace( type.getNamespace() );

    List members = new ArrayList();
    for ( Iterator i = type.getMembersMap().values().iterator(); i.hasNext(); )
    {
      members.add( buildSegMember((MetadataTypes.Member)i.next()) );
    }
    output.setMemberAsList( members );
    
    return output;
  }
  
  public static SegMember buildSegMember( MetadataTypes.Member member )
  {
    LOG.debug( "building Member: ", member.getName() );

    SegMember output = new SegMember();
    
    output.setName( member.getName() );
    output.setIsOptional( new Boolean(member.isOptional()) );
    output.setIsCollection( new Boolean(member.isCollection()) );
    
    MetadataTypes.TypeBase typeBase = member.getType();
    if ( typeBase instanceof MetadataTypes.PrimitiveType )
    {
      MetadataTypes.PrimitiveType p = (MetadataTypes.PrimitiveType) typeBase;
      
      // Primitive types are written as "xsd:" plus their local name, so local name "int" becomes
      // "xsd:int"; other types are written by their type name alone.
      output.setTypeName( new StringBuffer("xsd:").append( p.getLocalName() ).toString() );
      
      // The isCharacter flag is set only for string primitives. It is TRUE when the mapped Java
      // class is Character, which keeps the char/String distinction that buildTypes passes back to
      // convertPrimitive.
      if ( p.getLocalName().equals("string") )
      {
        output.setIsCharacter(
          p.getClassForType() == Character.class ? Boolean.TRUE : Boolean.FALSE
        );
      }
    }
    else
    {
      output.setTypeName(((MetadataTypes.Type) typeBase).getName());
    }
    
    return output;
  }

}
