/*
 * Checks PasswordUtil through its command line (-e to encrypt, -d to decrypt, output taken from
 * System.out) and through the encrypt and decrypt methods of its shared instance.
 */
package com.i2.cis.util.jce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class PasswordUtilTest {

    @Test
    public void mainEncodesAndDecodes() throws Exception {
        PrintStream saved = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            // The two words after -e are taken together as "my secret", as the decrypted output
            // shows.
            PasswordUtil.main(new String[] {"-e", "my", "secret"});
            PasswordUtil.main(new String[] {"-d", "bXkgc2VjcmV0"});
        } finally {
            System.setOut(saved);
        }
        // The encrypted text printed here is the same text given to -d above.
        assertTrue(out.toString(), out.toString().indexOf("Encrypted string is bXkgc2VjcmV0") != -1);
        assertTrue(out.toString(), out.toString().indexOf("Decrypted string is my secret") != -1);
    }

    @Test
    public void decodesStoredValuesWithLineBreaks() throws Exception {
        PasswordUtil util = PasswordUtil.getInstance();
        // The 70-character text yields a stored form of at least 76 characters, as the substring
        // calls below need.
        String longText = "0123456789012345678901234567890123456789012345678901234567890123456789";
        String stored = util.encrypt(longText);
        // A line break after 76 characters, as in line-wrapped Base64, still decrypts to the
        // original text.
        assertEquals(longText, util.decrypt(stored.substring(0, 76) + "\n" + stored.substring(76)));
        try {
            // Spaces and "!" make the text fail to decode, which is refused with
            // CryptographyException.
            util.decrypt("not base64 !");
            org.junit.Assert.fail("text that is no Base64 must be refused");
        } catch (CryptographyException expected) {
        }
    }
}
