/*
 * Stand-in for the application server's database: the classes, properties and rows of
 * ejb-catalog.txt, plus the notes and sessions made at run time, in memory and shared by every bean
 * stand-in of this JVM. Queries run over field trees (LinkField/Field) as the services receive them.
 */
package com.i2.explore.jaguar.server.ejbimp;

import com.i2.explore.jaguar.common.dbdata.Field;
import com.i2.explore.jaguar.common.dbdata.LinkField;
import com.i2.explore.jaguar.common.dbdata.NotesInfo;
import com.i2.explore.jaguar.common.dbdata.QueryResult;
import com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo;
import com.i2.explore.xdapi.XDException;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Builds one shared in-memory store on the first getStore call, from a class-path resource of
 * pipe-separated class, prop and row lines, then serves class lookups, field trees, queries, notes
 * and sessions, each public store method under the store's lock. Queries flatten a LinkField tree
 * into leaves paired with the pointer nodes that lead to them, follow those pointers row by row,
 * and keep the rows that match every leaf's filter value, where * acts as a wildcard. The kept
 * rows are sorted by the leaves' sort positions and then paged. Notes are copied in and out, and
 * notes and sessions draw their ids from one counter that starts at 1000. Attachment counts are
 * always zero.
 */
public class CatalogStore
{
  public static final String DATA_FILE = "ejb-catalog.txt";
  public static final String NOTE_COUNT = "S_ROT_NOTE_COUNT";
  public static final String ATT_COUNT = "S_ROT_ATT_COUNT";

  private static CatalogStore store;

  private final Hashtable classes = new Hashtable();
  private final Vector classOrder = new Vector();
  private final Hashtable notes = new Hashtable();
  private final Hashtable sessions = new Hashtable();
  private long nextId = 1000;

  public static synchronized CatalogStore getStore() throws XDException
  {
    if(store == null)
    {
      CatalogStore s = new CatalogStore();
      s.load(DATA_FILE);
      store = s;
    }
    return store;
  }

  public static class ClassDef
  {
    public long id;
    public String name;
    public String parent;
    public String label;
    public final Vector props = new Vector();
    public final Vector rows = new Vector();

    public int indexOf(String column)
    {
      for(int i = 0; i < props.size(); i++)
        if(((PropDef) props.elementAt(i)).name.equals(column))
          return i;
      return -1;
    }

    public Row getRow(long id)
    {
      for(int i = 0; i < rows.size(); i++)
        if(((Row) rows.elementAt(i)).id == id)
          return (Row) rows.elementAt(i);
      return null;
    }

    /** The first row whose column holds value (compared as text). */
    public Row findRow(String column, String value)
    {
      int col = indexOf(column);
      for(int i = 0; col >= 0 && i < rows.size(); i++)
      {
        Row row = (Row) rows.elementAt(i);
        if(row.values[col] != null && row.values[col].toString().equals(value))
          return row;
      }
      return null;
    }
  }

  public static class PropDef
  {
    public String name;
    public String label;
    public int dataType;
    public String pointed;
    public boolean primaryKey;
    public boolean range;
  }

  public static class Row
  {
    public long id;
    public Object[] values;

    public Object get(ClassDef cls, String column)
    {
      int col = cls.indexOf(column);
      return col < 0 ? null : values[col];
    }
  }

  /** A leaf of a field tree and the pointer nodes that lead to it from the root. */
  private static class Leaf
  {
    Field field;
    Vector pointers;
  }

  private void load(String resource) throws XDException
  {
    InputStream in = CatalogStore.class.getClassLoader().getResourceAsStream(resource);
    if(in == null)
      throw new XDException(resource + " not found on the class path");
    try
    {
      BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
      String line;
      while((line = reader.readLine()) != null)
      {
        line = line.trim();
        if(line.length() == 0 || line.startsWith("#"))
          continue;
        String[] f = split(line);
        if(f[0].equals("class"))
        {
          ClassDef cls = new ClassDef();
          cls.name = f[1];
          cls.parent = "-".equals(f[2]) ? null : f[2];
          cls.label = f[3];
          cls.id = classOrder.size() + 1;
          classes.put(cls.name, cls);
          classOrder.addElement(cls);
        }
        else if(f[0].equals("prop"))
        {
          PropDef prop = new PropDef();
          prop.name = f[2];
          prop.dataType = dataType(f[3]);
          if(prop.dataType == Field.POINTER)
            prop.pointed = f[3].substring(f[3].indexOf(':') + 1);
          prop.primaryKey = f[4].equals("pk");
          prop.range = f[4].equals("range");
          prop.label = f[5];
          getClassDef(f[1]).props.addElement(prop);
        }
        else if(f[0].equals("row"))
        {
          ClassDef cls = getClassDef(f[1]);
          Row row = new Row();
          row.id = Long.parseLong(f[2]);
          row.values = new Object[cls.props.size()];
          for(int i = 0; i < row.values.length; i++)
            row.values[i] = toValue(((PropDef) cls.props.elementAt(i)).dataType, f[3 + i]);
          cls.rows.addElement(row);
        }
      }
      reader.close();
    }
    catch(XDException ex)
    {
      throw ex;
    }
    catch(Exception ex)
    {
      throw new XDException(ex, "cannot read " + resource);
    }
  }

  private static String[] split(String line)
  {
    Vector parts = new Vector();
    int from = 0;
    for(int i = line.indexOf('|'); i >= 0; i = line.indexOf('|', from))
    {
      parts.addElement(line.substring(from, i));
      from = i + 1;
    }
    parts.addElement(line.substring(from));
    return (String[]) parts.toArray(new String[0]);
  }

  private static int dataType(String type)
  {
    if(type.startsWith("POINTER"))
      return Field.POINTER;
    if(type.equals("INTEGER"))
      return Field.INTEGER;
    if(type.equals("FLOAT"))
      return Field.FLOAT;
    if(type.equals("TIMESTAMP"))
      return Field.TIMESTAMP;
    if(type.equals("BOOLEAN"))
      return Field.BOOLEAN;
    return Field.STRING;
  }

  private static Object toValue(int dataType, String text)
  {
    if(text.length() == 0)
      return null;
    switch(dataType)
    {
      case Field.INTEGER:
      case Field.POINTER:
        return Long.valueOf(text);
      case Field.FLOAT:
        return Double.valueOf(text);
      case Field.BOOLEAN:
        return Boolean.valueOf(text);
      default:
        return text;
    }
  }

  public synchronized ClassDef getClassDef(String name) throws XDException
  {
    ClassDef cls = name == null ? null : (ClassDef) classes.get(name);
    if(cls == null)
      throw new XDException("Unknown class " + name);
    return cls;
  }

  public synchronized ClassDef getClassDef(long id) throws XDException
  {
    for(int i = 0; i < classOrder.size(); i++)
      if(((ClassDef) classOrder.elementAt(i)).id == id)
        return (ClassDef) classOrder.elementAt(i);
    throw new XDException("Unknown class id " + id);
  }

  /** The direct subclasses of a class, in the order of the data file. */
  public synchronized Vector getSubclasses(String name)
  {
    Vector children = new Vector();
    for(int i = 0; i < classOrder.size(); i++)
    {
      ClassDef cls = (ClassDef) classOrder.elementAt(i);
      if(name.equals(cls.parent))
        children.addElement(cls);
    }
    return children;
  }

  /** The root of the class tree: the first class without a parent. */
  public synchronized ClassDef getRootClass()
  {
    for(int i = 0; i < classOrder.size(); i++)
      if(((ClassDef) classOrder.elementAt(i)).parent == null)
        return (ClassDef) classOrder.elementAt(i);
    return null;
  }

  /** A class's full field tree: one Field per property, pointers as nodes over the pointed class's key. */
  public synchronized LinkField getFieldTree(String className) throws XDException
  {
    ClassDef cls = getClassDef(className);
    LinkField root = new LinkField();
    root.setTableName(cls.name);
    root.setLinkTable(cls.name);
    root.setLabel(cls.label);
    for(int i = 0; i < cls.props.size(); i++)
    {
      PropDef prop = (PropDef) cls.props.elementAt(i);
      if(prop.dataType == Field.POINTER)
      {
        LinkField pointer = new LinkField();
        describe(pointer, cls, prop);
        pointer.setLinkTable(prop.pointed);
        ClassDef pointed = getClassDef(prop.pointed);
        for(int j = 0; j < pointed.props.size(); j++)
        {
          PropDef key = (PropDef) pointed.props.elementAt(j);
          if(key.primaryKey)
          {
            Field field = new Field();
            describe(field, pointed, key);
            pointer.addChild(field);
          }
        }
        root.addChild(pointer);
      }
      else
      {
        Field field = new Field();
        describe(field, cls, prop);
        root.addChild(field);
      }
    }
    String[] counts = {NOTE_COUNT, ATT_COUNT};
    for(int i = 0; i < counts.length; i++)
    {
      Field field = new Field();
      field.setName(counts[i]);
      field.setAlias(counts[i]);
      field.setLabel(counts[i] == NOTE_COUNT ? "Notes" : "Attachments");
      field.setTableName(cls.name);
      field.setDataType(Field.INTEGER);
      root.addChild(field);
    }
    return root;
  }

  private static void describe(Field field, ClassDef cls, PropDef prop)
  {
    field.setName(prop.name);
    field.setAlias(prop.name);
    field.setLabel(prop.label);
    field.setTableName(cls.name);
    field.setDataType(prop.dataType);
    field.setPrimaryKey(prop.primaryKey);
    field.setVvType(prop.range ? Field.VV_RANGE : Field.VV_NONE);
  }

  private static void collectLeaves(LinkField node, Vector pointers, Vector leaves)
  {
    for(int i = 0; i < node.getChildCount(); i++)
    {
      Field child = node.getChild(i);
      if(child instanceof LinkField && ((LinkField) child).getChildCount() > 0)
      {
        Vector path = new Vector(pointers);
        path.addElement(child);
        collectLeaves((LinkField) child, path, leaves);
      }
      else
      {
        Leaf leaf = new Leaf();
        leaf.field = child;
        leaf.pointers = pointers;
        leaves.addElement(leaf);
      }
    }
  }

  /** The value of a leaf for a row of cls, read through the leaf's pointers. */
  private Object valueOf(ClassDef cls, Row row, Leaf leaf) throws XDException
  {
    for(int i = 0; i < leaf.pointers.size() && row != null; i++)
    {
      LinkField pointer = (LinkField) leaf.pointers.elementAt(i);
      Object id = row.get(cls, pointer.getName());
      cls = getClassDef(pointer.getLinkTable());
      row = id == null ? null : cls.getRow(((Long) id).longValue());
    }
    if(row == null)
      return null;
    String column = leaf.field.getName();
    if(NOTE_COUNT.equals(column))
      return Long.valueOf(getNotes(row.id).size());
    if(ATT_COUNT.equals(column))
      return Long.valueOf(0);
    return row.get(cls, column);
  }

  private static boolean matches(Object value, String filter)
  {
    if(value == null)
      return false;
    if(value instanceof Number)
    {
      try
      {
        return ((Number) value).doubleValue() == Double.parseDouble(filter);
      }
      catch(NumberFormatException ex)
      {
        return false;
      }
    }
    String text = value.toString();
    if(filter.indexOf('*') < 0)
      return text.equals(filter);
    StringBuffer regex = new StringBuffer();
    for(int i = 0; i < filter.length(); i++)
    {
      char c = filter.charAt(i);
      regex.append(c == '*' ? ".*" : java.util.regex.Pattern.quote(String.valueOf(c)));
    }
    return text.matches(regex.toString());
  }

  /** The rows of the tree's class that match every leaf with a filter value, in the tree's sort order. */
  private Vector select(String className, LinkField tree, Vector leaves) throws XDException
  {
    final ClassDef cls = getClassDef(tree.getLinkTable() != null ? tree.getLinkTable() : className);
    Vector rows = new Vector();
    for(int r = 0; r < cls.rows.size(); r++)
    {
      Row row = (Row) cls.rows.elementAt(r);
      boolean match = true;
      for(int i = 0; i < leaves.size() && match; i++)
      {
        Leaf leaf = (Leaf) leaves.elementAt(i);
        String filter = leaf.field.getValue();
        if(filter != null)
          match = matches(valueOf(cls, row, leaf), filter);
      }
      if(match)
        rows.addElement(row);
    }
    final Vector sortLeaves = new Vector();
    for(int i = 0; i < leaves.size(); i++)
      if(((Leaf) leaves.elementAt(i)).field.getSortPosition() > 0)
        sortLeaves.addElement(leaves.elementAt(i));
    Collections.sort(sortLeaves, new Comparator() {
      public int compare(Object a, Object b)
      {
        return ((Leaf) a).field.getSortPosition() - ((Leaf) b).field.getSortPosition();
      }
    });
    final XDException[] failure = new XDException[1];
    Collections.sort(rows, new Comparator() {
      public int compare(Object a, Object b)
      {
        try
        {
          for(int i = 0; i < sortLeaves.size(); i++)
          {
            Leaf leaf = (Leaf) sortLeaves.elementAt(i);
            int c = compareValues(valueOf(cls, (Row) a, leaf), valueOf(cls, (Row) b, leaf));
            if(c != 0)
              return leaf.field.isSortDescending() ? -c : c;
          }
        }
        catch(XDException ex)
        {
          failure[0] = ex;
        }
        return 0;
      }
    });
    if(failure[0] != null)
      throw failure[0];
    return rows;
  }

  private static int compareValues(Object a, Object b)
  {
    if(a == null || b == null)
      return a == null ? (b == null ? 0 : -1) : 1;
    if(a instanceof Number && b instanceof Number)
      return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
    return a.toString().compareTo(b.toString());
  }

  private QueryResult result(ClassDef cls, Vector leaves, Vector rows, int startRow, int rowCount, int total, String sql)
    throws XDException
  {
    String[] columns = new String[leaves.size()];
    for(int i = 0; i < columns.length; i++)
    {
      Field field = ((Leaf) leaves.elementAt(i)).field;
      columns[i] = field.getAlias() != null ? field.getAlias() : field.getName();
    }
    int end = rowCount < 0 ? rows.size() : Math.min(rows.size(), startRow + rowCount);
    Vector page = new Vector();
    long[] ids = new long[Math.max(0, end - startRow)];
    for(int r = startRow; r < end; r++)
    {
      Row row = (Row) rows.elementAt(r);
      Object[] values = new Object[columns.length];
      for(int i = 0; i < columns.length; i++)
        values[i] = valueOf(cls, row, (Leaf) leaves.elementAt(i));
      page.addElement(values);
      ids[r - startRow] = row.id;
    }
    return new QueryResult(columns, page, ids, total, sql);
  }

  private static String sql(ClassDef cls, Vector leaves)
  {
    StringBuffer select = new StringBuffer("SELECT ");
    StringBuffer where = new StringBuffer();
    for(int i = 0; i < leaves.size(); i++)
    {
      Field field = ((Leaf) leaves.elementAt(i)).field;
      select.append(i == 0 ? "" : ", ").append(field.getName());
      if(field.getValue() != null)
        where.append(where.length() == 0 ? " WHERE " : " AND ").append(field.getName()).append(" = ?");
    }
    return select.append(" FROM ").append(cls.name).append(where).toString();
  }

  /** Rows [startRow, startRow + rowCount) of the query (rowCount < 0: all from startRow). */
  public synchronized QueryResult executeQuery(String className, LinkField tree, int startRow, int rowCount)
    throws XDException
  {
    Vector leaves = new Vector();
    collectLeaves(tree, new Vector(), leaves);
    Vector rows = select(className, tree, leaves);
    ClassDef cls = getClassDef(tree.getLinkTable() != null ? tree.getLinkTable() : className);
    return result(cls, leaves, rows, Math.max(0, startRow), rowCount, rows.size(), sql(cls, leaves));
  }

  public synchronized int getCount(String className, LinkField tree) throws XDException
  {
    Vector leaves = new Vector();
    collectLeaves(tree, new Vector(), leaves);
    return select(className, tree, leaves).size();
  }

  /** The rows with the given object ids (Long or String each), in that order. */
  public synchronized QueryResult getRows(String className, LinkField tree, Vector rowIds) throws XDException
  {
    Vector leaves = new Vector();
    collectLeaves(tree, new Vector(), leaves);
    ClassDef cls = getClassDef(tree.getLinkTable() != null ? tree.getLinkTable() : className);
    Vector rows = new Vector();
    for(int i = 0; i < rowIds.size(); i++)
    {
      Row row = cls.getRow(Long.parseLong(rowIds.elementAt(i).toString()));
      if(row != null)
        rows.addElement(row);
    }
    return result(cls, leaves, rows, 0, -1, rows.size(), sql(cls, leaves) + " WHERE S_OBJECT_ID IN (...)");
  }

  /** Minimum and maximum of a numeric column over all rows of a class. */
  public synchronized QueryResult getRange(String className, String column, String minAlias, String maxAlias)
    throws XDException
  {
    ClassDef cls = getClassDef(className);
    if(cls.indexOf(column) < 0)
      throw new XDException("Unknown property " + column + " of " + className);
    LinkField tree = new LinkField();
    tree.setLinkTable(className);
    Field field = new Field();
    field.setName(column);
    field.setAlias(minAlias);
    tree.addChild(field);
    return getQualifiedRange(className, tree, minAlias, maxAlias);
  }

  /**
   * Minimum and maximum of the leaf aliased minAlias over the rows that match the tree's other
   * leaves; one row, columns minAlias and maxAlias.
   */
  public synchronized QueryResult getQualifiedRange(String className, LinkField tree, String minAlias, String maxAlias)
    throws XDException
  {
    Vector leaves = new Vector();
    collectLeaves(tree, new Vector(), leaves);
    Leaf target = null;
    Vector filters = new Vector();
    for(int i = 0; i < leaves.size(); i++)
    {
      Leaf leaf = (Leaf) leaves.elementAt(i);
      if(target == null && minAlias != null && minAlias.equals(leaf.field.getAlias()))
        target = leaf;
      else
        filters.addElement(leaf);
    }
    if(target == null)
      throw new XDException("No property aliased " + minAlias);
    ClassDef cls = getClassDef(tree.getLinkTable() != null ? tree.getLinkTable() : className);
    Vector rows = select(className, tree, filters);
    Object min = null;
    Object max = null;
    for(int r = 0; r < rows.size(); r++)
    {
      Object value = valueOf(cls, (Row) rows.elementAt(r), target);
      if(!(value instanceof Number))
        continue;
      if(min == null || compareValues(value, min) < 0)
        min = value;
      if(max == null || compareValues(value, max) > 0)
        max = value;
    }
    Vector page = new Vector();
    page.addElement(new Object[] {min, max});
    return new QueryResult(new String[] {minAlias, maxAlias}, page, new long[1], 1,
                           "SELECT MIN(" + target.field.getName() + "), MAX(" + target.field.getName() + ") FROM " + cls.name);
  }

  // notes (held and handed out as copies: callers get values, as over RMI)

  private static NotesInfo copy(NotesInfo note)
  {
    NotesInfo copy = new NotesInfo();
    copy.setId(note.getId());
    copy.setOwnerId(note.getOwnerId());
    copy.setOwnerClass(note.getOwnerClass());
    copy.setText(note.getText());
    copy.setSynopsis(note.getSynopsis());
    copy.setTimeStamp(note.getTimeStamp());
    copy.setTypeId(note.getTypeId());
    copy.setType(note.getType());
    copy.setUrgent(note.isUrgent());
    copy.setPrivate(note.isPrivate());
    copy.setLocaleName(note.getLocaleName());
    return copy;
  }

  /** Stores a new note under a new id. */
  public synchronized NotesInfo addNote(NotesInfo note)
  {
    note = copy(note);
    note.setId(nextId++);
    notes.put(Long.valueOf(note.getId()), note);
    return copy(note);
  }

  /** Replaces the stored note of the same id. */
  public synchronized NotesInfo updateNote(NotesInfo note) throws XDException
  {
    getNote(note.getId());
    notes.put(Long.valueOf(note.getId()), copy(note));
    return copy(note);
  }

  public synchronized NotesInfo getNote(long noteId) throws XDException
  {
    NotesInfo note = (NotesInfo) notes.get(Long.valueOf(noteId));
    if(note == null)
      throw new XDException("No note " + noteId);
    return copy(note);
  }

  public synchronized void removeNote(long noteId) throws XDException
  {
    getNote(noteId);
    notes.remove(Long.valueOf(noteId));
  }

  /** The notes attached to an item or class, oldest first. */
  public synchronized Vector getNotes(long ownerId)
  {
    Vector result = new Vector();
    for(Enumeration e = notes.elements(); e.hasMoreElements(); )
    {
      NotesInfo note = (NotesInfo) e.nextElement();
      if(note.getOwnerId() == ownerId)
        result.addElement(copy(note));
    }
    Collections.sort(result, new Comparator() {
      public int compare(Object a, Object b)
      {
        return Long.compare(((NotesInfo) a).getId(), ((NotesInfo) b).getId());
      }
    });
    return result;
  }

  // sessions

  public synchronized EJBSessionInfo openSession(long userId, String userName, String profileName)
  {
    EJBSessionInfo session = new EJBSessionInfo(nextId++, userId, userName, profileName);
    sessions.put(Long.valueOf(session.getSessionId()), session);
    return session;
  }

  public synchronized void closeSession(EJBSessionInfo session)
  {
    sessions.remove(Long.valueOf(session.getSessionId()));
  }

  public synchronized int getSessionCount()
  {
    return sessions.size();
  }
}
