package com.i2.cis.delivery.persist;

import com.i2.cis.api.delivery.CISPersistentConnection;
import com.i2.cis.api.delivery.CISPersistentInteraction;
import com.i2.cis.util.FileUtil;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.resource.ResourceException;
import javax.resource.cci.Record;

public class FileConnectionPersistence extends DefaultConnectionPersistence {
  static LogCategory LOG = new LogCategory(FileConnectionPersistence.class);

  public static final String CONNECTION_DIR = new String("Connection");
  public static final String INTERACTION_DIR = new String("Interaction");
  public static final String CHANNEL_DIR = new String("Channel");
  public static final String CHANNEL_INTERACTION_DIR = new String("ChannelInteraction");
  public static final String KEY_FILE = new String("Key");
  public static final String CONNECTION_PREFIX = new String("C");
  public static final String INTERACTION_PREFIX = new String("I");

  /**
   * Root storage directory
   */
  static String storageRoot = null;

  /**
   * Connection information file root
   */
  static String connectionRoot = null;

  /**
   * Interaction information file root
   */
  static String interactionRoot = null;

  static String channelRoot = null;
  static String channelInteractionRoot = null;

  /**
   * Key file for generating unique connection IDs
   */
  static String connectionKeyFile = null;

  static String interactionKeyFile = null;

  /**
   * Shared by every instance, so the first constructor's properties fix the storage root for all
   * later instances. The check-then-set in the constructor is synchronized on the class.
   */
  static boolean storeInitialized = false;


  public FileConnectionPersistence(Properties props) throws ResourceException {
    super(props);
    // Only the first construction creates the directories and the connection key file. Later
    // instances reuse the static paths even if their properties name a different file.storageroot.
    synchronized (FileConnectionPersistence.class) {
      if (!storeInitialized) {
        initStore();
        storeInitialized = true;
      }
    }
  }


  /**
   * Create the storage directories and the connection key file
   */
  private void initStore() throws ResourceException {
    LOG.info("Initializing persistent storage...");

    //read storage root path from properties
    storageRoot = properties.getProperty("file.storageroot");
    if (storageRoot == null)
      throw new ResourceException("Property file.storageroot must be specified for file persistence");

    //create the storage root if it doesn't already exist
    File root = new File(storageRoot);
    if (!root.exists())
      if (!root.mkdirs())
        throw new ResourceException("Could not create root storage directory");

    //create the directory for connection files if it doesn't already exist
    connectionRoot = storageRoot + File.separator + CONNECTION_DIR;
    File connections = new File(connectionRoot);
    if (!connections.exists())
      if (!connections.mkdir())
        throw new ResourceException("Could not create connection storage directory");

    //create the connection key file if it doesn't already exist
    try {
      connectionKeyFile = connectionRoot + File.separator + KEY_FILE;
      File connectionKey = new File(connectionKeyFile);
      if (!connectionKey.exists()) {
        if (!connectionKey.createNewFile())
          throw new ResourceException("Could not create connection key file");
        //initialize key file
        ObjectOutputStream connectionKeyOutput = new ObjectOutputStream(new FileOutputStream(connectionKey));
        connectionKeyOutput.writeInt(0);
        connectionKeyOutput.close();
      }
    }
    catch (IOException e) {
      throw new ResourceException("Error creating connection key file " + e + e.getMessage());
    }

    //create the directory for interaction files if it doesn't already exist
    interactionRoot = storageRoot + File.separator + INTERACTION_DIR;
    File interactions = new File(interactionRoot);
    if (!interactions.exists())
      if (!interactions.mkdir())
        throw new ResourceException("Could not create interaction storage directory");

    //create the directory for channel files if it doesn't already exist
    channelRoot = storageRoot + File.separator + CHANNEL_DIR;
    File channels = new File(channelRoot);
    if (!channels.exists())
      if (!channels.mkdir())
        throw new ResourceException("Could not create channel storage directory");

    //create the directory for channel interaction files if it doesn't already exist
    channelInteractionRoot = storageRoot + File.separator + CHANNEL_INTERACTION_DIR;
    File channelInteractions = new File(channelInteractionRoot);
    if (!channelInteractions.exists())
      if (!channelInteractions.mkdir())
        throw new ResourceException("Could not create channel interaction storage directory");

    LOG.info("Persistent storage initialized with root directory ", storageRoot);
  }


  private void createKeyFile(String fileName) throws ResourceException {
    //create the key file if it doesn't already exist
    try {
      File iKey = new File(fileName);
      if (!iKey.exists()) {
        if (!iKey.createNewFile())
          throw new ResourceException("Could not create key file " + fileName);
        //initialize key file
        ObjectOutputStream connectionKeyOutput = new ObjectOutputStream(new FileOutputStream(iKey));
        connectionKeyOutput.writeInt(0);
        connectionKeyOutput.close();
      }
    }
    catch (IOException e) {
      throw new ResourceException("Error creating key file " + fileName + ":" + e + e.getMessage());
    }
  }

  /**
   * Obtains the next unique id from the specified key file and increments it.
   * @param keyFile Path to the key file to get the next key from
   * @return The id
   * @throws IOException
   * @throws ResourceException
   */
  private int getNextKey(String keyFile) throws IOException, ResourceException {
    // The lock is on the interned path String, so calls for the same key file exclude each other
    // across all instances, keeping concurrent read-increment-write cycles on one key file from
    // interleaving.
    synchronized (keyFile.intern()) {
      //read the key from the connection key file
      File connectionKey = new File(keyFile);
      if (!connectionKey.exists())
        throw new ResourceException("Could not locate key file " + keyFile);

      FileInputStream connectionKeyFileIn = new FileInputStream(connectionKey);
      int key;
      try {
        ObjectInputStream connectionKeyIn = new ObjectInputStream(connectionKeyFileIn);
        // The key file holds one int written by an ObjectOutputStream, so it must be read back with
        // an ObjectInputStream, not as raw bytes. A file that was created but never initialized
        // fails here with an IOException.
        key = connectionKeyIn.readInt();
      }
      finally {
        connectionKeyFileIn.close();
      }

      //increment the key and write it back to the connection key file
      key++;
      // The whole file is rewritten, not appended. A failure between opening and writeInt can
      // leave an empty key file that later reads reject.
      ObjectOutputStream connectionKeyOut = new ObjectOutputStream(new FileOutputStream(connectionKey));
      connectionKeyOut.writeInt(key);
      connectionKeyOut.close();

      return key;
    }
  }


  /**
   * Returns a String that can be used as the next unique connection ID
   * @return Next unique connection ID
   * @throws ResourceException
   */
  protected synchronized String getNextConnectionID() throws ResourceException {
    try {
      return (new StringBuffer().append("").append(getNextKey(connectionKeyFile)).toString());
    }
    catch (IOException e) {
      throw new ResourceException("Could not get next connection key " + e + e.getMessage());
    }
  }


  /**
   * Closes the persistence store
   * @throws ResourceException
   */
  public void close() throws ResourceException {
    super.close();
  }


  /**
   * Get the file for a given connection ID
   * @param connectionID The connection ID
   * @return The file
   */
  private File getConnectionFile(String connectionID) {
    return new File(connectionRoot + File.separator + CONNECTION_PREFIX + connectionID);
  }


  /**
   * Store a new connection
   * @param connectionID The connection ID
   * @param connection The connection to be stored
   */
  protected void createConnection(String connectionID, CISPersistentConnection connection) throws ResourceException {
    try {
      Schema.ConnectionStruct s = new Schema.ConnectionStruct(connectionID, connection);
      // The struct is cached after the existence check and the write, so a failure in either
      // leaves no cache entry for this ID.

      File connectionFile = getConnectionFile(connectionID);
      if (connectionFile.exists()) //this should NOT be possible
        throw new ResourceException("A connection with this ID already exists");

      // If createNewFile returns false, nothing is written and the method still carries on as if
      // the connection were stored.
      if (connectionFile.createNewFile()) {
        ObjectOutputStream connectionOut = new ObjectOutputStream(new FileOutputStream(connectionFile));
        connectionOut.writeObject(s);
        connectionOut.close();
      }
      super.cacheConnection(connectionID, s);

      connection.updateFrom(s);

      //register this instance as a listener for connection events
      connection.addConnectionEventListener(this);

      //make sure a key file has been created to generate unique interaction ID's for this connection
      createKeyFile(getInteractionKeyFile(connectionID));

      LOG.info("Created connection ", s);

    }
    catch (IOException e) {
      throw new ResourceException("Error creating connection " + e + e.getMessage());
    }
  }


  private String getInteractionKeyFile(String connectionID) {
    // The name is connectionID + "I" + "Key" with no "C" prefix. Interaction files are named "C" +
    // connectionID + "I" + id, so the InteractionFileFilter prefix never matches a key file.
    return new StringBuffer().append(interactionRoot).append(File.separator).append(connectionID).append(INTERACTION_PREFIX).append(KEY_FILE).toString();
  }


  /**
   * Does the specified connection exist?
   * @param connectionID The connection ID
   * @return True if the connection exists
   */
  public boolean connectionExists(String connectionID) {
    return getConnectionFile(connectionID).exists();
  }


  /**
   * Restores a connection from the underlying store using passed in connectionID.
   * @param connectionID connection ID.
   * @param connection Connection object restored.
   * @throws ResourceException Exception resulting from access to underlying store.
   */
  public void restoreConnection(String connectionID, CISPersistentConnection connection) throws ResourceException {
    try {
      Schema.ConnectionStruct s = super.getConnection(connectionID);
      // The cache takes precedence, and the file is read only on a miss. The struct read from the
      // file is then cached so later updateConnection calls find it.
      if (s == null) { //not in the cache ...
        File connectionFile = getConnectionFile(connectionID);
        if (!connectionFile.exists())
          throw new ResourceException("Connection with ID " + connectionID + " not found");

        FileInputStream connectionFileIn = new FileInputStream(connectionFile);
        try {
          ObjectInputStream connectionIn = new ObjectInputStream(connectionFileIn);
          s = (Schema.ConnectionStruct)(connectionIn.readObject());
        }
        finally {
          connectionFileIn.close();
        }
        super.cacheConnection(connectionID, s);
      }

      connection.updateFrom(s);
      connection.setIsNew(false);

      LOG.info("Restored connection ", s);
    }
    catch (IOException e) {
      throw new ResourceException("Error restoring connection " + e + e.getMessage());
    }
    catch (ClassNotFoundException e) {
      throw new ResourceException("Error restoring connection " + e + e.getMessage());
    }
  }


  /**
   * Stores persistent state of passed in connection.
   * @param connection Connection stored.
   * @throws ResourceException Exception resulting from access to underlying store.
   */
  public void updateConnection(CISPersistentConnection connection) throws ResourceException {
    try {
      // Updates need the cached struct: a connection never created or restored in this process
      // fails here even if its file exists.
      Schema.ConnectionStruct s = super.getConnection(connection.getConnectionID());
      if (s == null)
        throw new ResourceException("No such connection");

      File connectionFile = getConnectionFile(connection.getConnectionID());
      if (!connectionFile.exists())
        throw new ResourceException("No such connection");

      s.updateFrom(connection);
      ObjectOutputStream connectionOut = new ObjectOutputStream(new FileOutputStream(connectionFile));
      connectionOut.writeObject(s);
      connectionOut.close();
      LOG.info("Updated connection", s);
    }
    catch (IOException e) {
      throw new ResourceException("Error updating connection " + e + e.getMessage());
    }
  }


  /**
   * Deletes a connection state.
   * @param connection Connection deleted.
   * @throws ResourceException Exception resulting from access to underlying store.
   */
  public void deleteConnection(CISPersistentConnection connection) throws ResourceException {
    File connectionFile = getConnectionFile(connection.getConnectionID());
    if (connectionFile.exists()) {
      // The cache entry is removed only when the file exists. A missing file makes this a no-op
      // apart from the log line.
      super.deleteConnection(connection);
      if (!connectionFile.delete())
        throw new ResourceException("Failed to delete file " + connectionFile.getAbsolutePath());
    }

    LOG.info("Deleted connection", connection.getConnectionID());
  }


  //Interactions
  private File getInteractionFile(CISPersistentInteraction interaction) {
    // The interaction ID must already be set before this is called, since it is part of the file
    // name, e.g. connection 7, interaction 3 gives "C7I3".
    return new File(interactionRoot + File.separator + CONNECTION_PREFIX + interaction.getConnectionID() + INTERACTION_PREFIX + interaction.getInteractionID());
  }

  /**
   * Returns an int that can be used as the next unique Interaction ID. The ID is taken
   * from the connection's key file in the file store.
   * @param connectionID The connection ID to use for this interaction. Each connection maintains a separate key store
   * @return Next unique interaction ID
   * @throws ResourceException
   */
  protected synchronized int getNextInteractionID(String connectionID) throws ResourceException {
    try {
      return getNextKey(getInteractionKeyFile(connectionID));
    }
    catch (IOException e) {
      throw new ResourceException("Could not get next connection key " + e + e.getMessage());
    }
  }

  /**
   * Store a new interaction
   * @param interaction The interaction to be stored
   */
  public void createInteraction(CISPersistentInteraction interaction) throws ResourceException {
    try {
      // The ID is taken before anything is stored, so a later failure still uses up the ID in the
      // key file.
      Integer interactionID = new Integer(getNextInteractionID(interaction.getConnectionID()));
      //store the interaction data
      Schema.InteractionStruct is = new Schema.InteractionStruct(interaction);
      is.setInteractionID(interactionID);
      // The interaction must carry the new ID before getInteractionFile, which builds the name
      // from interaction.getInteractionID().
      interaction.updateFrom(is);

      File interactionFile = getInteractionFile(interaction);
      if (interactionFile.exists()) //this should NOT be possible
        throw new ResourceException("An interaction with this ID already exists");

      // The struct is cached only when the file was actually created and written.
      if (interactionFile.createNewFile()) {
        ObjectOutputStream os = new ObjectOutputStream(new FileOutputStream(interactionFile));
        os.writeObject(is);
        os.close();
        super.cacheInteraction(is);
      }

      LOG.info("Created interaction ", is);
    }
    catch (IOException e) {
      throw new ResourceException("Could not create interaction " + StringUtil.getStackTraceString(e));
    }
  }


  /**
   * Restore previously stored interaction.
   * @param interactionID ID of interaction to retrieve.
   * @param interaction Associated Interaction object
   * @throws ResourceException Resource Exception.
   */
  public void restoreInteraction(Integer interactionID, CISPersistentInteraction interaction) throws ResourceException {
    try {
      Schema.InteractionStruct is = super.getCachedInteraction(interaction.getConnectionID(), interactionID);
      // A cache miss reads the struct from its file and caches it.
      if (is == null) {
        File interactionFile = getInteractionFile(interaction);
        if (!interactionFile.exists())
          throw new ResourceException("Could not restore interaction. File " + interactionFile.getAbsolutePath() + " does not exist");

        FileInputStream fileIn = new FileInputStream(interactionFile);
        try {
          ObjectInputStream s = new ObjectInputStream(fileIn);
          is = (Schema.InteractionStruct)s.readObject();
        }
        finally {
          fileIn.close();
        }
        super.cacheInteraction(is);
      }
      interaction.updateFrom(is);

      LOG.info("Restored interaction ", is);
    }
    catch (IOException e) {
      throw new ResourceException("Could not restore interaction " + StringUtil.getStackTraceString(e));
    }
    catch (ClassNotFoundException e) {
      throw new ResourceException("Could not restore interaction " + StringUtil.getStackTraceString(e));
    }
  }


  /**
   * Updates an interaction.
   * @param interaction Interaction to update.
   * @param data Domain data associated with the interaction.
   * @throws ResourceException Resource Exception
   */
  public void updateInteraction(CISPersistentInteraction interaction, Record data) throws ResourceException {
    try {
      // Like connections, updates require a cached struct from create or restore in this process.
      Schema.InteractionStruct is = super.getCachedInteraction(interaction.getConnectionID(), interaction.getInteractionID());
      if (is == null)
        throw new ResourceException("No such interaction found");

      is.updateFrom(interaction);
      File interactionFile = getInteractionFile(interaction);
      if (!interactionFile.exists())
        throw new ResourceException("Cannot update interaction. File " + interactionFile.getAbsolutePath() + " not found.");

      ObjectOutputStream os = new ObjectOutputStream(new FileOutputStream(interactionFile));
      os.writeObject(is);
      os.close();
      LOG.info("Updated interaction", is);
    }
    catch (IOException e) {
      throw new ResourceException("Could not update interaction " + StringUtil.getStackTraceString(e));
    }
  }


  /**
   * Deletes an interaction.
   * @param interaction Interaction deleted.
   * @throws ResourceException Resource exception.
   */
  public void deleteInteraction(CISPersistentInteraction interaction) throws ResourceException {
    File interactionFile = getInteractionFile(interaction);
    // A failed delete throws before the cache entry is removed.
    if (interactionFile.exists())
      if (!interactionFile.delete())
        throw new ResourceException("Failed to delete file " + interactionFile.getAbsolutePath());

    super.deleteInteraction(interaction);
    LOG.info("Deleted interaction ", interaction.getConnectionID(), interaction.getInteractionID());
  }


  /**
   * Creates a new storage file for the specified channel ID. If a storage file for the
   * channel already exists, a ResourceException is thrown.
   * @param channelID The channel ID
   * @return The newly created channel
   * @throws ResourceException
   */
  public Schema.ChannelStruct createChannel(String channelID) throws ResourceException {
    try {
      // The base class creates the struct first, so if the existence check below fails, the
      // base-class state already holds the channel.
      Schema.ChannelStruct channel = super.createChannel(channelID);

      File channelFile = getChannelFile(channelID);
      if (channelFile.exists())
        throw new ResourceException("Channel " + channelID + " already exists.");

      if (!channelFile.createNewFile())
        throw new ResourceException("Could not create storage file for channel " + channelID);

      ObjectOutputStream os = new ObjectOutputStream(new FileOutputStream(channelFile));
      os.writeObject(channel);
      os.close();

      LOG.info("Created channel", channelID);
      return channel;
    }
    catch (IOException ex) {
      throw new ResourceException("Error creating channel " + ex + ex.getMessage());
    }
  }


  /**
   * Returns the storage file for the specified channel
   * @param channelID The channel ID
   * @return The file
   */
  private File getChannelFile(String channelID) {
    // ':' is replaced by '-' in the file name. This means IDs that differ only in ':' versus '-'
    // map to the same file.
    return new File(channelRoot + File.separator + channelID.replace(':','-'));
  }


  /**
   * Restores a channel from the file store. If the channel cannot be located, this will return
   * null.
   * @param channelID The channel ID
   * @return The channel restored
   * @throws ResourceException
   */
  public Schema.ChannelStruct restoreChannel(String channelID) throws ResourceException {
    try {
      Schema.ChannelStruct channel = null;
      channel = super.restoreChannel(channelID);
      if (channel==null) {
        File channelFile = getChannelFile(channelID);
        // A missing file is not an error here. The method returns null.
        if (channelFile.exists()) {
          FileInputStream fileIn = new FileInputStream(channelFile);
          try {
            ObjectInputStream is = new ObjectInputStream(fileIn);
            channel = (Schema.ChannelStruct)is.readObject();
          }
          finally {
            fileIn.close();
          }

          //cache the channel
          super.cacheChannel(channelID, channel);
          LOG.debug("Restored channel ", channelID);
          //return it
          return channel;
        }
      }

      LOG.debug("Restored channel ", channelID);
      return channel;
    }
    catch (IOException e) {
      throw new ResourceException("Error restoring channel " + e + e.getMessage());
    }
    catch (ClassNotFoundException e) {
      throw new ResourceException("Error restoring channel " + e + e.getMessage());
    }
  }


  /**
   * Updates the stored copy of the specified channel.
   * @param channel The channel to update
   * @throws ResourceException
   */
  public void updateChannel(Schema.ChannelStruct channel) throws ResourceException {
    if (channel == null)
      return;

    // update the channel in the cache
    super.cacheChannel(channel.getChannelID(),channel);
    LOG.info("Updating channel", channel.getChannelID());

    try {
      File channelFile = getChannelFile(channel.getChannelID());
      if (!channelFile.exists())
        throw new ResourceException("Could not find storage file " + channelFile.getAbsolutePath() + " for channel " + channel.getChannelID());

      ObjectOutputStream os = new ObjectOutputStream(new FileOutputStream(channelFile));
      os.writeObject(channel);
      os.close();
    }
    catch (IOException e) {
      throw new ResourceException("Could not update storage for channel " + channel.getChannelID() + e + e.getMessage());
    }
  }


  /**
   * Deletes the stored copy of the specified channel
   * @param channelID The channel ID
   * @throws ResourceException
   */
  public void deleteChannel(String channelID) throws ResourceException {
    super.deleteChannel(channelID);
    File channelFile = getChannelFile(channelID);
    // The delete result is ignored. Base-class state is removed first either way.
    channelFile.delete();
  }


  /**
   * Creates a channel interaction storage object. If a storage file for the interaction
   * already exists, a ResourceException is thrown.
   * @param channelID The channel ID
   * @param interactionID The interaction ID
   * @return The newly created channel interaction storage object
   * @throws ResourceException
   */
  public Schema.ChannelInteractionStruct createChannelInteraction(String channelID, int interactionID) throws ResourceException {
    LOG.info("Creating channel interaction ", new StringBuffer().append(channelID).append(interactionID).toString());
    // The base class creates and caches the struct before the file checks, so it stays cached if
    // the file already exists.
    Schema.ChannelInteractionStruct is = super.cacheChannelInteraction(channelID, interactionID);
    try {
      File channelInteractionFile = getChannelInteractionFile(channelID, interactionID);
      if (channelInteractionFile.exists())
        throw new ResourceException("Storage file " + channelInteractionFile.getAbsolutePath() + " already exists");

      if (!channelInteractionFile.createNewFile())
        throw new ResourceException("Could not create storage file for " + channelInteractionFile.getAbsolutePath());

      ObjectOutputStream os = new ObjectOutputStream(new FileOutputStream(channelInteractionFile));
      os.writeObject(is);
      os.close();
    }
    catch (IOException e) {
      throw new ResourceException("Could not create storage for channel interaction " + e + e.getMessage());
    }
    return is;
  }


  /**
   * Returns the channel interaction file for the specified parameters
   * @param channelID The channel ID
   * @param interactionID The interaction ID
   * @return The channel interaction file
   */
  private File getChannelInteractionFile(String channelID, int interactionID) {
    // No separator between the channel ID and "Interaction", e.g. channel "a:b" and interaction 5
    // give "a-bInteraction5".
    return new File(channelInteractionRoot + File.separator + channelID.replace(':','-') + "Interaction" + interactionID);
  }


  /**
   * Restores the storage object for the specified channel interaction.  If the interaction
   * cannot be located, this will return null.
   * @param channelID The channel ID
   * @param interactionID The interaction ID
   * @return The channel interaction restored
   * @throws ResourceException
   */
  public Schema.ChannelInteractionStruct restoreChannelInteraction(String channelID, int interactionID) throws ResourceException {
    LOG.info("Restoring channel interaction ", new StringBuffer().append(channelID).append(interactionID).toString());
    Schema.ChannelInteractionStruct is = super.restoreChannelInteraction(channelID, interactionID);
    if (is==null) {
      try {
        File channelInteractionFile = getChannelInteractionFile(channelID, interactionID);
        // A struct read from the file is returned but not put back into the base-class cache,
        // unlike restoreChannel.
        if (channelInteractionFile.exists()) {
          FileInputStream fileIn = new FileInputStream(channelInteractionFile);
          try {
            ObjectInputStream s = new ObjectInputStream(fileIn);
            is = (Schema.ChannelInteractionStruct)s.readObject();
          }
          finally {
            fileIn.close();
          }
        }
      }
      catch (IOException e) {
        throw new ResourceException("Could not restore channel interaction " + e + e.getMessage());
      }
      catch (ClassNotFoundException e) {
        throw new ResourceException("Could not restore channel interaction " + e + e.getMessage());
      }
    }
    return is;
  }


  /**
   * Updates the specified channel interaction storage object
   * @param is The channel interaction to update
   * @throws ResourceException
   */
  public void updateChannelInteraction(Schema.ChannelInteractionStruct is) throws ResourceException {
    if (is==null)
      return;

    LOG.info("Updating channel interaction ", new StringBuffer().append(is.getChannelID()).append(is.getInteractionID()).toString());
    super.updateChannelInteraction(is);

    try {
      File channelInteractionFile = getChannelInteractionFile(is.getChannelID(), is.getInteractionID());
      if (!channelInteractionFile.exists())
        throw new ResourceException("Could not find storage file " + channelInteractionFile.getAbsolutePath());

      ObjectOutputStream os = new ObjectOutputStream(new FileOutputStream(channelInteractionFile));
      os.writeObject(is);
      os.close();
    }
    catch (IOException e) {
      throw new ResourceException("Could not update channel interaction " + e + e.getMessage());
    }
  }


  /**
   * Deletes the storage object for the specified channel interaction
   * @param channelID The channel ID
   * @param interactionID The interaction ID
   * @throws ResourceException
   */
  public void deleteChannelInteraction(String channelID, int interactionID) throws ResourceException {
    super.deleteChannelInteraction(channelID, interactionID);
    File channelInteractionFile = getChannelInteractionFile(channelID, interactionID);
    channelInteractionFile.delete();
  }


  /**
   * Matches files named "C" + connectionID + "I". A connection ID that is a prefix of another ID
   * shares a prefix, e.g. "1" matches files of connection "12" as "C1I..." does not, but "C12I"
   * does not start with "C1I"; only IDs ending such that the "I" aligns collide.
   */
  static class InteractionFileFilter implements FileFilter {
    String filterPrefix = null;

    public InteractionFileFilter(String connectionID) {
      filterPrefix = new StringBuffer().append(CONNECTION_PREFIX).append(connectionID).append(INTERACTION_PREFIX).toString();
    }

    public boolean accept(File pathname) {
      return pathname.getName().startsWith(filterPrefix);
    }
  }


  /**
   * Returns an iterator that can be used to traverse all the interactions for
   * the specified connection.
   * @param connection The connection to look up interactions for
   * @return Iterator for traversing interactions for the specified connection
   * @throws ResourceException.
   */
    public Iterator getInteractions(CISPersistentConnection connection) throws ResourceException {
    try {
      // Reads every matching file from disk, bypassing the interaction cache, so unsaved cached
      // changes are not reflected.
      Iterator files = FileUtil.getFiles(new File(interactionRoot), new InteractionFileFilter(connection.getConnectionID()), false);

      Vector interactions = new Vector();
      while (files.hasNext()) {
        File interactionFile = (File)files.next();
        // One unreadable file aborts the whole listing with a ResourceException.
        FileInputStream fileIn = new FileInputStream(interactionFile);
        try {
          ObjectInputStream s = new ObjectInputStream(fileIn);
          interactions.add((Schema.InteractionStruct)s.readObject());
        }
        finally {
          fileIn.close();
        }
      }

      return (new Schema.InteractionIterator(connection, interactions.iterator()));
    }
    catch (IOException e) {
      throw new ResourceException("Error getting interactions " + StringUtil.getStackTraceString(e));
    }
    catch (ClassNotFoundException e) {
      throw new ResourceException("Error getting interactions " + StringUtil.getStackTraceString(e));
    }
  }
}
