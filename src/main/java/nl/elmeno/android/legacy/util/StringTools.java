/*
 * Turns bytes into hexadecimal text: toHex gives upper-case digits, and md5 gives lower-case
 * digits for a string's MD5 digest, or null when MD5 is unavailable.
 */
package nl.elmeno.android.legacy.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@Deprecated
public class StringTools {

    public static String toHex(byte[] bytes) {
        BigInteger bi = new BigInteger(1, bytes);
        // The width is twice the byte count, so leading zero bytes survive: {0x0A, 0xFF} is 2815,
        // and %04X gives 0AFF.
        return String.format("%0" + (bytes.length << 1) + "X", bi);
    }

    public static String md5(final String s) {
        final String MD5 = "MD5";
        try {
            MessageDigest digest = MessageDigest
                    .getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // The mask maps a negative byte into 0..255, so -1 becomes ff, and the loop pads a
                // single digit such as 5 to 05.
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
        }
        return null;
    }
}
