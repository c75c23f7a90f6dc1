/*
 * Writes a cis.security file under a temporary cs.home/conf/security, then creates a keystore with
 * KeyStoreUtil and stores a generated 128-bit AES key in it under the alias "token".
 * SymmetricCryptoHelper then encrypts and decrypts with that key. The steps run in this order:
 * configuration, the cs.home property, keystore creation, the key entry and store, and only then
 * the helpers.
 */
package com.i2.cis.util.jce;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.i2.cis.util.FileUtil;

import java.io.File;
import java.util.Arrays;

import javax.crypto.KeyGenerator;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SymmetricCryptoHelperTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void clearHome() {
        System.clearProperty("cs.home");
    }

    /**
     * A keystore made with KeyStoreUtil under ${cs.home}/conf/security, configured by
     * cis.security, holds the secret key that the helper encrypts and decrypts with.
     */
    @Test
    public void encryptsWithTheSecretKeyOfTheKeystore() throws Exception {
        File security = new File(tmp.getRoot(), "conf/security");
        security.mkdirs();
        // key.passphrase matches the password given to setKeyEntry below, and token.strength
        // matches the 128-bit key that is generated.
        FileUtil.writeFile(new File(security, "cis.security").getPath(),
            "keystore.location=cis.keystore\nkeystore.passphrase=store-pass\nkeystore.encodePasswords=true\n"
            + "key.passphrase=key-pass\ntoken.algorithm=AES/ECB/PKCS5Padding\ntoken.strength=128\n");
        System.setProperty("cs.home", tmp.getRoot().getPath());

        KeyStoreUtil.createKeyStore(null);
        KeyStoreUtil store = KeyStoreUtil.getInstance(null);
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(128);
        store.setKeyEntry("token", generator.generateKey(), "key-pass", null);
        store.store(null);

        // With null passwords the helper works from the configuration; the second helper gets both
        // passwords explicitly and decrypts the first helper's output, so both use the same key.
        SymmetricCryptoHelper helper = new SymmetricCryptoHelper("token", null, null);
        byte[] plain = "alice:1734400000".getBytes("UTF-8");
        byte[] cipher = helper.encrypt(plain);
        assertFalse(Arrays.equals(plain, cipher));
        assertArrayEquals(plain, new SymmetricCryptoHelper("token", "store-pass", "key-pass").decrypt(cipher));

        try {
            // A wrong key password is refused with CISSecurityException while the helper is being
            // built, before any encryption.
            new SymmetricCryptoHelper("token", null, "wrong-pass");
            fail("a wrong key password must be refused");
        } catch (CISSecurityException expected) {
        }
    }
}
