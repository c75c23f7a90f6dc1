package com.i2.cis.security.frontbus.service;

import com.i2.cis.security.frontbus.AuthenticationException;

import javax.security.auth.Subject;

/**
 * Interface that represents the proof of authentication. This is the object that is
 * used to generate an AuthenticationToken. 
 */
public interface AuthenticationProof {
    /**
     * Obtain the proof type.
     * 
     * @return
     */
    public int getType();

    /**
     * Get the proof version. 
     * 
     * @return
     */
    public int getVersion();


    /**
     * Obtain the Security Subject
     * 
     * @return
     * @throws AuthenticationException
     */
    public Subject getSubject() 
            throws AuthenticationException;
    
    
    /**
     * Obtain the application name
     * 
     * @return
     * @throws AuthenticationException
     */
    public String getAppName() 
            throws AuthenticationException;

    /**
     * Obtain the authentication timestamp
     * 
     * @return
     * @throws AuthenticationException
     */
    public long getTimestamp() 
            throws AuthenticationException;

    /**
     * Encrypt the proof and return the encrypted byte array. This should use the CIS 
     * Crypto helper service and make sure that encryption is successful
     * 
     * @return
     * @throws AuthenticationException
     */
    public byte[] encrypt() 
            throws AuthenticationException;

    /**
     * Decrypt the given encrypted byte array. 
     * 
     * @param encrypted
     * @throws AuthenticationException
     */
    public void decrypt(byte[] encrypted) 
            throws AuthenticationException;
}
