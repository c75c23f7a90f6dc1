/*
 * Holds a subject, app name and timestamp, and converts them to and from an encrypted binary
 * proof. encrypt writes the version int; serializeArray then writes a count followed by one
 * modified-UTF-8 string each for the app name, the timestamp and the principal names; the bytes go
 * to encryptProof. decrypt reverses this through decryptProof, rejects versions above VERSION and
 * overwrites the fields through initFromStringArray.
 */
package com.i2.cis.security.frontbus.service;

import com.i2.cis.security.auth.CISPrincipalBasic;
import com.i2.cis.security.frontbus.AuthenticationException;
import com.i2.cis.security.frontbus.exception.TokenException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.Principal;
import java.util.Iterator;

import javax.security.auth.Subject;

public class SubjectContainer extends AuthenticationProofBase {

	public static final int VERSION = 0;
	Subject subject = null;
	String appName=null;
	/**
	 * -1 marks a container whose timestamp has not been set.
	 */
	long timestamp = -1;
	public SubjectContainer() {}
	public SubjectContainer(Subject subject) {
		this.subject = subject;
	}
	public SubjectContainer(Subject subject, String appName, long timestamp) {
		this.subject = subject;
		this.appName = appName;
		this.timestamp = timestamp;
	}
	
	public int getType() {
		return 1;
	}
	public int getVersion() {
		return VERSION;
	}
	
	public byte[] encrypt() throws AuthenticationException {
		ByteArrayOutputStream ba = new ByteArrayOutputStream();
		DataOutputStream data = new DataOutputStream(ba);
		try {
			data.writeInt(VERSION);
		} catch (IOException e) {
			throw new TokenException("Could not decode token");
		}
		serializeArray(data,getAsStringArray());
		return super.encryptProof(ba.toByteArray());
	}
	/**
	 * Null entries are written as the literal text "null", and deserializeArray turns that text
	 * back into null, so a real string "null" also comes back as null. writeUTF rejects a string
	 * over 65535 encoded bytes with an IOException, which is reported as TokenException.
	 */
	public void serializeArray(DataOutputStream data, String[] t) throws TokenException {
		try {
			data.writeInt(t.length);
			for (int i=0;i<t.length;i++) {
				if (t[i]==null) data.writeUTF("null");
				else
					data.writeUTF(t[i]);
			}
		} catch (IOException e) {
			throw new TokenException("Failed to encode subject",e);
		}
	}
	public void decrypt(byte[] bytes) throws AuthenticationException {
		byte[] decrypted = decryptProof(bytes);
		DataInputStream data = new DataInputStream(new ByteArrayInputStream(decrypted));
		int ver=0;
		try {
			ver = data.readInt();
		} catch (IOException e) {
			throw new TokenException("Could not decode subject",e);
		}
		// Any version up to VERSION is accepted, so with VERSION 0 a stored 0 or any negative
		// number passes.
		if (ver>VERSION)
			throw new TokenException("Cannot decode subject: version "
					+ver+" is not readable");
		initFromStringArray(deserializeArray(data));
	}
	private String[] deserializeArray(DataInputStream dis) throws TokenException {
		String[] result = new String[0];
		try {
			int size = dis.readInt();
			result = new String[size];
			for (int i=0; i< size; i++) {
				result[i]=dis.readUTF();
				if ("null".equals(result[i])) result[i]=null; 
			}
		} catch (IOException e) {
			throw new TokenException("Failed to decode Subject");
		}
		return result;
	}
	public Subject getSubject() throws AuthenticationException {
		return subject;
	}
	public String getAppName() throws AuthenticationException {
		return appName;
	}
	public long getTimestamp() throws AuthenticationException {
		return timestamp;
	}
	
	
	/**
	 * For example, app "app", timestamp 1000 and one principal alice give {"app","1000","alice"};
	 * a null subject gives just the first two entries, and names follow the principal set's
	 * iteration order.
	 */
	private String[] getAsStringArray() {
		int numPrincipals = 0;
		
		if (subject != null) {
			numPrincipals = subject.getPrincipals().size();
		}
		
		// need to create an array that looks as follows
		// application_name | timestamp | subject_as_string
		String[] result = new String[numPrincipals + 2];
		result[0] = appName;
		result[1] = Long.toString(timestamp);
		
		if (subject != null) {
			Iterator p = subject.getPrincipals().iterator();
			for (int i = 2; i < result.length; i++) {
				result[i] = ((Principal)p.next()).getName();
			}
		}
		return result;
	}

	private void initFromStringArray(String[] s) throws TokenException {
		// check that the string is the correct length
		if (s.length < 2) {
			throw new TokenException("Illegal token structure");
		}

		// application name
		appName = s[0];
		
		// timestamp
		try {
			timestamp  = Long.parseLong(s[1]);
			
		} catch (NumberFormatException e) {
			throw new TokenException("Illegal token structure", e);
		}

		// With only two entries the subject field keeps its previous value, so decrypt on a reused
		// container retains an earlier subject.
		if (s.length > 2) {
			subject = new Subject();
			for (int i = 2; i < s.length; i++) {
				// add the appropriate string to the subject
				subject.getPrincipals().add(new CISPrincipalBasic(s[i],null));
			}
			return;
		}
		else return;
	}
}
