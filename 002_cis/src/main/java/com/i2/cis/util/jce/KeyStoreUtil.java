/*
 * Loads, edits, writes and lists entries of one JCE keystore, configured from SecurityProperties.
 * The constructor first settles the vendor, because the keystore location, type and passphrase
 * lookups each try a vendor-suffixed property before the plain one. getInstance loads the store
 * from the key file, or from a null stream when the store is not file based. createKeyStore
 * instead builds an empty store and writes it out at once. Every passphrase and key password goes
 * through encode, so the keystore.encodePasswords setting must stay the same for the life of a
 * keystore file.
 */
package com.i2.cis.util.jce;

import com.i2.cis.util.LogCategory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Enumeration;

import java.util.Base64;

/**
 * Wraps a keystore and provides a simplified API for key operations
 *
 */
public class KeyStoreUtil {
	
	
	static final long serialVersionUID = -3144419846510670391L;
	
	static LogCategory LOG = null;
	
    static {
        // Resolves and caches this class through classForName; keyStoreUtilClass has no
        // initializer of its own, so the value stored here is kept.
        LOG = new LogCategory(KeyStoreUtil.keyStoreUtilClass == null ? KeyStoreUtil.keyStoreUtilClass = classForName("com.i2.cis.util.jce.KeyStoreUtil") : KeyStoreUtil.keyStoreUtilClass);
    }
	
	static KeyStoreUtil instance = null;
	/**
	 * Property names read from SecurityProperties; a vendor variant adds "." and the vendor, e.g.
	 * "keystore.location.ibm".
	 */
	static String KEYSTORE_LOCATION = new String("keystore.location");
	static String KEYSTORE_TYPE = new String("keystore.type");
	static String KEYSTORE_PROVIDER = new String("keystore.provider");
	static String KEYSTORE_ISFILEBASED = new String("keystore.isFileBased");
	static String KEYSTORE_PASSPHRASE = new String("keystore.passphrase");
	static String KEY_PASSPHRASE = new String("key.passphrase");
	static String JAVA_KEYSTORE = new String("jceks");
	static String JCE_VENDOR = new String("jce.vendor");
	static String SUN = new String("sun");
	static String IBM = new String("ibm");
	static String OTHER = new String("other");

	/**
	 * The KeyStore is only usable after load or create has run on it; keyFile stays null when the
	 * store is not file based.
	 */
	KeyStore store = null;
	SecurityProperties props = null;
	File keyFile = null;
	String vendor =null;
	String keyStoreType = null;
	boolean isFileBased = true;
	
	/**
	 * Returns the KeyStoreUtil instance. If passphrase is null, it will be read from the property file.
	 * @param passphrase the keystore passphrase
	 * @return the instance
	 * @throws CISSecurityException if the keystore cannot be initialized
	 */
	public static synchronized KeyStoreUtil getInstance(String passphrase) throws CISSecurityException{
		// Only the first call builds and loads the store, and later passphrase arguments are
		// ignored; instance is set after load succeeds, so a failed load leaves it null and the
		// next call tries again.
		if (instance == null){
			KeyStoreUtil ks = new KeyStoreUtil();
			ks.load(passphrase);
			instance = ks;
		}
		return instance;
	}

	private KeyStoreUtil() throws CISSecurityException{
		props = SecurityProperties.getInstance();
		// Vendor must be known first, since initKeyFile and initKeyStoreType look up
		// vendor-suffixed keys.
		initVendor();
		initKeyFile();
		initKeyStoreType();
		if (keyStoreType == null){
			throw new CISSecurityException("keystore.type was not specified");
		}
		initKeyStore();
	}
    
	private void initVendor(){
		vendor = props.getProperty(JCE_VENDOR);
		if (vendor == null){
			// Without a configured jce.vendor, matches lowercase substrings of java.vendor,
			// checking "sun" before "ibm"; e.g. "IBM Corporation" gives IBM, and anything else
			// gives OTHER.
			String vendorString = System.getProperty("java.vendor").toLowerCase();
			if (vendorString.indexOf(SUN) != -1){
				vendor = SUN;
			}else if (vendorString.indexOf(IBM) != -1){
				vendor = IBM;
			}else{
				vendor = OTHER;
			}
		}
	}
	
	private void initKeyStore() throws CISSecurityException{
		try {
			store = KeyStore.getInstance(keyStoreType);
		} catch (KeyStoreException e) {
			throw new CISSecurityException("Error initializing keystore: " + e.getMessage(), e);
		}
	}
	
	private void initKeyFile() throws CISSecurityException{
		String fileBased = props.getProperty(KEYSTORE_ISFILEBASED);
		// Only the exact text "false" turns off file storage; an absent or other value keeps the
		// default of true.
		if ("false".equals(fileBased)){
			isFileBased = false;
		}else{
			String keyStoreLocation = props.getProperty(KEYSTORE_LOCATION + "." + vendor);
			if (keyStoreLocation == null){
				keyStoreLocation = props.getProperty(KEYSTORE_LOCATION);
			}
			if (keyStoreLocation == null){
				throw new CISSecurityException("Keystore location not configured.");
			}
			keyFile =  new File(keyStoreLocation);
			// A relative location such as "keys.jks" becomes the security directory plus separator
			// plus "keys.jks".
			if (! keyFile.isAbsolute()){
				// relative path, resolve it against the security directory
				keyFile = new File(props.getSecurityDir() + File.separator + keyStoreLocation);
			}
		}
	}

	
	private void initKeyStoreType(){
		// Lookup order is the vendor type, then the generic type, then "jceks".
		if (vendor != null){
			keyStoreType = props.getProperty(KEYSTORE_TYPE + "." + vendor);
		}
		if (keyStoreType == null){
			keyStoreType = props.getProperty(KEYSTORE_TYPE);
		}
		if (keyStoreType == null){
			keyStoreType = JAVA_KEYSTORE; // default to Suns
		}
	}

	private void load(String passphrase) throws CISSecurityException { 
		// Applies only when file based; with a null keyFile, store.load receives a null stream.
		if (keyFile != null && ! keyFile.exists()){
			throw new CISSecurityException("Could not find keystore file");
		}
		// An explicit passphrase wins over the configured one; the same rule is used in store and
		// create.
		if (passphrase == null){
			passphrase = getKeyStorePassphrase();
		}
		if (passphrase == null){
			throw new CISSecurityException("Keystore passphrase was not provided.");
		}
		InputStream keyInput = null;
		try {
			if (keyFile != null){
				keyInput = new FileInputStream(keyFile);
			}
			// The passphrase goes through encode, so it must match the form used when the store
			// was written.
			store.load(keyInput, encode(passphrase));
		} catch (IOException e) {
			throw new CISSecurityException("IO Error loading keystore: " + e.getMessage(), e);
		} catch (NoSuchAlgorithmException e) {
			throw new CISSecurityException("The algorithm to verify key store integrity was not found: " + e.getMessage(), e);
		} catch (CertificateException e) {
			throw new CISSecurityException("At least one certificate in the key store could not be loaded: " + e.getMessage(),e);
		} finally {
			// The stream is closed even when loading fails; a close error is dropped.
			if (keyInput != null){
				try {
					keyInput.close();
				} catch (IOException e) {
					// ignore, the keystore has already been read
				}
			}
		}
	}
	
	public String getVendor(){
		return vendor;
	}
	
	public boolean isFileBased(){
		return isFileBased;
	}
	
	public String getKeyStoreType(){
		return keyStoreType;
	}
	
	public final boolean isKeyEntry(String alias) throws CISSecurityException{
		try {
			return store.isKeyEntry(alias);
		} catch (KeyStoreException e) {
			throw new CISSecurityException(e);
		} 
	}
	
	public final boolean isCertificateEntry(String alias) throws CISSecurityException{
		try {
			return store.isCertificateEntry(alias);
		} catch (KeyStoreException e) {
			throw new CISSecurityException(e);
		}
	}
	
	/**
	 * Changes from the set methods stay in memory until store is called.
	 */
	public final void setCertificateEntry(String alias, Certificate certificate) throws CISSecurityException{
		try {
			store.setCertificateEntry(alias,certificate);
		} catch (KeyStoreException e) {
			throw new CISSecurityException(e);
		}
	}
	
	public final void setKeyEntry(String alias, byte[] key, Certificate[] certs) throws CISSecurityException{
		try {
			store.setKeyEntry(alias, key, certs);
		} catch (KeyStoreException e) {
			throw new CISSecurityException(e);
		}
	}
	
	public final void setKeyEntry(String alias, Key key, String password, Certificate[] certs) throws CISSecurityException{
		try {
			// The key password is encoded the same way as the keystore passphrase.
			store.setKeyEntry(alias, key, encode(password), certs);
		} catch (KeyStoreException e) {
			throw new CISSecurityException(e);
		}
	}
	
	public final Key getKey(String alias, String password) throws CISSecurityException{
		try {
			// A missing alias gives null from KeyStore.getKey rather than an exception.
			return store.getKey(alias, encode(password));
		} catch (KeyStoreException e) {
			throw new CISSecurityException("Error accessing key store: " + e.getMessage(), e);
		} catch (NoSuchAlgorithmException e) {
			throw new CISSecurityException("Algorithm to decrypt key was not found: " + e.getMessage(), e);
		} catch (UnrecoverableKeyException e) {
			throw new CISSecurityException("Key was unrecoverable: " + e.getMessage(), e);
		}
	}
	
	public final Certificate getCertificate(String alias) throws CISSecurityException{
		try {
			return store.getCertificate(alias);
		} catch (KeyStoreException e) {
			throw new CISSecurityException("Error accessing key store: " + e.getMessage(), e);
		}
	}
	
	/**
	 * Writes the keystore out, to the key file if it is file based.
	 * @param passphrase the passphrase to use. If null, it will be located in the properties file
	 * @throws CISSecurityException if the keystore cannot be written
	 */
	public final void store(String passphrase) throws CISSecurityException{
		if (passphrase == null){
			passphrase = getKeyStorePassphrase();
		}
		if (passphrase == null){
			throw new CISSecurityException("Passphrase is required for keystore operations.");
		}
		OutputStream os = null;
		try {
			// When not file based, os stays null and store.store receives a null stream.
			if (isFileBased){
				if (keyFile == null){
					throw new CISSecurityException("Key file cannot be null for file based keystore");
				}
				os = new FileOutputStream(keyFile);
			} 
			store.store(os, encode(passphrase));
		} catch (KeyStoreException e) {
			throw new CISSecurityException(e);
		} catch (IOException e) {
			throw new CISSecurityException(e);
		} catch (NoSuchAlgorithmException e) {
			throw new CISSecurityException(e);
		} catch (CertificateException e) {
			throw new CISSecurityException(e);
		} finally {
			if (os != null){
				try {
					os.close();
				} catch (IOException e) {
					// ignore, the keystore has already been written
				}
			}
		}
	}
	
	
	/**
	 * Creates a new KeyStore. Does not delete any old version if deleteIfExists is false
	 * @param passphrase the passphrase to use. If null, it will be located in the properties file
	 * @param deleteIfExists if true, deletes any previous file
	 * @throws CISSecurityException if the keystore cannot be created
	 */
	public static final void createKeyStore(String passphrase, boolean deleteIfExists) throws CISSecurityException{
		// Refuses while the shared instance exists; the instance built here is never kept as the
		// shared one.
		if (instance != null){
			throw new CISSecurityException("Cannot create keystore - a keystore instance already exists. Delete it and make sure no clients are connected to it first");
		}
		KeyStoreUtil ks = new KeyStoreUtil();
		// create leaves an empty store in memory and store then writes it, so an empty keystore
		// file exists on success.
		ks.create(passphrase, deleteIfExists);
		ks.store(passphrase);
	}
	
	/**
	 * Creates a new KeyStore, but will not delete any previous version
	 * @param passphrase the passphrase to use. If null, it will be located in the properties file
	 * @throws CISSecurityException if the keystore cannot be created
	 */
	public static final void createKeyStore(String passphrase) throws CISSecurityException{
		createKeyStore(passphrase, false);
	}

	private void create(String passphrase, boolean deleteIfExists)  throws CISSecurityException{
		if (isFileBased){
			if (keyFile == null){
				throw new CISSecurityException("Could not determine key file name. Please check configuration in cis.security file");
			}
			// An existing file is kept and an error thrown unless deleteIfExists is true.
			if (keyFile.exists() && ! deleteIfExists){
				throw new CISSecurityException("Keystore file: " + keyFile.getAbsolutePath() + " already exists.");
			}
			// Runs when the file is absent or deletion was asked for; its boolean result is not
			// checked.
			keyFile.delete();
		}
		if (passphrase == null){
			passphrase = getKeyStorePassphrase();
		}
		if (passphrase == null){
			throw new CISSecurityException("Keystore passphrase was not provided.");
		}
		try {
			// Loading from a null stream initialises an empty keystore protected by the encoded
			// passphrase.
			store.load(null,encode(passphrase));
		} catch (IOException e) {
			throw new CISSecurityException("IO Error creating keystore: " + e.getMessage(), e);
		} catch (NoSuchAlgorithmException e) {
			throw new CISSecurityException("Could not find algorithm to verify keystore integrity: " + e.getMessage(),e);
		} catch (CertificateException e) {
			throw new CISSecurityException("Certificate Exception on creating keystore: " + e.getMessage(),e);
		}
	}
	
	/**
	 * Lists the keystore contents 
	 * @param out the output stream 
	 * @throws CISSecurityException
	 */
	public void list (PrintStream out) throws CISSecurityException{
		try {
			int count = 0;
			// Walks every alias and counts it; an empty store prints only "0 aliases found."
			for (Enumeration e = store.aliases(); e.hasMoreElements(); ) {
			    String alias = (String)e.nextElement();
			    out.print("Alias: " + alias);
			    // Any entry that is not a key entry is reported as a certificate.
			    if (store.isKeyEntry(alias)){
			    		out.println(" Type: Private Key");
			    }else{
			    		out.println(" Type: Certificate");
			    }
			    count++;
			}
			out.println(count + " aliases found.");
		} catch (KeyStoreException e) {
			throw new CISSecurityException("Keystore Exception: " + e.getMessage(), e);
		}
	}

	private String getKeyStorePassphrase(){
		// Vendor-specific passphrase first, then the generic one; it may return null, and callers
		// throw in that case.
		String passphrase = props.getProperty(KEYSTORE_PASSPHRASE + "." + vendor);
		if (passphrase == null){
			passphrase = props.getProperty(KEYSTORE_PASSPHRASE);
		}
		return passphrase;
	}
	
	private char[] encode(String password)  throws CISSecurityException{
		if (password == null){
			throw new CISSecurityException("Password cannot be null");
		}
		
		String encodeFlag = props.getProperty("keystore.encodePasswords");
		// Only the exact text "true" turns encoding on; otherwise the raw characters are used.
		if ("true".equals(encodeFlag)){
			MessageDigest md = null;
			try {
				md = MessageDigest.getInstance("SHA");  
			
			} catch (NoSuchAlgorithmException e) {
				throw new CISSecurityException("Could not find algorithm to encode password: " + e.getMessage(), e);	
			}  
		    // password.getBytes uses the platform default charset, so the same password can digest
		    // differently under another charset.
		    md.update(password.getBytes());  
		    // The decimal text of serialVersionUID goes into the digest after the password, so the
		    // digest depends on both.
		    md.update(Long.toString(serialVersionUID).getBytes());  //fixed salt
		    byte[] digest = md.digest();   
		    md.reset();
		 
		    //convert the result to base64
		    return Base64.getEncoder().encodeToString(digest).toCharArray();
		}else{
			return password.toCharArray();
		}
	}

    static Class keyStoreUtilClass;
    /**
     * Turns a ClassNotFoundException into a NoClassDefFoundError, so a failure surfaces as an
     * Error during class initialisation.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


	
}
