/*
 * Applies profile sync operations received as XML to LDAP through LDAPAdminModule. execute logs
 * the body, turns it into a map and dispatches by operation name to one of the four user methods.
 * Each method converts the map into a ProfileSyncUser or ProfileSyncUserID and calls the matching
 * LDAPAdminModule method. A false result, any exception or an unknown operation becomes a
 * ProfileSyncException with a short error code, which LDAPSlaveHandler puts in its reply. Two
 * system properties, read in the constructor, set the slave ID shown in messages and a sample-only
 * mode that logs success without calling LDAP.
 */
package com.i2.cis.profilesync;

import com.i2.cis.api.profilesync.ProfileSync;
import com.i2.cis.api.profilesync.ProfileSyncException;
import com.i2.cis.api.profilesync.ProfileSyncUser;
import com.i2.cis.api.profilesync.ProfileSyncUserID;
import com.i2.cis.security.auth.admin.LDAPAdminModule;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.MapObjectConverter;
import com.i2.cis.xml.JDOMUtil;
import com.i2.cis.xml.MapXMLConverter;

import java.util.HashMap;
import java.util.Map;

class LDAPSlaveHandlerHelper
{

    /**
     * Name of the system property that, when set to exactly TRUE, makes the four user operations
     * log success without changing LDAP.
     */
    private static String CIS_PS_SAMPLE_ONLY_PROP = "CIS_PS_SAMPLE_ONLY";

    private static LogCategory LOG = new LogCategory(LDAPSlaveHandlerHelper.class);

    /**
     * Slave application ID from the ProfileSync.SLAVEIDPROP system property, empty when unset; it
     * appears only in log and error text.
     */
    private String slaveID = "";

    private String cisPSSampleOnly = "";

    /**
     * Suffix added to every log and error message; with slave ID S1 it reads " in slave
     * application S1 .\n".
     */
    private String inSlave = "";

    private String notSpecified = "";

    private String unknownOp = "";

    private String failInCT = "";

    private String mapException = "";

    /**
     * Lead-in text of the Unknown Error messages built by the four user operations.
     */
    private String ldapException = "";

    /**
     * The properties are read once per instance, and LDAPSlaveHandler creates a new instance for
     * each event, so a changed property applies from the next message on.
     */
    public LDAPSlaveHandlerHelper()
    {
        this.slaveID = System.getProperty(ProfileSync.SLAVEIDPROP, "");
        this.cisPSSampleOnly = System.getProperty(CIS_PS_SAMPLE_ONLY_PROP, "");
        this.inSlave = (new StringBuffer()).append(" in slave application ")
                .append(slaveID).append(" .\n").toString();
        this.notSpecified = " is not specified with the ";
        this.mapException = "The following exception occurred with ";
        this.unknownOp = " is an unknown operation ";
        this.failInCT = " fails in profile sync type checking ";
    	this.ldapException = "The following exception occurred with ";
    }

    /**
     *  Applies a profile sync operation received as XML to LDAP.
     *
     * @param operation the profile sync operation name
     * @param xml the message body as XML
     */
    public void execute(String operation, String xml)
        throws ProfileSyncException, Exception 
    {
        LOG.output((new StringBuffer()).append("=====Message: ").append(operation)
                .append(" reveived in SlaveHandler in the slave application ")
                .append(slaveID).append("=====\n")
                .append(JDOMUtil.prettyPrint(xml)).toString());

        // Dispatch uses exact, case-sensitive equality with the ProfileSync constants; any other
        // name falls through to the unknown-operation error.
        if (operation.equals(ProfileSync.CREATEUSER)
                || operation.equals(ProfileSync.UPDATEUSER))
        {
            // Create and update bodies must hold a USERID entry that converts to a Map with an
            // ID string; otherwise the cast or get fails with an exception that the caller turns
            // into an OperationException.
            HashMap userMap = new HashMap(MapXMLConverter.convert(xml));

            // The USERID entry is a nested map, so the ID used in log text sits one level down;
            // the full userMap, nested entry included, is what gets converted to a
            // ProfileSyncUser.
            Map userIDMap = (Map) userMap
                    .get(ProfileSync.USERID);

            String id = (String) userIDMap.get(ProfileSync.ID);

            // The try blocks around each call rethrow what they catch unchanged, so errors reach
            // LDAPSlaveHandler exactly as the called method raised them.
            if (operation.equals(ProfileSync.CREATEUSER))
            {
                try
                {
                    createUser(id, userMap);
                }
                catch (ProfileSyncException pse)
                {
                    throw pse;
                }
                catch (Exception e)
                {
                    throw e;
                }

            }
            else if (operation.equals(ProfileSync.UPDATEUSER))
            {
                try
                {
                    updateUser(id, userMap);
                }
                catch (ProfileSyncException pse)
                {
                    throw pse;
                }
                catch (Exception e)
                {
                    throw e;
                }
            }
        }
        else if (operation.equals(ProfileSync.ACTIVATEUSER)
                || operation.equals(ProfileSync.DEACTIVATEUSER))
        {
            // Activate and deactivate bodies are the user ID itself, so the top-level map is
            // passed on and the ID is read from its top level.
            HashMap userIDMap = new HashMap(MapXMLConverter.convert(xml));

            if (operation.equals(ProfileSync.ACTIVATEUSER))
            {
                try
                {
                    activateUser(userIDMap);
                }
                catch (ProfileSyncException pse)
                {
                    throw pse;
                }
                catch (Exception e)
                {
                    throw e;
                }
            }
            else if (operation.equals(ProfileSync.DEACTIVATEUSER))
            {
                try
                {
                    deactivateUser(userIDMap);
                }
                catch (ProfileSyncException pse)
                {
                    throw pse;
                }
                catch (Exception e)
                {
                    throw e;
                }
            }
        }
        else
        {
            // With operation foo and slave S1 this gives "foo is an unknown operation  in slave
            // application S1 .\n", with two spaces because unknownOp ends with one and inSlave
            // starts with one.
            String unknownOperation = (new StringBuffer())
            		.append(operation).append(unknownOp).append(inSlave)
						.toString();

            ProfileSyncException psExp = new ProfileSyncException(
                    unknownOperation);

			String unknownOperationCode = "Unknown Operation";
            // LDAPSlaveHandler replaces this code with Not Recognized Event, because its own topic
            // checks use the same constants and also fail.
            psExp.setErrorCode(unknownOperationCode);

            throw psExp;
         }
    }

    /**
     * Adds the user through LDAPAdminModule.addUser, passing an empty string as the second
     * argument. A false result becomes a ProfileSyncException with code Not Created. Any other
     * exception, including a failed map-to-object conversion, becomes one with code Unknown Error.
     */
    public void createUser(String id, HashMap userMap)
            throws ProfileSyncException, Exception
    {
        try
        {

			// The module is built even in sample-only mode, so a failure while creating it is
			// reported as Unknown Error in that mode too.
			LDAPAdminModule ldapAdminModule = new LDAPAdminModule();
			// Only the exact, case-sensitive value TRUE turns on sample-only mode; values such as
			// true or yes still write to LDAP.
			if (!cisPSSampleOnly.equals("TRUE"))
            {
				ProfileSyncUser userObject = (ProfileSyncUser) MapObjectConverter
                        .convert(userMap, ProfileSyncUser.class);

				boolean status = ldapAdminModule.addUser(userObject, "");

                if (status)
                {
                    LOG.output(new StringBuffer().append(id).append(
                            " has been created").append(inSlave)
                            .toString());
                }
                else
                {
                    String notCreated = (new StringBuffer()).append(id)
                            .append(" cannot be created").append(inSlave)
                            .toString();
                    ProfileSyncException psExp = new ProfileSyncException(
                            notCreated);
                    String notCreatedCode = "Not Created";
                    psExp.setErrorCode(notCreatedCode);
                    throw psExp;
                }
            }
            else
            {
                // Sample-only mode logs the same success text as a real add, so the log alone does
                // not show whether LDAP was changed.
                LOG.output(new StringBuffer().append(id).append(
                        " has been created").append(inSlave)
                        .toString());
            }

        }
        catch (ProfileSyncException pse)
        {
            // Rethrown as it is so that the Not Created code is not replaced by the Unknown Error
            // wrapping below.
            throw pse;
        }
        catch (Exception e)
        {
            // The message contains the ProfileSync.USERID constant rather than the id value:
            // ldapException, then CREATEUSER, " for ", USERID, inSlave and finally the original
            // exception text.
            String unknownError = (new StringBuffer()).append(ldapException)
                    .append(ProfileSync.CREATEUSER).append(" for ").append(
                            ProfileSync.USERID).append(inSlave).append(
                            e.toString()).toString();
            ProfileSyncException psExp = new ProfileSyncException(unknownError);
            String unknownErrorCode = "Unknown Error";
            psExp.setErrorCode(unknownErrorCode);
            throw psExp;
        }
    }

    /**
     * Follows the same flow as createUser but calls LDAPAdminModule.updateUser with the converted
     * ProfileSyncUser; false gives code Not Updated and any other exception gives Unknown Error.
     */
    public void updateUser(String id, HashMap userMap)
            throws ProfileSyncException, Exception
    {
        try
        {

            LDAPAdminModule ldapAdminModule = new LDAPAdminModule();
            if (!cisPSSampleOnly.equals("TRUE"))
            {
                ProfileSyncUser userObject = (ProfileSyncUser) MapObjectConverter
                        .convert(userMap,
                      		  	ProfileSyncUser.class);
				boolean status = ldapAdminModule.updateUser(userObject);
                if (status)
                {
                    LOG.output(new StringBuffer().append(id).append(
							" has been updated ").append(inSlave).toString());
                }
                else
                {
                    String notUpdated = (new StringBuffer()).append(id)
                            .append(" cannot be updated ").append(inSlave)
                            .toString();
                    ProfileSyncException psExp = new ProfileSyncException(
                            notUpdated);
                    String notUpdatedCode = "Not Updated";
                    psExp.setErrorCode(notUpdatedCode);
                    throw psExp;
                }
            }
            else
            {
                LOG.output(new StringBuffer().append(id).append(
						" has been updated ").append(inSlave).toString());
            }

        }
        catch (ProfileSyncException pse)
        {
            // Keeps the Not Updated code from being rewrapped as Unknown Error.
            throw pse;
        }
        catch (Exception e)
        {
            String unknownError = (new StringBuffer()).append(ldapException)
                    .append(ProfileSync.UPDATEUSER).append(" for ").append(
                            ProfileSync.USERID).append(inSlave).append(
                            e.toString()).toString();
            ProfileSyncException psExp = new ProfileSyncException(unknownError);
            String unknownErrorCode = "Unknown Error";
            psExp.setErrorCode(unknownErrorCode);
            throw psExp;
        }
    }

    /**
     * Converts the whole map to a ProfileSyncUserID and calls LDAPAdminModule.activateUser; false
     * gives code Not Activated and any other exception gives Unknown Error.
     */
    public void activateUser(HashMap userIDMap)
            throws ProfileSyncException, Exception
    {
        // The ID is read outside the try, so an ID value that is not a String throws a
        // ClassCastException without the Unknown Error wrapping; a missing ID just appears as null
        // in the messages.
        String id = (String) userIDMap.get(ProfileSync.ID);

        try
        {
            LDAPAdminModule ldapAdminModule = new LDAPAdminModule();
            if (!cisPSSampleOnly.equals("TRUE"))
            {
                ProfileSyncUserID userIDObject = 
						(ProfileSyncUserID) MapObjectConverter
                        .convert(userIDMap, ProfileSyncUserID.class);

                boolean status = ldapAdminModule.activateUser(userIDObject);
                if (status)
                {
                    LOG.output(new StringBuffer().append(id).append(
							" has been activated").append(inSlave)
							.toString());
                }
                else
                {
                    String notActivated = (new StringBuffer()).append(id)
							.append(" cannot be activated").append(
									inSlave).toString();
                    ProfileSyncException psExp = new ProfileSyncException(
							notActivated);
                    String notActivatedCode = "Not Activated";
                    psExp.setErrorCode(notActivatedCode);
                    throw psExp;
                }
            }
            else
            {
                LOG.output(new StringBuffer().append(id).append(
						" has been activated").append(inSlave)
						.toString());
            }

        }
        catch (ProfileSyncException pse)
        {
            // Keeps the Not Activated code from being rewrapped as Unknown Error.
            throw pse;
        }
        catch (Exception e)
        {
            String unknownError = (new StringBuffer()).append(ldapException)
                    .append(ProfileSync.ACTIVATEUSER).append(" for ").append(
							ProfileSync.USERID).append(inSlave).append(
									e.toString()).toString();
            ProfileSyncException psExp = new ProfileSyncException(unknownError);
            String unknownErrorCode = "Unknown Error";
            psExp.setErrorCode(unknownErrorCode);
            throw psExp;
        }
    }

    /**
     * Mirrors activateUser but calls LDAPAdminModule.deactivateUser; false gives code Not
     * Deactivated and any other exception gives Unknown Error.
     */
    public void deactivateUser(HashMap userIDMap)
            throws ProfileSyncException, Exception
    {
        // As in activateUser, this cast runs before the try, so a failure here skips the Unknown
        // Error wrapping.
        String id = (String) userIDMap.get(ProfileSync.ID);

        try
        {
            LDAPAdminModule ldapAdminModule = new LDAPAdminModule();
            if (!cisPSSampleOnly.equals("TRUE"))
            {
                ProfileSyncUserID userIDObject = (ProfileSyncUserID) MapObjectConverter
                        .convert(userIDMap, ProfileSyncUserID.class);
                boolean status = ldapAdminModule.deactivateUser(userIDObject);
                if (status)
                {
                    LOG.output(new StringBuffer().append(id).append(
							" has been deactivated").append(inSlave)
							.toString());
                }
                else
                {
                    String notDeactivated = (new StringBuffer()).append(id)
							.append(" cannot be deactivated").append(
									inSlave).toString();
                    ProfileSyncException psExp = new ProfileSyncException(
							notDeactivated);
                    String notDeactivatedCode = "Not Deactivated";
                    psExp.setErrorCode(notDeactivatedCode);
                    throw psExp;
                }
            }
            else
            {
                LOG.output(new StringBuffer().append(id).append(
						" has been deactivated").append(inSlave)
						.toString());
            }

        }
        catch (ProfileSyncException pse)
        {
            // Keeps the Not Deactivated code from being rewrapped as Unknown Error.
            throw pse;
        }
        catch (Exception e)
        {
            String unknownError = (new StringBuffer()).append(ldapException)
                    .append(ProfileSync.DEACTIVATEUSER).append(" for ")
                    .append(ProfileSync.USERID)   .append(inSlave)
                    .append(e.toString()).toString();
            ProfileSyncException psExp = new ProfileSyncException(unknownError);
            String unknownErrorCode = "Unknown Error";
            psExp.setErrorCode(unknownErrorCode);
            throw psExp;
        }
    }
}
