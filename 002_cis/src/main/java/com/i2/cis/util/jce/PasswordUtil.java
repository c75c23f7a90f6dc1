package com.i2.cis.util.jce;

import com.i2.cis.util.LogCategory;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import java.util.Base64;

/**
 * Provides a simple API for encoding and decoding a String as base64.  The
 * String to be encoded can be of any length.
 */
public class PasswordUtil {

    private static final LogCategory LOG = new LogCategory(PasswordUtil.passwordUtilClass == null ? PasswordUtil.passwordUtilClass = classForName("com.i2.cis.util.jce.PasswordUtil") : PasswordUtil.passwordUtilClass);

    private static final String PASSWORD_ENCODING = "UTF-8";


    private static PasswordUtil instance = null;
    /**
     * Returns the singleton instance
     *
     * @return the instance of this class
     */
    public static synchronized PasswordUtil getInstance() throws CryptographyException {
       if (instance == null){
         instance  = new PasswordUtil();
       }
       return instance;
    }

    /**
     * Returns a new instance of this class
     */
    private PasswordUtil() throws CryptographyException {
    }

    /**
     * Encodes a String. This method is threadsafe.
     * @param password The password string to encode
     * @return A base64-encoded string of the UTF-8 bytes of the password
     * @throws CryptographyException If any errors occur whilst encoding
     */
    public synchronized String encrypt(String password) throws CryptographyException {
        try {
            return encryptBytes(password.getBytes(PASSWORD_ENCODING));
        }
        catch (IOException ioException) {
            throw new CryptographyException("An error occured when encrypting the input", ioException);
        }
    }

    /**
     * Encodes a byte array. This method is threadsafe.
     * @param data The bytes to encode
     * @return A base64-encoded string of the data
     * @throws CryptographyException If any errors occur whilst encoding
     */
    public synchronized String encryptBytes(byte[] data) throws CryptographyException {
        return Base64.getEncoder().encodeToString(data);
    }


    /**
     * Decodes a String. This method is threadsafe.
     * @param encrypted The base64-encoded data to decode
     * @return A String representing the decoded data
     * @throws CryptographyException If any errors occur whilst decoding
     */
    public synchronized String decrypt(String encrypted) throws CryptographyException {
        try {
            return new String(decryptBytes(encrypted), PASSWORD_ENCODING);
        }
        catch(IOException ioException) {
            throw new CryptographyException("An error occured when decrypting the input", ioException);
        }
    }

    /**
     * Decodes a String. This method is threadsafe.
     * @param encrypted The base64-encoded data to decode
     * @return The decoded data
     * @throws CryptographyException If any errors occur whilst decoding
     */
    public synchronized byte[] decryptBytes(String encrypted) throws CryptographyException {
        try {
            return Base64.getMimeDecoder().decode(encrypted);
        }
        catch(IllegalArgumentException ioException) {
            throw new CryptographyException("An error occured when decrypting the input", ioException);
        }
    }

    /**
     * Encodes a byte array. This method is threadsafe.
     * @param stringBytes The bytes to encode
     * @return The base64-encoded data
     * @throws CryptographyException If any errors occur whilst encoding
     */
    public synchronized byte[] encrypt(byte[] stringBytes) throws CryptographyException {
        try {
            return encrypt(new String(stringBytes, PASSWORD_ENCODING)).getBytes();
        }
        catch(UnsupportedEncodingException unsupportedEncodingException) {
            throw new CryptographyException("An error occured when encrypting the input", unsupportedEncodingException);
        }
    }

    /**
     * Decodes a byte array. This method is threadsafe.
     * @param encryptedBytes The base64-encoded data to decode
     * @return The decoded data
     * @throws CryptographyException If any errors occur whilst decoding
     */
    public synchronized byte[] decrypt(byte[] encryptedBytes) throws CryptographyException {
        try {
            return decryptBytes(new String(encryptedBytes, PASSWORD_ENCODING));
        }
        catch(UnsupportedEncodingException unsupportedEncodingException) {
            throw new CryptographyException("An error occured when decrypting the input", unsupportedEncodingException);
        }
    }

    public static void main(String[] args) throws CryptographyException {
        if (args.length < 2){
            usage();
        }
        PasswordUtil util = PasswordUtil.getInstance();
        if ("-e".equals(args[0])){
            String input = args[1];
            for (int i = 2; i < args.length; i++) {
                input = input + " " + args[i];
            }
            String encrypted = util.encrypt(input);
            System.out.println("Original string is " + input);
            System.out.println("Encrypted string is " + encrypted);
        }else if ("-d".equals(args[0])){
            String decrypted = util.decrypt(args[1]);
            System.out.println("Encrypted string is " + args[1]);
            System.out.println("Decrypted string is " + decrypted);
        }else{
            usage();
        }
    }
    /**
     *  Prints usage statements for the API
     */
    private static void usage(){
        System.out.println("java com.i2.cis.util.jce.PasswordUtil -e <String to encrypt> | -d <String to decrypt>");
        System.exit(-1);
    }

    static Class passwordUtilClass;
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
