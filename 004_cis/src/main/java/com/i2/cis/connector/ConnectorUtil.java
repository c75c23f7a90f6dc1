/*
 * Gets and compares JCA password credentials for a managed connection factory.
 * getPasswordCredential builds one from the connection spec when there is no subject; otherwise it
 * takes one from the subject's private credentials whose factory equals the given one.
 * isPasswordCredentialEqual compares two credentials by user name and password text.
 */
package com.i2.cis.connector;

import com.i2.cis.api.connector.CISConnectionSpec;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Iterator;
import java.util.Set;

import javax.resource.ResourceException;
import javax.resource.spi.ManagedConnectionFactory;
import javax.resource.spi.security.PasswordCredential;
import javax.security.auth.Subject;

public class ConnectorUtil 
{
	public static PasswordCredential getPasswordCredential(
						final ManagedConnectionFactory factory, final Subject subject,
						CISConnectionSpec info) throws ResourceException	
	{
		// With no subject, a credential is built only when the spec has both a user name and a
		// password; otherwise null is returned.
		if (subject == null) 
		{
			if (info != null && info.getUserName() != null && info.getPassword() != null)
			{
				PasswordCredential pc = new PasswordCredential(
									info.getUserName(), 
									info.getPassword().toCharArray());
				pc.setManagedConnectionFactory(factory);
				return pc;
			}
			else
			{
				return null;
			}
		}
		
		// Reading a subject's private credentials may need a permission, so the read runs as a
		// privileged action.
		Set creds = (Set)AccessController.doPrivileged(new PrivilegedAction()
						{
							public Object run() 
							{
								return subject.getPrivateCredentials(PasswordCredential.class);
							}
						});
	
		PasswordCredential passCred = null;
		Iterator iter = creds.iterator();
		while (iter.hasNext()) 
		{
			PasswordCredential temp = (PasswordCredential)iter.next();
			// The first credential whose factory equals this one is used; with none, null is
			// returned.
			if (temp.getManagedConnectionFactory().equals(factory)) 
			{
				passCred = temp;
				break;
			}
		}
		return passCred;
	}

	public static boolean isPasswordCredentialEqual(PasswordCredential pc1, 
													PasswordCredential pc2) 
	{
		if (pc1 == pc2)
		{
			return true;
		}

		// Both null was already caught by the identity check above, so exactly one null means
		// unequal.
		if (pc1 == null && pc2 != null)
		{
			return false;
		}
		else if (pc1 != null && pc2 == null)
		{
			return false;
		}
		
		if (!isEqual(pc1.getUserName(),pc2.getUserName()))	
		{
			return false;
		}

		String p1 = null;
		String p2 = null;

		// A missing password stays null, so two missing passwords compare equal.
		if (pc1.getPassword() != null)
		{
			p1 = new String(pc1.getPassword());
		}
		if (pc2.getPassword() != null)
		{
			p2 = new String(pc2.getPassword());
		}

		return isEqual(p1,p2);
	}

	public static boolean isEqual(Object o1, Object o2) 
	{
		if (o1 == null)
		{
			return o2 == null;
		}
		return o1.equals(o2);
	}
}
