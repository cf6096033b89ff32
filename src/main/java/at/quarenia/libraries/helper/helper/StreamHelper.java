/*
 * Reads a whole input stream into memory in chunks and decodes it as one String.
 */
package at.quarenia.libraries.helper.helper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamHelper {

    private static final String ENCODING = "UTF-8";

    /**
     * Reads the stream to its end as UTF-8 text and closes it.
     */
    public static String read(InputStream inputStream) throws IOException {
        try {
            final ByteArrayOutputStream output = new ByteArrayOutputStream();
            // The buffer size only sets the chunk size; the bytes are decoded once at the end, so
            // a UTF-8 character split across two reads still comes out whole.
            final byte[] buffer = new byte[4096];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, length);
            }
            return output.toString(ENCODING);
        } finally {
            // Runs even when a read throws, so the stream is closed on every path.
            inputStream.close();
        }
    }
}
