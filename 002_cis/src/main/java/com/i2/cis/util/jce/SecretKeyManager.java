package com.i2.cis.util.jce;

import java.security.Key;

import javax.crypto.SecretKey;

/**
 * Reads the secret keys of the CIS keystore (see KeyStoreUtil).
 */
public class SecretKeyManager {

    private KeyStoreUtil keyStore;

    private SecretKeyManager(KeyStoreUtil keyStore) {
        this.keyStore = keyStore;
    }

    /**
     * @param keyStorePassphrase the keystore passphrase; if null, it is read from the security
     * properties
     */
    public static SecretKeyManager getInstance(String keyStorePassphrase) throws CISSecurityException {
        return new SecretKeyManager(KeyStoreUtil.getInstance(keyStorePassphrase));
    }

    /**
     * @param keyPassword the key's password; if null, the security property key.passphrase
     * @return the secret key, or null if the keystore holds no key under alias
     */
    public SecretKey getSecretKey(String alias, String keyPassword) throws CISSecurityException {
        if (keyPassword == null) {
            keyPassword = SecurityProperties.getInstance().getProperty(KeyStoreUtil.KEY_PASSPHRASE);
        }
        Key key = keyStore.getKey(alias, keyPassword);
        if (key != null && !(key instanceof SecretKey)) {
            throw new CISSecurityException("The key " + alias + " is not a secret key");
        }
        return (SecretKey) key;
    }
}
