package stone.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** SHA-256 hashes of the SDK's tables, and the table version taken from them. */
public final class HashCalculator {
    private static final int TABLE_VERSION_LENGTH = 10;

    private HashCalculator() {
    }

    /** Base64 of the SHA-256 of the bytes. */
    public static String calculateHashCode(byte[] bytes) {
        try {
            return Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(bytes), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Hash of the whole stream, which is closed. A missing (null) or unreadable stream gives "",
     * which the callers' caches take as not yet computed.
     */
    public static String calculateHashCode(InputStream stream) {
        if (stream == null) {
            return "";
        }
        try (InputStream in = stream) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            return calculateHashCode(bytes.toByteArray());
        } catch (IOException e) {
            return "";
        }
    }

    /** The hash's letters and digits, cut to the length of a table version. */
    public static String sanitizeHashToTableVersion(String hash) {
        String alphanumeric = hash.replaceAll("[^A-Za-z0-9]", "");
        return alphanumeric.substring(0, Math.min(TABLE_VERSION_LENGTH, alphanumeric.length()));
    }
}
