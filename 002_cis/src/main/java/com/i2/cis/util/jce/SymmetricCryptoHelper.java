/*
 * Encrypts and decrypts byte arrays with a secret key named by an alias. The constructor reads the
 * alias's algorithm and strength from SecurityProperties and then fetches the key through
 * SecretKeyManager. Any missing piece makes it throw, so an object only exists with a key set.
 * encrypt and decrypt each build a fresh Cipher from the stored algorithm and key, so calls share
 * no cipher state.
 */
package com.i2.cis.util.jce;

import com.i2.cis.util.LogCategory;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class SymmetricCryptoHelper {

    /**
     * Resolves this class once through classForName and caches it in symmetricCryptoHelperClass
     * for the logger.
     */
    static LogCategory LOG = new LogCategory(SymmetricCryptoHelper.symmetricCryptoHelperClass == null ? SymmetricCryptoHelper.symmetricCryptoHelperClass = classForName("com.i2.cis.util.jce.SymmetricCryptoHelper") : SymmetricCryptoHelper.symmetricCryptoHelperClass);

    /**
     * Set once during construction and only read afterwards.
     */
    String alias = null;
    private SecretKey key = null;
    String algorithm = null;
    /**
     * Strength is only logged here and is not passed to the cipher.
     */
    int strength = -1;

    public SymmetricCryptoHelper(String keyAlias, String keyStorePassword, String keyPassword) throws CISSecurityException {
        this.alias = keyAlias;
        // The alias must be set before init, which looks up both the algorithm and the key by it.
        init(keyStorePassword, keyPassword);
    }

    /**
     * Initializes the encryption service
     *
     * @param keyStorePassword
     *            the passphrase for the keystore
     * @param keyPassword
     *            the password for the key
     */
    private void init(String keyStorePassword, String keyPassword) throws CISSecurityException{
        SecurityProperties props = SecurityProperties.getInstance();
        algorithm = props.getAlgorithm(alias);
        // The algorithm is checked before the keystore is touched, so a missing setting fails
        // without opening the keystore.
        if (algorithm == null){
            throw new CISSecurityException("Could not determine encryption algorithm for " + alias);
        }
        strength = props.getStrength(alias);
        LOG.output("Encryption module initialized using algorithm: " + algorithm + " with key strength " + strength);

        // The keystore passphrase opens the keystore and keyPassword unlocks the entry named by
        // alias.
        SecretKeyManager mgr = SecretKeyManager.getInstance(keyStorePassword);
        key = mgr.getSecretKey(alias, keyPassword);
        // A null key becomes an exception, so encrypt and decrypt can rely on the key being set.
        if (key == null){
            throw new CISSecurityException("Could not load encryption key for " + alias + " from keystore");
        }
    }

    /**
     * Encrypts the data
     *
     * @param plainText
     *            the data to be encrypted
     * @return the encrypted text
     */
    public byte[] encrypt(byte[] plainText) throws CryptographyException {
        try {
            LOG.output("Encrypt..");
            // The algorithm string is passed unchanged to Cipher.getInstance; if no provider
            // supports it, the error comes back as a CryptographyException.
            Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(plainText);
        } catch (NoSuchAlgorithmException e) {
            throw new CryptographyException("Could not load encryption algorithm: " + e.getMessage(), e);
        } catch (NoSuchPaddingException e) {
            throw new CryptographyException("Unrecognized padding: " + e.getMessage(), e);
        } catch (InvalidKeyException e) {
            throw new CryptographyException("Encryption key is invalid: " + e.getMessage(), e);
        } catch (IllegalStateException e) {
            throw new CryptographyException("Bad cipher state: " + e.getMessage(), e);
        } catch (IllegalBlockSizeException e) {
            throw new CryptographyException("Illegal block size: " + e.getMessage(), e);
        } catch (BadPaddingException e) {
            // Unlike the other branches, this exception carries only the message, not the cause.
            throw new CryptographyException("Bad padding: " + e.getMessage());
        }
    }

    /**
     * Decrypts the data
     *
     * @param cipherText
     *            the data to be decrypted
     * @return the plain text
     */
    public byte[] decrypt(byte[] cipherText) throws CryptographyException {
        try {
            LOG.output("decrypt");
            // Mirrors encrypt in DECRYPT_MODE with the same key; a wrong key or damaged input
            // usually shows up as bad padding.
            Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(Cipher.DECRYPT_MODE, key);
            return cipher.doFinal(cipherText);
        } catch (NoSuchAlgorithmException e) {
            throw new CryptographyException("Could not load encryption algorithm: " + e.getMessage(), e);
        } catch (NoSuchPaddingException e) {
            throw new CryptographyException("Unrecognized padding: " + e.getMessage(), e);
        } catch (InvalidKeyException e) {
            throw new CryptographyException("Encryption key is invalid: " + e.getMessage(), e);
        } catch (IllegalStateException e) {
            throw new CryptographyException("Bad cipher state: " + e.getMessage(), e);
        } catch (IllegalBlockSizeException e) {
            throw new CryptographyException("Illegal block size: " + e.getMessage(), e);
        } catch (BadPaddingException e) {
            throw new CryptographyException("Bad padding: " + e.getMessage());
        }
    }

    static Class symmetricCryptoHelperClass;
    /**
     * Turns a ClassNotFoundException into a NoClassDefFoundError.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
