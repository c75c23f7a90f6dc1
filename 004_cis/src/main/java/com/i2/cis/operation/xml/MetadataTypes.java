/*
 * Builds lookup tables from the "types" section of a metadata document: qualified type names map
 * to complex Type objects, and format names map to the Type each format names. A Type registers
 * itself in the shared type map before it builds its Members, and a Member whose type is not yet
 * registered searches the sibling type and basicType elements, so forward and self references
 * resolve. Primitive xsd types are fixed PrimitiveType instances compared by identity.
 * MetadataConversionHelper walks this type tree with a stack during element callbacks to turn
 * element text into typed values; reset must run before its first startElement because reset
 * creates the stack.
 */
package com.i2.cis.operation.xml;

import com.i2.cis.util.BugException;
import com.i2.cis.util.ClassLoaderUtil;
import com.i2.cis.util.GeneralFailureException;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.ReflectionUtil;
import com.i2.cis.util.StringUtil;
import com.i2.cis.xml.JDOMUtil;
import com.i2.cis.xml.MapXMLConverter;
import com.i2.cis.xml.XsdCalendar;
import com.i2.cis.xml.XsdDate;
import com.i2.cis.xml.XsdTime;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.jdom.Document;
import org.jdom.Element;

/**
 * This class has static helper methods for dealing with metadata and also
 * loads in a metadata document and creates a map of the types to types and
 * formats to types
 *
 */
public class MetadataTypes implements Serializable
{
	//serial version uid
	static final long serialVersionUID = 2237192707869261803l;

	/**
	 * Shared by the outer class and the nested classes for debug, warning and error output.
	 */
	static final LogCategory LOG = new LogCategory(MetadataTypes.class);

	/**
	 * Returns the text after the first colon, so "xsd:string" gives "string" and ":Person" gives
	 * "Person"; with no colon indexOf is -1 and the whole name comes back.
	 */
	public static String getLocalName(String name)
	{
		return name.substring(name.indexOf(":")+1, name.length());
	}

	/**
	 * Keyed by qualified name such as "cis:Person"; a type with no namespace is also stored under
	 * its bare name (see addTypeToMap).
	 */
	private Map typeMap = new HashMap();
	/**
	 * Format qualified name to the complex Type the format refers to.
	 */
	private Map formatMap = new HashMap();

	/**
	 * Complex types found in typeMap are loaded by their class name, and any other name falls
	 * through to the xsd primitive lookup. The result is null for an empty name, for a type with
	 * an empty class name, or for a name that is neither registered nor an xsd primitive; a class
	 * that cannot be loaded is logged and raised as GeneralFailureException.
	 */
	public Class getTypeClass(String typeName)
	{
		if(StringUtil.isEmpty(typeName))
			return null;

		Type type = getType(typeName);
		if(type != null)
		{
			try
			{
				return StringUtil.isEmpty(type.getClassName()) ? null : ClassLoaderUtil.forName(type.getClassName(), MetadataTypes.class);
			}
			catch (ClassNotFoundException ex)
			{
				String err = "Cannot load Class '"+type.getClassName()+"' Required for CIS type '"+typeName+"'";
				LOG.error(err);
				throw new GeneralFailureException(err);
			}
		}
		else
			return getPrimitiveTypeClass(typeName);
	}

	/**
	 * True only when the prefix is literally "xsd" and the local name is one of the seven
	 * primitive local names.
	 */
	public static boolean isPrimitiveType(String type)
	{
		return convertPrimitive(type, (Element)null) != null;
	}

	public static Class getPrimitiveTypeClass(String typeName)
	{
		PrimitiveType p = convertPrimitive(typeName, (Element)null);
		if(p != null)
			return p.getClassForType();
		else
			return null;
	}

	/**
	 * The prefix must be exactly "xsd", not any other alias for the schema namespace: "xs:string"
	 * returns null. For "xsd:string" a restriction holding a length child whose value is "1"
	 * selects CHARACTER; every other string case gives STRING.
	 */
	private static PrimitiveType convertPrimitive(String type, Element restriction)
	{
		int namespaceIndex = type.indexOf(':');
		if(namespaceIndex == -1)
		{
			LOG.debug(type, " is not a primitive type - namespace is not 'xsd'");
			return null;
		}

		String ns = type.substring(0, namespaceIndex);
		if(!ns.equals("xsd"))
		{
			LOG.debug(type, " is not a primitive type - namespace '", ns, "' is not 'xsd'");
			return null;
		}

		// Keep only the local part, e.g. "xsd:dateTime" becomes "dateTime".
		type = type.substring(namespaceIndex+1, type.length());

		// STRING and CHARACTER share the local name "string", so the string case is handled first
		// and the restriction decides between them.
		if(type.equals(PrimitiveType.STRING.getLocalName()))
		{
			if(restriction != null)
			{
				Element length = restriction.getChild("length", MetadataConstants.SCHEMA_NAMESPACE);
				if(length != null)
				{
					String value = length.getAttributeValue("value");
					if(value != null && value.equals("1"))
						return PrimitiveType.CHARACTER;
				}
			}
			return PrimitiveType.STRING;
		}
		else if(type.equals(PrimitiveType.BOOLEAN.getLocalName()))
			return PrimitiveType.BOOLEAN;
		else if(type.equals(PrimitiveType.INTEGER.getLocalName()))
			return PrimitiveType.INTEGER;
		else if(type.equals(PrimitiveType.DECIMAL.getLocalName()))
			return PrimitiveType.DECIMAL;
		else if(type.equals(PrimitiveType.DATE.getLocalName()))
			return PrimitiveType.DATE;
		else if(type.equals(PrimitiveType.TIME.getLocalName()))
			return PrimitiveType.TIME;
		else if(type.equals(PrimitiveType.DATE_TIME.getLocalName()))
			return PrimitiveType.DATE_TIME;
		else
			return null;
	}

	/**
	 * Same lookup as the restriction variant, but the string/character choice comes from a flag; a
	 * null or false flag gives STRING.
	 */
	public static PrimitiveType convertPrimitive(String type, Boolean isCharacter)
	{
		int namespaceIndex = type.indexOf(':');
		if(namespaceIndex == -1)
		{
			LOG.debug(type, " is not a primitive type - namespace is not 'xsd'");
			return null;
		}

		String ns = type.substring(0, namespaceIndex);
		if(!ns.equals("xsd"))
		{
			LOG.debug(type, " is not a primitive type - namespace '", ns, "' is not 'xsd'");
			return null;
		}

		type = type.substring(namespaceIndex+1, type.length());

		if(type.equals(PrimitiveType.STRING.getLocalName()))
		{
			if(isCharacter != null && isCharacter.booleanValue())
				return PrimitiveType.CHARACTER;
			else
				return PrimitiveType.STRING;
		}
		else if(type.equals(PrimitiveType.BOOLEAN.getLocalName()))
			return PrimitiveType.BOOLEAN;
		else if(type.equals(PrimitiveType.INTEGER.getLocalName()))
			return PrimitiveType.INTEGER;
		else if(type.equals(PrimitiveType.DECIMAL.getLocalName()))
			return PrimitiveType.DECIMAL;
		else if(type.equals(PrimitiveType.DATE.getLocalName()))
			return PrimitiveType.DATE;
		else if(type.equals(PrimitiveType.TIME.getLocalName()))
			return PrimitiveType.TIME;
		else if(type.equals(PrimitiveType.DATE_TIME.getLocalName()))
			return PrimitiveType.DATE_TIME;
		else
			return null;
	}

	/**
	 * Constructor - creates an empty set of types
	 */
	public MetadataTypes()
	{
	}

	/**
	 * Constructor.  Add types found in the metadata document.
	 *
	 * @param metadata	The JDOM document representing the server response from
	 *			a request for metadata
	 */
	public MetadataTypes(Document metadata)
	{
		addTypes(metadata);
	}

	/**
	 * Types are read before formats because each format is resolved against typeMap. A missing
	 * "types" child of the root element raises BugException. Names already present are skipped, so
	 * calling this again with overlapping documents keeps the first definition of each type and
	 * format.
	 */
	public void addTypes(Document metadata)
	{
		Element types = metadata.getRootElement().getChild("types", MetadataBuilder.CIS_NAMESPACE);

		if(types == null)
			throw new BugException("Metadata document has no types section.");

		List typeList = types.getChildren("type", MetadataBuilder.CIS_NAMESPACE);
		Iterator itType = typeList.iterator();
		while(itType.hasNext())
		{
			Element type = (Element)itType.next();

			// A type can already be present here because a member of an earlier type referred to
			// it and built it on demand.
			if(typeMap.get(getQualifiedName(type)) == null)
				new Type(type, typeMap);
		}

		List formatList = types.getChildren("format", MetadataBuilder.CIS_NAMESPACE);
		Iterator itFormat = formatList.iterator();
		while(itFormat.hasNext())
		{
			Element format = (Element)itFormat.next();

			String formatName = getQualifiedName(format);

			if(formatMap.get(formatName) == null)
			{
				// The format's type attribute is qualified with the format's namespace: namespace
				// "cis" and type "Person" give "cis:Person", while a type already containing a
				// colon is used as written.
				String typeName = getQualifiedName(format.getAttributeValue("namespace"), format.getAttributeValue("type"));
				Type type = (Type)typeMap.get(typeName);
				// An unknown type aborts the call; types and formats added earlier in this call
				// stay in the maps.
				if(type == null)
					throw new GeneralFailureException(new StringBuffer().append("Invalid type '").append(typeName).append("' for format '").append(formatName).append("'").toString());

				addTypeToMap(formatName, type, formatMap);
				LOG.debug("Added format : ", formatName);
			}
		}
	}

	public Type getType(String name)
	{
		return (Type)typeMap.get(name);
	}

	public Type getTypeForFormat(String format)
	{
		return (Type)formatMap.get(format);
	}

	/**
	 * Keyed by the Type's own name, with the same bare-name alias rule as document types.
	 */
	public void addType(Type theType)
	{
		addTypeToMap(theType.getName(), theType, typeMap);
	}

	/**
	 * A name beginning with a colon comes from a null namespace, so ":Address" is stored under
	 * both ":Address" and "Address". Returns the name it was given.
	 */
	private static String addTypeToMap(String name, Type type, Map typeMap)
	{
		typeMap.put(name, type);
		//if a type is defined with just a local name, also add the type with
		// no ns prefix
		if(name.indexOf(":") == 0)
			typeMap.put(name.substring(1,name.length()), type);
		return name;
	}

	private static String getQualifiedName(Element type)
	{
		return getQualifiedName(type.getAttributeValue("namespace"), type.getAttributeValue("name"));
	}

	/**
	 * A name already containing a colon is returned unchanged; otherwise namespace, a colon and
	 * the name are joined. ("cis","Person") gives "cis:Person", (null,"Person") gives ":Person",
	 * ("cis","xsd:integer") stays "xsd:integer".
	 */
	private static String getQualifiedName(String namespace, String name)
	{
		String qualifiedName = name;
		if(name.indexOf(":") == -1)
		{
			StringBuffer typeNameBuffer = new StringBuffer();
			if(namespace != null)
				typeNameBuffer.append(namespace);
			typeNameBuffer.append(":");
			typeNameBuffer.append(name);

			qualifiedName = typeNameBuffer.toString();
		}
		return qualifiedName;
	}

	/**
	 * Returns the live map, so callers' changes alter later getType lookups.
	 */
	public Map getTypesMap()
	{
		return typeMap;
	}

	public Map getFormatsMap()
	{
		return formatMap;
	}

	/**
	 * Test client.  Dumps out the map of types/formats resulting from the passed string
	 *
	 * @param args			args[0]  path to an XML document containing the
	 *							 metadata
	 *						args[1]  name of a type for which
	 *							 to show the members (optional)
	 */
	public static void main(String args[])
	{
		Document doc = MetadataBuilder.build(args[0]);
		MetadataTypes types = new MetadataTypes(doc);

		LOG.output("Types : ", types.typeMap);
		LOG.output("Formats : ", types.formatMap);


		if(args.length > 1)
		{
			String typeName = args[1];

			// The type name argument must match a typeMap key exactly, e.g. a qualified name or a
			// bare name registered without namespace.
			Type type = (Type)types.typeMap.get(typeName);
			Iterator iterator = type.getMembersMap().keySet().iterator();
			while(iterator.hasNext())
			{
				String memberName = (String)iterator.next();
				LOG.output(memberName);
			}
		}
	}

	/**
	 * The stack top is the Type whose members name the element now open, or null when that context
	 * is unknown. currentElement is the element opened but not yet known to have children; it
	 * becomes null once a child has pushed its type or the element closes.
	 */
	public static class MetadataConversionHelper implements MapXMLConverter.ConversionHelper
	{
		private Type rootType;

		private String currentElement = null;

		private Stack typeStack;

		public MetadataConversionHelper(Type type)
		{
			this.rootType = type;
		}

		/**
		 * A start while another element is pending shows the pending element is a container, so
		 * its member type is pushed for the new child. Trace with root Person: start "address"
		 * only records it; start "street" pushes Person's address member type, say Address, and
		 * records "street"; ending "street" clears it; ending "address" then pops Address.
		 */
		public void startElement(String name)
		{
			Type currentType = (Type)typeStack.peek();
			if(currentElement != null)
			{
				if(currentType == null)
					typeStack.push(null);
				else
				{
					Map membersMap = currentType.getMembersMap();
					Member member = (Member)membersMap.get(currentElement);
					if(member == null)
						typeStack.push(null);
					else
						typeStack.push(member.getType());
				}
			}

			currentElement = name;
		}

		/**
		 * A null currentElement means the closing element had children and pushed a type, which is
		 * popped; a leaf pushed nothing. The name argument is not checked, so calls must arrive
		 * properly nested.
		 */
		public void endElement(String name)
		{
			if(currentElement == null)
				typeStack.pop();
			currentElement = null;
		}

		/**
		 * False whenever the context type or the pending member is unknown.
		 */
		public boolean isCollection()
		{
			Type currentType = (Type)typeStack.peek();
			if(currentType == null)
				return false;

			Map membersMap = currentType.getMembersMap();
			Member member = (Member)membersMap.get(currentElement);
			if(member == null)
				return false;

			return member.isCollection();
		}

		/**
		 * Unknown context or member returns the raw text. A complex member accepts only an empty
		 * element, which becomes an empty HashMap. For primitives, no text gives "" for STRING and
		 * null otherwise; non-string text is trimmed first, e.g. " 42 " becomes "42" for INTEGER.
		 */
		public Object convert(String value)
		{
			Type currentType = (Type)typeStack.peek();
			if(currentType == null)
				return value;

			Map membersMap = currentType.getMembersMap();
			Member member = (Member)membersMap.get(currentElement);
			if(member == null)
				return value;

			TypeBase typeBase= member.getType();
			if(typeBase instanceof Type)
			{
				if(value == null)
					return new HashMap();

				throw new GeneralFailureException(new StringBuffer().append("Cannot have a text element in a complex type. Element is: ").append(currentElement).toString());
			}
			else
			{
				PrimitiveType type = (PrimitiveType)typeBase;
				if(value == null)
				{
					if(type == PrimitiveType.STRING)
						return "";
					else
						return null;
				}

				//spaces are significant when represents a string........
				if(!(type == PrimitiveType.STRING || type == PrimitiveType.CHARACTER))
					value = value.trim();

				Class cls = null;
				if(type == PrimitiveType.BOOLEAN)
				{
					// "1" is rewritten because the Boolean String constructor is true only for
					// "true" ignoring case, so "0" or "yes" become false.
					if(value.equals("1"))
						value = "true";

					cls = Boolean.class;
				}
				else if(type == PrimitiveType.CHARACTER)
				{
					// Character text is not trimmed, so a single space yields a space character
					// while two characters raise BugException.
					if(value.length() > 1)
						throw new BugException(new StringBuffer().append("Invalid data. String does not map to Character: ").append(value).toString());

					if(value.length() == 0)
						return null;

					return new Character(value.charAt(0));
				}
				else
					cls = type.getClassForType();

				// The trimmed text is passed as the only constructor argument of the member's
				// value class, such as Integer, Double or XsdDate.
				return ReflectionUtil.newInstance(cls, new Object[]{value});
			}
		}

		/**
		 * With no pending element, returns the current type's member names; with one pending,
		 * returns the member names of that member's type, which must be a complex Type or the cast
		 * fails. Unknown context or member gives an empty list.
		 */
		public Collection keys()
		{
			Type currentType = (Type)typeStack.peek();
			if(currentType == null)
				return new ArrayList();

			if(currentElement == null)
				return currentType.getMembersList();

			Member member = (Member)currentType.getMembersMap().get(currentElement);
			if(member == null)
				return new ArrayList();

			return ((Type)member.getType()).getMembersList();
		}

		/**
		 * Creates the stack with the root type on it; startElement, isCollection, convert and keys
		 * all peek it, so this must be called first.
		 */
		public void reset()
		{
			typeStack = new Stack();
			typeStack.push(rootType);
		}
	}

	/**
	 * Class to define a type member
	 */
	public static class Member implements Serializable
	{
		//serial version uid
		static final long serialVersionUID = -8715253934524057730l;

		private String name;
		private TypeBase typeBase;
		private boolean isCollection;
		private boolean isOptional;
		/**
		 * Set only when the member's type came from a basicType restriction, holding that
		 * restriction printed as XML.
		 */
		private String restrictionString = null;

		/**
		 * Builds a member directly without reading XML or resolving anything.
		 */
		Member(String name, TypeBase typeBase, boolean isCollection, boolean isOptional)
		{
			this.name = name;
			this.typeBase = typeBase;
			this.isCollection = isCollection;
			this.isOptional = isOptional;
		}

		/**
		 * The name is coerced to LCC form with a warning if it differs. The type attribute is
		 * qualified with the owning type's namespace. collection and use default to false when
		 * absent, and optional is set only for use exactly equal to "optional".
		 */
		Member(Element member, Map typeMap, String defaultNamespace)
		{
			name = member.getAttributeValue("name");
			String lccName = StringUtil.toLCC(name);
			if(StringUtil.compareTo(name, lccName) != 0)
			{
				LOG.warn("warning: non-LCC member name '", name, "'");
				name = lccName;
			}

			String typeName = MetadataTypes.getQualifiedName(defaultNamespace, member.getAttributeValue("type"));

			String collectionVal = member.getAttributeValue("collection");
			if(collectionVal != null)
				isCollection = ((Boolean)StringUtil.parseObject(collectionVal, Boolean.class)).booleanValue();

			String useVal = member.getAttributeValue("use");
			if(useVal != null)
			{
				isOptional = useVal.equals("optional");
			}

			// Resolution order: a registered type, then an xsd primitive, then a sibling type
			// element built on demand, then a basicType whose restriction base must be an xsd
			// primitive. A self reference such as cis:Person with a member of type Person hits the
			// first step, because the Type registered itself before building members.
			typeBase = (Type)typeMap.get(typeName);
			if(typeBase == null)
			{
				typeBase = MetadataTypes.convertPrimitive(typeName, (Element)null);
				if(typeBase == null)
				{
					//type not yet known: look for its definition among the sibling type and basicType elements
					Element types = member.getParent().getParent();

					List typeList = types.getChildren("type", MetadataBuilder.CIS_NAMESPACE);
					Iterator itType = typeList.iterator();
					while(itType.hasNext())
					{
						Element type = (Element)itType.next();

						String qualifiedName = MetadataTypes.getQualifiedName(type);
						if(qualifiedName.equals(typeName))
						{
							typeBase = new Type(type, typeMap);
							break;
						}
					}

					if(typeBase == null)
					{
						List basicTypeList = types.getChildren("basicType", MetadataBuilder.CIS_NAMESPACE);
						Iterator itBasicType = basicTypeList.iterator();
						while(itBasicType.hasNext())
						{
							Element basicType = (Element)itBasicType.next();

							String qualifiedName = MetadataTypes.getQualifiedName(basicType);
							if(qualifiedName.equals(typeName))
							{
								Element restriction = basicType.getChild("restriction", MetadataBuilder.CIS_NAMESPACE);
								String type = restriction.getAttributeValue("base");
								// The restriction is passed along so a string base of length 1
								// becomes CHARACTER.
								typeBase = MetadataTypes.convertPrimitive(type, restriction);

								restrictionString = JDOMUtil.prettyPrint(restriction);

								break;
							}
						}
					}
				}
			}

			// Reached when no step above resolved the name, including a basicType whose base is
			// not an xsd primitive.
			if(typeBase == null)
				throw new GeneralFailureException(new StringBuffer().append("Invalid type : ").append(typeName).toString());

			LOG.debug("Added member : '", name,"' of type '", typeName, "'");
		}

		public String getName()
		{
			return name;
		}

		public TypeBase getType()
		{
			return typeBase;
		}

		public boolean isCollection()
		{
			return isCollection;
		}

		public boolean isOptional()
		{
			return isOptional;
		}

		public String getRestrictionString()
		{
			return restrictionString;
		}
	}

	/**
	 * Class to represent a complex metadata type
	 *
	 */
	public static class Type implements TypeBase
	{
		//serial version uid
		static final long serialVersionUID = 8046376351268590139l;

		/**
		 * Qualified name, e.g. "cis:Person"; getNamespace and getLocalName split it at the first
		 * colon.
		 */
		private final String name;
		private final Map membersMap = new HashMap();
		private final Map restrictionsMap = new HashMap();
		/**
		 * Member names in document or insertion order, beside the name-keyed membersMap.
		 */
		private final List members = new ArrayList();
		private String className;

		/**
		 * Registration comes first so recursive and mutually referring types find this instance
		 * instead of building again. The class name is javaPackage, a dot, javaPrefix and the raw
		 * name attribute, e.g. "com.x", "Cis" and "Person" give "com.x.CisPerson"; empty parts are
		 * left out.
		 */
		Type(Element type, Map typeMap)
		{
			name = MetadataTypes.getQualifiedName(type);
			MetadataTypes.addTypeToMap(name, this, typeMap);

			StringBuffer classNameBuffer = new StringBuffer();
			String javaPackage = type.getAttributeValue("javaPackage");
			if(!StringUtil.isEmpty(javaPackage))
				classNameBuffer.append(javaPackage).append(".");

			String javaPrefix = type.getAttributeValue("javaPrefix");
			if(!StringUtil.isEmpty(javaPrefix))
				classNameBuffer.append(javaPrefix);

			classNameBuffer.append(type.getAttributeValue("name"));
			className = classNameBuffer.toString();

			List memberElements = type.getChildren("member", MetadataBuilder.CIS_NAMESPACE);
			Iterator it = memberElements.iterator();
			while(it.hasNext())
			{
				// Members inherit this type's namespace for unqualified type references.
				Member member = new Member((Element)it.next(), typeMap, getNamespace());
				membersMap.put(member.getName(), member);
				members.add(member.getName());
			}

			LOG.debug("Created Type '", name, "'");
		}

		/**
		 * Creates a type outside any document; it is not registered in a map, and its class name
		 * and members come from setClassName and addMembers.
		 */
		Type(String name)
		{
			this.name = name;
		}

		void setClassName(String className)
		{
			this.className = className;
		}

		void addMembers(List newMembers)
		{
			Iterator it = newMembers.iterator();
			while(it.hasNext())
			{
				Member member = (Member)it.next();
				membersMap.put(member.getName(), member);
				members.add(member.getName());
			}
		}

		public String getName()
		{
			return name;
		}

		public String getLocalName()
		{
			return MetadataTypes.getLocalName(name);
		}
		/**
		 * Text before the first colon, so ":Person" gives an empty namespace.
		 */
		public String getNamespace()
		{
			return name.substring(0, name.indexOf(":"));
		}

		public String getClassName()
		{
			return className;
		}

		/**
		 * Read-only view, while getMembersList returns the live list.
		 */
		public Map getMembersMap()
		{
			return Collections.unmodifiableMap(membersMap);
		}

		public List getMembersList()
		{
			return members;
		}

		public Iterator getMembers()
		{
			return members.iterator();
		}
	}


	/**
	 * Class to represent a primitive (xsd) metadata type
	 *
	 */
	public static class PrimitiveType implements TypeBase
	{
		//serial version uid
		static final long serialVersionUID = 5934799625306857609l;

		/**
		 * Declared before the constants so it exists when their constructors add to it; moving it
		 * below them would leave it null during those constructors.
		 */
		private static java.util.List knownTypes = new java.util.ArrayList();

		/**
		 * Shares "string" with STRING; only the class tells them apart, which is why equals and
		 * readResolve compare both fields.
		 */
		public static final PrimitiveType CHARACTER = new PrimitiveType("string", Character.class);

		public static final PrimitiveType STRING = new PrimitiveType("string", String.class);

		public static final PrimitiveType BOOLEAN = new PrimitiveType("boolean", Boolean.class);

		public static final PrimitiveType INTEGER = new PrimitiveType("integer", Integer.class);

		/**
		 * xsd decimal values are built as Double.
		 */
		public static final PrimitiveType DECIMAL = new PrimitiveType("decimal", Double.class);

		public static final PrimitiveType DATE = new PrimitiveType("date", XsdDate.class);

		public static final PrimitiveType TIME = new PrimitiveType("time", XsdTime.class);

		public static final PrimitiveType DATE_TIME = new PrimitiveType("dateTime", XsdCalendar.class);

		private String localName;
		private Class cls;

		private PrimitiveType(String localName, Class cls)
		{
			this.localName = localName;
			this.cls = cls;
			synchronized(PrimitiveType.class)
			{
				knownTypes.add(this);
			}
		}

		public String getLocalName()
		{
			return localName;
		}

		public Class getClassForType()
		{
			return cls;
		}

		/**
		 * When the system deserializes a PrimitiveType it will call this method
		 * to make sure that the object that is returned is the same one that
		 * is defined above.
		 */
		private Object readResolve() throws ObjectStreamException
		{
			synchronized(PrimitiveType.class)
			{
				for(int i = 0; i < knownTypes.size(); i++)
				{
					PrimitiveType other = (PrimitiveType)knownTypes.get(i);
					if(this.localName.equals(other.localName) &&
						this.cls.equals(other.cls))
					{
						return other;
					}
				}
				knownTypes.add(this);
				return this;
			}
		}

		/**
		 * Equality uses both class and local name, matching hashCode so CHARACTER and STRING stay
		 * distinct as map keys.
		 */
		public boolean equals(final Object o)
		{
			if(this == o) return true;
			if(!(o instanceof PrimitiveType)) return false;

			final PrimitiveType primitiveType = (PrimitiveType)o;

			if(!cls.equals(primitiveType.cls)) return false;
			if(!localName.equals(primitiveType.localName)) return false;

			return true;
		}

		/**
		 * Combines the local name hash and the class hash with multiplier 29, e.g. result = 29 *
		 * localName.hashCode() + cls.hashCode().
		 */
		public int hashCode()
		{
			int result;
			result = localName.hashCode();
			result = 29 * result + cls.hashCode();
			return result;
		}
	}

	/**
	 * Internal interface or 'abstract base class' for Type and PrimitiveType
	 * which are both implementations of a Type rather than a member
	 */
	public interface TypeBase extends Serializable
	{
		//serial version uid
		long serialVersionUID = 8575431236725384150l;
	}
}
