/*
 * Handles one incoming profile sync event and replies with a ProfileSyncPostUser. The XML body
 * goes to a fresh LDAPSlaveHandlerHelper. A ProfileSyncException from the helper supplies the
 * reply's status code, while any other exception is wrapped in an OperationException and no reply
 * is returned. The body is then read again as an object to get the user ID for the reply.
 */
package com.i2.cis.profilesync;

import com.i2.cis.api.operation.Operation11;
import com.i2.cis.api.operation.OperationContext;
import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.api.profilesync.ProfileSync;
import com.i2.cis.api.profilesync.ProfileSyncException;
import com.i2.cis.api.profilesync.ProfileSyncPostUser;
import com.i2.cis.api.profilesync.ProfileSyncUser;
import com.i2.cis.api.profilesync.ProfileSyncUserID;
import com.i2.cis.util.LogCategory;

public class LDAPSlaveHandler implements Operation11 
{
    private static LogCategory LOG = new LogCategory(LDAPSlaveHandler.class);

    /**
     * Applies the profile sync event through LDAPSlaveHandlerHelper and
     * replies with the user ID, operation name and operation status.
     */
    public OperationEvent execute(OperationContext  opContext, 
                                  OperationEvent    opEvent) 
        throws OperationException 
    {
        LOG.output("Received Message");
        // The status stays NOERROR unless the helper throws a ProfileSyncException or the topic is
        // not one of the four handled here.
        String operationStatus = ProfileSyncException.NOERROR;
        String eventTopic = opEvent.getTopic();
        OperationEvent replyEvent = opContext.createEvent();
        LDAPSlaveHandlerHelper slaveHandlerHelper = new LDAPSlaveHandlerHelper();

        // Call the slaveHander's execute method in LDAPSlaveHandlerHelper
        String bodyXML = opEvent.getBodyAsXML();

        try
        {
          slaveHandlerHelper.execute(eventTopic, bodyXML);
        }
        catch (ProfileSyncException pse)
        {
          LOG.error(eventTopic + ": " + pse.toString());
          // The failure goes into the reply rather than being thrown, so the sender still gets the
          // user ID and operation name along with a code such as Not Created.
          operationStatus = pse.getErrorCode();
        }
        catch (Exception e)
        {
          LOG.error(eventTopic + ": " + e.toString());

          OperationException oe = new OperationException(e.toString());
          throw oe;
        }

        // Create the return object
        ProfileSyncUserID userID = null;

        // Create and update bodies hold a whole ProfileSyncUser, while activate and deactivate
        // bodies hold only a ProfileSyncUserID.
        if (eventTopic.equals(ProfileSync.CREATEUSER)
           || eventTopic.equals(ProfileSync.UPDATEUSER))
        {
           ProfileSyncUser info =
			    (ProfileSyncUser)opEvent.getBodyAsObject();
           userID = info.getUserID();
        }
        else if (eventTopic.equals(ProfileSync.ACTIVATEUSER)
           || eventTopic.equals(ProfileSync.DEACTIVATEUSER))
        {
           userID = (ProfileSyncUserID)opEvent.getBodyAsObject();
        }
        else
        {
           LOG.error(eventTopic + ": " + eventTopic + " is not recognized.");
           // For an unknown topic the helper has already set Unknown Operation; that code is
           // overwritten here, and the user ID stays null.
           operationStatus = "Not Recognized Event";
        }

        ProfileSyncPostUser postUser = new ProfileSyncPostUser();
        postUser.setUserID(userID);
        postUser.setOperationName(eventTopic);
        postUser.setOperationStatus(operationStatus);

        replyEvent.setBody(postUser);

        return replyEvent;
    }
}
