/*
 * Stand-in for the cc.garsalio digest library, which no registry serves: only the members the app
 * calls, handing on to java.util.Base64.
 */
package cc.garsalio.util.digest;

import java.nio.charset.StandardCharsets;

public final class Base64 {
    private Base64() {
    }

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String data) {
        return java.util.Base64.getDecoder().decode(data);
    }

    public static byte[] decode(byte[] data) {
        return decode(new String(data, StandardCharsets.US_ASCII));
    }
}
