/*
 * Sends profile sync events (create, update, activate, deactivate) by turning a ProfileSyncUser or
 * ProfileSyncUserID into a string with MapObjectConverter and then MapXMLConverter, and passing
 * that string to operationHelper under the matching operation name. operationHelper builds a
 * connection spec from the port type, and an interaction spec from the operation name, timeout and
 * send mode. It then runs one interaction and closes both the interaction and its connection.
 * Every call on an instance shares the port type, send mode and timeout set at construction, and a
 * connection factory created on first use. Results are only logged, and each failure reaches the
 * caller as a ProfileSyncException.
 */
package com.i2.cis.api.profilesync;

import com.i2.cis.api.connector.CISConnection;
import com.i2.cis.api.connector.CISConnectionFactory;
import com.i2.cis.api.connector.CISConnectionSpec;
import com.i2.cis.api.connector.CISInteraction;
import com.i2.cis.api.connector.CISInteractionSpec;
import com.i2.cis.api.connector.CISRecord;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.MapObjectConverter;
import com.i2.cis.xml.JDOMUtil;
import com.i2.cis.xml.MapXMLConverter;

import java.util.Map;

/**
 * Pushes profile sync messages (create, update, activate and deactivate user)
 * through a CIS connection on the configured port type.
 */

public class ProfileSync
{
  /**
   * Receives the pretty-printed result of each interaction, at info or error level.
   */
  private static LogCategory LOG = new LogCategory ( ProfileSync.class );

    //defaults used by the no-argument constructor
  public static final String PORTTYPE = new String("ps");
  public static final String SEND = new String("send");
  /**
   * This is the second send mode operationHelper recognizes; a send mode matching neither this nor
   * SEND leaves the interaction verb unset.
   */
  public static final String SENDRECEIVE = new String("sendReceive");
  /**
   * Kept as a string and parsed with Long.parseLong on every operation, so a custom timeout must
   * be a decimal integer or each call fails.
   */
  public static final String TIMEOUT = new String("30000");


  /**
   * Each operation name is used both as the interaction's function name and as the key for the
   * connection's input record.
   */
  public static final String CREATEUSER = new String("createUser");
  public static final String UPDATEUSER = new String("updateUser");
  public static final String ACTIVATEUSER = new String("activateUser");
  public static final String DEACTIVATEUSER = new String("deactivateUser");
  public static final String USERID = new String("userID");
  public static final String ID = new String("ID");
  public static final String UPDATEDUSERID = new String("updatedUserID");

  public static final String SLAVEIDPROP = new String("CIS_PS_SlaveID");

  protected String psPortType = "";
  protected String psSendMode = "";
  protected String psTimeOut = "";
  /**
   * Null until the first operation, then reused by every later call on this instance.
   */
  protected CISConnectionFactory connectionFactory = null;


  public ProfileSync()
  {
    this(PORTTYPE, SEND, TIMEOUT);
  }


  /**
   * No value is checked here; a bad timeout or unknown send mode only shows up when an operation
   * runs.
   */
  public ProfileSync(String portType, String sendMode, String timeOut)
  {
    psPortType = portType;
    psSendMode = sendMode;
    psTimeOut = timeOut;

  }
  //helper method to get the correct info
  //then use it to make the call to the connection
  private void operationHelper(String operationName, String operationData)throws Exception
  {
    try
      {
        // The unsynchronized null test skips the lock once the factory exists; the second test
        // inside the lock stops two threads that both saw null from each creating a factory.
        if (connectionFactory == null)
        {
          //lock on something.
          synchronized(this)
          {
            //double check
            if (connectionFactory == null)
            {
              connectionFactory = new CISConnectionFactory();
            }
          }

        }

        CISConnectionSpec cSpec = null;
        CISInteractionSpec iSpec = null;
        // Fresh specs are built on every call, so later changes to the protected configuration
        // fields take effect on the next operation.
        cSpec = new CISConnectionSpec();
        cSpec.setPortType(psPortType);
        iSpec = new CISInteractionSpec();
        iSpec.setFunctionName(operationName);

        // With the default TIMEOUT this passes 30000L.
        iSpec.setExecutionTimeout((Long.parseLong(psTimeOut)));
        // interaction verb: 0 = send only, 1 = send and receive
        if (psSendMode.equals(SEND))
        {
           iSpec.setInteractionVerb(CISInteractionSpec.SYNC_SEND);
        }
        else if (psSendMode.equals(SENDRECEIVE))
        {
           iSpec.setInteractionVerb(CISInteractionSpec.SYNC_SEND_RECEIVE);
        }

        CISConnection connection = (CISConnection) connectionFactory.getConnection(cSpec);
        CISInteraction interaction = null;
        try
        {
        // The input record is looked up by operation name, and its body is set to the converted
        // string.
        CISRecord record = connection.getInputRecord(operationName);
        record.setBody(operationData);

        // Create the interaction using the connection.
        interaction = (CISInteraction) connection.createInteraction();
        // A null output is skipped without logging anything.
        CISRecord output = (CISRecord) interaction.execute(iSpec, record);

        //make sure the output isnt null
        if (output != null)
        {
          //get the map data from the output
          Map map = output.getAsMap();
          //get the XML form of the output
          String xml = output.getAsXML();

          //just log the result
          if (map.containsValue(ProfileSyncException.NOERROR))
          {
            // Success is judged by whether any value anywhere in the output map equals
            // ProfileSyncException.NOERROR; neither branch throws, so a reported error still
            // returns normally.
            LOG.info ( "result: " + JDOMUtil.prettyPrint(xml) );
          }
          else
          {
            LOG.error ( "result: " + JDOMUtil.prettyPrint(xml) );
          }
        }
        }
        finally
        {
          // The nested finally closes the connection even when closing the interaction throws;
          // interaction is still null if the failure came before createInteraction.
          try
          {
            if (interaction != null)
            {
              interaction.close();
            }
          }
          finally
          {
            connection.close();
          }
        }

     }
     catch(Exception e)
     {
          // Every exception propagates to the private wrappers, which replace it with a
          // ProfileSyncException carrying their own message.
          throw e;
     }
   }

  /**
   * Serializes the user bean to a string through the two converters, then delegates to the private
   * overload.
   */
  public void createUser( ProfileSyncUser user ) throws ProfileSyncException
  {
    String userStr = "";
    userStr = MapXMLConverter.convert( MapObjectConverter.convert( user ) );
    createUser(userStr);
  }
  /**
   * Any exception from operationHelper becomes a ProfileSyncException whose message names the
   * event and includes the full user string.
   */
  private void createUser( String user ) throws ProfileSyncException
  {
    try
      {
        operationHelper(CREATEUSER, user);
      }
      catch(Exception e)
      {
        String errMsg = "Unable to push message\n" +
				"for the profile sync event " + CREATEUSER +
				"\nfor the user " + user;
			throw new ProfileSyncException( errMsg );
      }
  }

  /**
   * Follows the same path as createUser, but sends under the updateUser operation name.
   */
  public void updateUser( ProfileSyncUser user ) throws ProfileSyncException
  {
    String userStr = "";
    userStr = MapXMLConverter.convert( MapObjectConverter.convert( user ) );
    updateUser(userStr);
  }
  private void updateUser( String user ) throws ProfileSyncException
  {
    //call the helper that does the actual call
    try
      {
        operationHelper(UPDATEUSER, user);
      }
      catch(Exception e)
      {
        String errMsg = "Unable to push message\n" +
				"for the profile sync event " + UPDATEUSER +
				"\nfor the user " + user;
			throw new ProfileSyncException( errMsg );
      }
  }

  /**
   * Only the ProfileSyncUserID is converted and sent, not a full user.
   */
  public void activateUser( ProfileSyncUserID userID ) throws ProfileSyncException
  {
    String userIDStr = "";
    userIDStr = MapXMLConverter.convert( MapObjectConverter.convert( userID ) );
    activateUser(userIDStr);
  }
  private void activateUser( String userID ) throws ProfileSyncException
  {
    //call the helper that does the actual call
    try
      {
        operationHelper(ACTIVATEUSER, userID);
      }
      catch(Exception e)
      {
        String errMsg = "Unable to push message\n" +
				"for the profile sync event " + ACTIVATEUSER +
				"\nfor the user ID " + userID;
			throw new ProfileSyncException( errMsg );
      }
  }

  /**
   * Mirrors activateUser, using the deactivateUser operation name.
   */
  public void deactivateUser( ProfileSyncUserID userID )throws ProfileSyncException
  {
    String userIDStr = "";
    userIDStr = MapXMLConverter.convert( MapObjectConverter.convert( userID ) );
    deactivateUser(userIDStr);
  }
  private void deactivateUser( String userID )throws ProfileSyncException
  {
    //call the helper that does the actual call
    try
      {
        operationHelper(DEACTIVATEUSER, userID);
      }
      catch(Exception e)
      {
        String errMsg = "Unable to push message\n" +
				"for the profile sync event " + DEACTIVATEUSER +
				"\nfor the user ID " + userID;
			throw new ProfileSyncException( errMsg );
      }
  }
}
