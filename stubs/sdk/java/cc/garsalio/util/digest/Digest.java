/*
 * Stand-in for the cc.garsalio digest library, which no registry serves: only the member the app
 * calls, handing on to the JDK's MessageDigest.
 */
package cc.garsalio.util.digest;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Digest {
    private Digest() {
    }

    /** The MD5 of the UTF-8 bytes of input as hex, in upper case when upperCase is set. */
    public static String md5Hex(String input, boolean upperCase) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(input.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format(upperCase ? "%02X" : "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
