package com.i2.cis.api.security.auth.admin;

import com.i2.cis.api.profilesync.ProfileSyncUser;
import com.i2.cis.api.profilesync.ProfileSyncUserID;

/**
 * <p>Title: CISAuthAdminModule</p>
 * <p>Description: An interface representing an authentication administration module,
 * used to administer the users held in an authentication repository.
 * </p>
 */
public interface CISAuthAdminModule
{
	/**
	 * Add a new user to the authentication repository.
	 * @param user The info for the new user.
	 * @param clearPassword The plain text password to use.
	 * @return true on success, false on failure.
	 */
	public boolean addUser(ProfileSyncUser user, String clearPassword);

	/**
	 * Deactivate the user specified by the supplied user ID.
	 * @param userID The ID of the user to deactivate.
	 * @return true on success, false on failure.
	 */
	public boolean deactivateUser(ProfileSyncUserID userID);

	/**
	 * Activate the deactivated user specified by the supplied user ID.
	 * @param userID The ID of the user to activate.
	 * @return true on success, false on failure.
	 */
	public boolean activateUser(ProfileSyncUserID userID);

	/**
	 * Change the password associated with the supplied user. 
	 * @param user The user to change the password.
	 * @param clearPassword The new password.
	 * @return true on success, false on failure.
	 */
	public boolean changeUserPassword(ProfileSyncUser user, String clearPassword);
	
	/**
	 * Reset the password associated with the supplied user.
	 * @param user The user to reset the password.
	 * @return true on success, false on failure.
	 */
	public boolean resetPassword(ProfileSyncUser user);
	
	/**
	 * Return a description of the error which was encountered while servicing
	 * the last request.
	 * @return the error message from the last error.
	 */
	public String getLastError();
	
	
	/**
	 * Update user's profile.
	 * @param user The user to have profile updated.
	 * @return true on success, false on failure.
	 */
	public boolean updateUser(ProfileSyncUser user);
}
