/*
 * Copies every byte from one stream to another in 1024-byte chunks, then closes both streams
 * whether the copy succeeds or fails.
 */
package nl.elmeno.android.legacy.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@Deprecated
public class FileTools {
    public static void copyStream(InputStream input, OutputStream output)
            throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        try {
            while ((bytesRead = input.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
            }
        } finally {
            // The nested finally still closes output when closing input or flushing throws.
            try {
                input.close();
                output.flush();
            } finally {
                output.close();
            }
        }
    }
}
