/*
 * Converts between a string and its gzip-compressed bytes entirely in memory. Both directions use
 * the platform default charset for the text, and both return null on an I/O error, or for
 * compress, on an empty input.
 */
package com.milefen.gaming.utils;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {

    public static byte[] compress(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPOutputStream gzipOut;
        try {
            gzipOut = new GZIPOutputStream(bos);
            gzipOut.write(str.getBytes());
            // Closing the gzip stream writes the remaining compressed data and the trailer, so
            // toByteArray must come after it to get a complete stream.
            gzipOut.close();
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bos.flush();
                bos.close();
            } catch (Throwable th) {
            }
        }
        return null;
    }

    /**
     * Input that is not valid gzip raises an IOException and returns null.
     */
    public static String decompress(byte[] data) {
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ByteArrayInputStream byteIn = new ByteArrayInputStream(data);
            GZIPInputStream gzipIn = new GZIPInputStream(byteIn);
            byte[] buf = new byte[32];
            int val;
            // Copies 32 bytes at a time until read returns 0 or -1, then decodes all collected
            // bytes in one step so multi-byte characters are not split across chunks.
            while ((val = gzipIn.read(buf, 0, buf.length)) > 0) {
                byteOut.write(buf, 0, val);
            }
            gzipIn.close();
            byteIn.close();
            byteOut.close();
            return byteOut.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
