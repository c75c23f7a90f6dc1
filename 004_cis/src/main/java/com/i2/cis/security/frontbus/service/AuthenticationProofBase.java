package com.i2.cis.security.frontbus.service;

import com.i2.cis.security.frontbus.exception.TokenException;
import com.i2.cis.util.jce.CryptographyException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Base class for {@link AuthenticationProof} implementors. <br>
 * 
 * This implements the utility methods used for use by sub classes
 */
public abstract class AuthenticationProofBase
		implements AuthenticationProof {

	/**
	 * serilize an authentication token to byte array 
	 * 
	 * @param t
	 * @return
	 * @throws TokenException
	 */
	public byte[] serialize(Object t) 
            throws TokenException {
		ByteArrayOutputStream ba = new ByteArrayOutputStream();
		try {
			ObjectOutputStream os = new ObjectOutputStream(ba);
			os.writeObject(t);
			os.close();
			return ba.toByteArray();
		} catch (IOException e) {
			throw new TokenException("Error constructing token: " + e + ": "
					+ e.getMessage());
		}
	}

	/**
	 * de-serialize an authentication token
	 * @param bytes
	 * @return
	 * @throws TokenException
	 */
	public Object deserialize(byte[] bytes) 
            throws TokenException {
		try {
			ByteArrayInputStream ba = new ByteArrayInputStream(bytes);
			ObjectInputStream is = new ObjectInputStream(ba);
			return is.readObject();
		} catch (Exception e) {
			throw new TokenException("error reconstructing token: " 
			        + e + ": "
			        + e.getMessage());
		}
	}
	
    /**
     * encrypt the given token using symmetric key crypto on this host
     * 
     * @param bytes
     * @return
     * @throws TokenException
     */
	protected byte[] encryptProof(byte[] bytes) 
	        throws TokenException {
		try {
			return AuthenticationServiceImpl.getCryptoHelper().encrypt(bytes);
		} catch (CryptographyException e) {
			throw new TokenException("Encryption failed: ", e);
		}
	}

    /**
     * decrypt the given token using symmetric key crypto on this host
     * 
     * @param bytes
     * @return
     * @throws TokenException
     */
	protected byte[] decryptProof(byte[] bytes) 
            throws TokenException {
		try {
			return AuthenticationServiceImpl.getCryptoHelper().decrypt(bytes);
		} catch (CryptographyException e) {
			throw new TokenException("Encryption failed: ", e);
		}
	}
}
