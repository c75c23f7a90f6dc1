/*
 * Converts tokens to and from an encrypted, length-prefixed string. tokenToString flattens a token
 * to an array of app name, timestamp and principal names, then Java-serializes that array and
 * encrypts it through PasswordUtil. It wraps the ciphertext as the fourth field of an outer array
 * that also carries a version, the host address and the RMI port, encoded with encodeStringArray.
 * stringToToken reverses this, reading only the fourth field and accepting nothing but a String[]
 * from the decrypted bytes. The remaining helpers form a second nested encoding of app name,
 * timestamp and subject in the same length-prefixed format.
 */
package com.i2.cis.security.frontbus.service;

import com.i2.cis.jmx.CISAgent;
import com.i2.cis.security.auth.CISPrincipalBasic;
import com.i2.cis.security.frontbus.exception.TokenException;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.jce.CryptographyException;
import com.i2.cis.util.jce.PasswordUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.security.Principal;
import java.util.Base64;
import java.util.Iterator;
import java.util.Set;

import javax.security.auth.Subject;

public class SimpleTokenBuilder extends TokenBuilder {
    
    /**
     * The logger for this class.
     */

    static LogCategory LOG = new LogCategory(SimpleTokenBuilder.class);


    /**
     * Token delimiter
     */
    public static final String TOKEN_DELIM = ":";

    /**
     * The MIME decoder skips line separators in its input, while the basic encoder never emits
     * them.
     */
    Base64.Encoder encoder = Base64.getEncoder();
    Base64.Decoder decoder = Base64.getMimeDecoder();

    /**
     * Written as the first outer field; stringToToken reads only the fourth field and does not
     * check this value.
     */
    static String VERSION_NUMBER = "V1.0";
    
    public SimpleTokenBuilder() {
    }

    private String encrypt(byte[] bytes) throws TokenException {
    	try {
    		return PasswordUtil.getInstance().encryptBytes(bytes);
    	} catch (CryptographyException e) {
			throw new TokenException("Error encrypting token: ", e);
		}
    }

    /**
     * Any CryptographyException, such as one raised by a corrupted ciphertext, is rethrown as a
     * TokenException.
     */
    protected byte[] decrypt(String token) throws TokenException {
    	try {
    		return PasswordUtil.getInstance().decryptBytes(token);
    	} catch (CryptographyException e) {
			throw new TokenException("error decoding token", e);
		}
    }

    public byte[] serialize(Object t) throws TokenException {
    	ByteArrayOutputStream ba = new ByteArrayOutputStream();
    	try {
			ObjectOutputStream os = new ObjectOutputStream(ba);
			os.writeObject(t);
			// Closing flushes the object stream's internal buffer; reading ba before that could
			// return truncated bytes.
			os.close();
    	} catch (IOException e) {
    		throw new TokenException("Error constructing token: " + e + ": " + e.getMessage());
    	}
    	return ba.toByteArray();
    }
    
    public Object deserialize(byte[] bytes) throws TokenException {
		try {
			ByteArrayInputStream ba = new ByteArrayInputStream(bytes);
			ObjectInputStream is = new ObjectInputStream(ba);
    		return is.readObject();
    	} catch (Exception e) {
    		throw new TokenException("error reconstructing token: " + e + ": " + e.getMessage());
    	}
    }

    private String[] deserializeStringArray(byte[] bytes) throws TokenException {
		try {
			// resolveClass is consulted for each class descriptor in the stream and allows only
			// String[], so a stream naming any other class fails before super.resolveClass loads
			// it. The strings inside the array are written as string records and do not pass
			// through this check.
			ObjectInputStream is = new ObjectInputStream(new ByteArrayInputStream(bytes)) {
				protected Class resolveClass(ObjectStreamClass desc)
						throws IOException, ClassNotFoundException {
					if (!String[].class.getName().equals(desc.getName())) {
						throw new InvalidClassException(desc.getName(), "Unexpected token content");
					}
					return super.resolveClass(desc);
				}
			};
    		return (String[])is.readObject();
    	} catch (Exception e) {
    		throw new TokenException("error reconstructing token: " + e + ": " + e.getMessage());
    	}
    }

	public String tokenToString(Token token) throws TokenException {
    	String encodedToken = encrypt(serialize(getStringArrayFromToken(token)));
    	// Outer fields are version, host address, RMI port and ciphertext, in that order;
    	// stringToToken relies on the ciphertext sitting at index 3.
    	String[] authToken = new String[4];
    	authToken[0] = VERSION_NUMBER;
    	authToken[1] = AuthenticationServiceImpl.HOST_ADDRESS;
		authToken[2] = Integer.toString(CISAgent.getRMIPort());
		authToken[3] = encodedToken;
    	return encodeStringArray(authToken);
	}

	public Token stringToToken(String s) throws TokenException {
		String[] authToken = decodeStringArray(s);
		// Reverses tokenToString step by step: outer decode, decrypt field 3, restricted
		// deserialization, then rebuild the Token.
		return getTokenFromStringArray(deserializeStringArray(decrypt(authToken[3])));
	}

    private String[] getStringArrayFromToken(Token token) {
    	Subject subject = (Subject)token.getSubject();
    
		int numPrincipals = 0;

    	if(subject != null){
			numPrincipals = subject.getPrincipals().size();
    	}
	    		
    	// need to create an array that looks as follows
    	// application_name | timestamp | subject_as_string
    	String[] result = new String[numPrincipals + 2];
    	result[0] = token.getAppName();
    	result[1] = Long.toString(token.getTimestamp());

    	if (subject != null) {
    		// The loop runs exactly size() times, so iterator and array stay in step; names appear
    		// in the principal set's iteration order.
    		Iterator p = subject.getPrincipals().iterator();
    		for (int i = 2; i < result.length; i++) {
				result[i] = ((Principal)p.next()).getName();
    		}
    	}
    	return result;
    }

    /**
     * For example, ["app","1000","alice"] yields app name app, timestamp 1000 and a new Subject
     * holding one CISPrincipalBasic named alice. A two-element array leaves the subject as Token
     * creates it. Fewer than two elements, or a non-numeric timestamp, raises TokenException.
     */
    private Token getTokenFromStringArray(String[] s) throws TokenException {
    	// check that the string is the correct length
    	if (s.length < 2) {
    		throw new TokenException("Illegal token structure");
    	}

    	// application name
    	Token t = new Token();
    	t.setAppName(s[0]);

    	// timestamp
    	try {
    		t.setTimestamp(Long.parseLong(s[1]));
    	} catch (NumberFormatException e) {
			throw new TokenException("Illegal token structure", e);
		}

    	if (s.length > 2) {
	    	t.subject = new Subject();
    		for (int i = 2; i < s.length; i++) {
	    		// add the appropriate string to the subject
	    		t.subject.getPrincipals().add(new CISPrincipalBasic(s[i],null));
	    	}
    		return t;
    	}
    	else return t;
    }

    private String encodeSubject(Subject subject) {
    	Set principals = subject.getPrincipals();
    	String[] names = new String[principals.size()];
    	int count = 0;
    	Iterator i = principals.iterator();
    	while (i.hasNext()) {
    		names[count] = ((Principal)i.next()).getName();
    		count++;
    	}
        return encodeStringArray(names);
    }

    private String encodeStringArray(String[] names) {
    	// The results are stored in this buffer
    	StringBuffer encoded = new StringBuffer();
        // Format is the count, then each string's length, each followed by ':', then the strings
        // back to back, e.g. {"ab","c"} becomes "2:2:1:abc"; because lengths are explicit, strings
        // may themselves contain ':'.
        encoded.append(names.length + SimpleTokenBuilder.TOKEN_DELIM);
        for (int i = 0; i < names.length; i++) {
        	encoded.append((names[i] != null ? Integer.toString(names[i].length()) : "0") + SimpleTokenBuilder.TOKEN_DELIM);
    	}
        for (int i = 0; i < names.length; i++) {
        	encoded.append(names[i]);
    	}
        return new String(encoded);
    }

    /**
     * Expects the decoded array to be app name, timestamp and a nested encoded subject; null input
     * returns null rather than throwing.
     */
    private Token decode(String s) throws TokenException {
        LOG.debug("Decoding token: ", s);
        if(s == null) return null;
        String[] tokenString = decodeStringArray(s);
        try {
            return new Token(
                    tokenString[0],
                    Long.parseLong(tokenString[1]),
                    decodeSubject(tokenString[2]));
        }
        catch (NumberFormatException e) {
           throw new TokenException("Illegal token structure");
        }
    }

    private Subject decodeSubject(String s) throws TokenException {
        String[] names = decodeStringArray(s);
        Subject subject = new Subject();
        for (int i = 0; i < names.length; i++) {
            subject.getPrincipals().add(new CISPrincipalBasic(names[i], null));
        }
        return subject;
    }

    /**
     * Tracing "2:2:1:abc": the digits before the first ':' give count 2, the length loop reads 2
     * and 1 and leaves cur at index 6, then "ab" and "c" are sliced and cur ends at 9, which must
     * equal the input length. An empty array is encoded as "0:".
     */
    private String[] decodeStringArray(String s) throws TokenException {
    	// The characters are cached
        char[] chars = s.toCharArray();
        char delim = SimpleTokenBuilder.TOKEN_DELIM.charAt(0);
        
        // Get the number of strings we will be reading out
        int cur = 0, i = 0;
        for (; i < s.length() && chars[i] != delim; i++)
            ;
        // Input with no delimiter at all, such as "abc", is rejected here.
        if (i >= s.length() || chars[i] != delim) {
            throw new TokenException("Illegal token structure");
        }
        int length = 0;
        try {
            length = Integer.parseInt(s.substring(cur, i));
        }
        catch (NumberFormatException e) {
           throw new TokenException("Illegal token structure");
        }
        
        String[] names = new String[length];
        
        // Get the length of each string (initialising as we go)
        int[] lengths = new int[length];
        cur = i + 1;
        int lc = 0;
        while (lc < length && i < s.length() - 1) {
        	i++;
        	if (chars[i] == delim) {
        		try {
        			lengths[lc] = Integer.parseInt(s.substring(cur, i));
        			cur = i + 1;
        			lc++;
        		}
        		catch (NumberFormatException e) {
        			throw new TokenException("Illegal token structure");
        		}
        	}
        }
        // Catches input that ends before every length is read, e.g. "2:2:" stops with lc at 1.
        if (lc != length || chars[i] != delim) {
            throw new TokenException("Illegal token structure");
        }
            
        // Read out all the strings
        for (int j = 0; j < length; j++) {
        	try {
        		// A length running past the end makes substring throw, which is reported as
        		// TokenException.
        		names[j] = s.substring(cur, cur + lengths[j]);
        		cur += lengths[j];
        	} 
			catch (Exception e){
            	throw new TokenException("Illegal token structure");
        	}
        }

        // Done
        if (cur != s.length()) throw new TokenException("IllegalToken Structure.");
        return names;
    }
}
