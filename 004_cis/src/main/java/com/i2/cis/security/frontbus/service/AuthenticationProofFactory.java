package com.i2.cis.security.frontbus.service;

/**
 * Authentication Proof factory class. This is the factory used by the token manager
 * to generate an appropriate proof class during token re-construction or token 
 * generation.
 */
public class AuthenticationProofFactory {

    /** Authentication proof type supported */
    public static final int TYPE_SUBJECT_CONTAINER = 1;
    
	/**
     * Obtain a token class given the type of token.
     * 
	 * @param type
	 * @return
	 */
	public static AuthenticationProof getProof(final int type) {
		AuthenticationProof proof = null;
		switch (type) {
		case TYPE_SUBJECT_CONTAINER:	
		    proof = new SubjectContainer();
			break;
		}
        return proof;
	}
}
