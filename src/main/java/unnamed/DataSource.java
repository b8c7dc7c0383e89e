/*
 * Holds a named in-memory byte payload with a content type. It exposes the bytes as a raw stream
 * or as a gzip-compressed file entry for a report payload. Null or zero-length data counts as
 * empty, and both accessors then return null.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

public class DataSource implements SessionFile {

    public final String fileName;
    public final String contentType;
    public final byte[] data;

    public DataSource(String fileName, String contentType, byte[] data) {
        this.fileName = fileName;
        this.contentType = contentType;
        this.data = data;
    }

    @Override
    public Report.Payload.FileEntry asFileEntry() {
        byte[] bytes = gzipBytes();
        if (bytes == null) {
            // Empty data or a compression failure yields no entry rather than an empty one.
            return null;
        }
        return Report.Payload.FileEntry.builder().setContents(bytes).setFilename(fileName).build();
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    @Override
    public InputStream getStream() {
        // Each call returns a new stream positioned at the start of the same array.
        return isEmpty() ? null : new ByteArrayInputStream(data);
    }

    public final byte[] gzipBytes() {
        if (isEmpty()) {
            return null;
        }
        try (ByteArrayOutputStream output = new ByteArrayOutputStream();
             GZIPOutputStream zippedOutput = new GZIPOutputStream(output)
        ) {
            zippedOutput.write(data);
            // finish writes the remaining compressed data and the gzip trailer before the buffer
            // is read; without it, toByteArray would return incomplete output.
            zippedOutput.finish();
            return output.toByteArray();
        } catch (IOException exception) {
            return null;
        }
    }

    public final boolean isEmpty() {
        return data == null || data.length == 0;
    }
}
