package rede.smartrede.sdk;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

class Utils {

    private static final int BUFFER_SIZE = 128;
    private static final String TAG = "Zipper";
    private static final Gson gson = new Gson();

    private Utils() {
    }

    /**
     * Used to compress String object.  Example: 'its a long long long string'.
     *
     * @param uncompressed data
     * @return compressed data
     * @throws IOException on any error
     */
    static byte[] compress(String uncompressed) throws IOException {
        try (ByteArrayOutputStream bos = new ByteArrayOutputStream(uncompressed.length());
             GZIPOutputStream gzipOutputStream = new GZIPOutputStream(bos)) {
            // Encodes with the platform default charset, which decompress also uses, so both ends
            // must share that default to round-trip.
            gzipOutputStream.write(uncompressed.getBytes());
            // Writes the gzip trailer now. The streams only close after toByteArray, so without
            // this the result would be cut short.
            gzipOutputStream.finish();
            bos.flush();
            return bos.toByteArray();
        }
    }

    /**
     * Used to decompress Byte[] chunks
     *
     * @param compressed gzip content
     * @return original string
     * @throws IOException on any error
     */
    static String decompress(byte[] compressed) throws IOException {
        try (ByteArrayInputStream bis = new ByteArrayInputStream(compressed);
             GZIPInputStream gzipInputStream = new GZIPInputStream(bis, BUFFER_SIZE)) {
            // Collect all bytes first so multi-byte characters are not split between chunks
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] data = new byte[BUFFER_SIZE];
            int bytesRead;
            // read returns -1 only at the end of the stream, and only the bytes actually read are
            // copied.
            while ((bytesRead = gzipInputStream.read(data)) != -1) {
                output.write(data, 0, bytesRead);
            }
            return new String(output.toByteArray());
        }
    }

    static Gson getGsonObject() {
        return gson;
    }
}
