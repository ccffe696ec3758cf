/*
 * Writes text files under external storage or the app's files directory, reads them back, deletes
 * them, and computes MD5 digests of files, streams and strings as lowercase hex. The write helpers
 * only build a directory path and hand it to writeToFile, which creates missing directories and
 * overwrites the target. Every path-based write, read and delete first requires
 * DeviceInfo.isSdPresent(), even for the private files directory. Failures are logged or
 * swallowed, and callers see null, false or an empty result instead of an exception.
 */
package com.milefen.gaming.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileUtils {
    private static Logger mLogger = new Logger(FileUtils.class.getSimpleName());

    /**
     * Write to SD Card directory
     */
    public static void writeToExtDir(String dir, String filename, String data) {
        // Builds a plain string path; dir may hold nested segments, and writeToFile creates them
        // all.
        String fullPath = Environment.getExternalStorageDirectory() + "/" + dir;
        // Lets writeToFile create any missing directories along the path, including nested
        // segments in dir.
        writeToFile(fullPath, filename, data);
    }

    /**
     * Write to application private directory
     */
    public static void writeToDataDir(Context context, String dir, String filename, String data) {
        // Builds the path by string concatenation, so a leading "/" in dir gives a double slash in
        // the path.
        final String fullPath = context.getFilesDir() + "/" + dir;
        writeToFile(fullPath, filename, data);
    }

    /**
     * Write to file
     */
    public static void writeToFile(String dir, String filename, String data) {
        // Silently does nothing when storage is reported absent, when data is null, or when dir or
        // filename is empty; an empty data string still creates or truncates the file.
        if (!DeviceInfo.isSdPresent() || data == null || TextUtils.isEmpty(dir) || TextUtils.isEmpty
                (filename)) {
            return;
        }

        boolean isDirExists = false;
        File directory = new File(dir);

        try {
            //Check create directory or not
            if (directory.exists() || directory.mkdirs()) {
                isDirExists = true;
            }
        } catch (Exception e) {
            mLogger.printStackTrace(e);
        }

        if (isDirExists) {
            File file;
            BufferedWriter writer = null;
            try {
                file = new File(directory, filename);
                mLogger.infoLog("writeToFile " + file.getAbsolutePath());
                // The false flag opens in truncate mode, so existing content is replaced rather
                // than appended.
                writer = new BufferedWriter(new FileWriter(file, false));
                writer.write(data);
            } catch (IOException e) {
                mLogger.printStackTrace(e);
            } finally {
                try {
                    if (writer != null) {
                        writer.close();
                    }
                } catch (IOException e) {
                    mLogger.printStackTrace(e);
                }
            }
        }
    }

    /**
     * delete file
     */
    public static boolean removeFile(String path) {
        // Returns false without touching the file system when storage is reported absent or the
        // path is empty.
        if (!DeviceInfo.isSdPresent() || TextUtils.isEmpty(path)) {
            return false;
        }

        File file = new File(path);
        return file.delete();
    }

    public static String readFromFile(Context ctx, String src) {
        Utility.checkContext(ctx);
        // Null is returned only for an empty path or absent storage; a missing file is swallowed
        // below and yields an empty string.
        if (TextUtils.isEmpty(src) || !DeviceInfo.isSdPresent()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader((new FileReader(new File(src))));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators and nothing is put back, so a file holding
                // "a\nb" reads as "ab".
                sb.append(line);
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            mLogger.printStackTrace(e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    mLogger.printStackTrace(e);
                }
            }
        }
        return sb.toString();
    }

    public static String getFileMD5(String fileSrc) {
        if (TextUtils.isEmpty(fileSrc)) {
            return null;
        }
        try {
            // The stream is closed inside getInputStreamMD5; an open failure such as a missing
            // file returns null.
            FileInputStream is = new FileInputStream(fileSrc);
            return getInputStreamMD5(is);
        } catch (Exception e) {
        }
        return null;
    }

    public static String getFileMD5(File file) {
        if (file == null) {
            return null;
        }
        try {
            FileInputStream is = new FileInputStream(file);
            return getInputStreamMD5(is);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Consumes the stream in 8192-byte chunks and always closes it; returns 32 hex characters on
     * success and null for a null stream or any read or digest error.
     */
    public static String getInputStreamMD5(InputStream is) {
        if (is != null) {
            try {
                byte[] buffer = new byte[8192];
                int length;
                MessageDigest messagedigest = MessageDigest.getInstance("MD5");
                // The loop ends when read returns 0 or -1, so a stream that returns 0 before the
                // end stops hashing early.
                while ((length = is.read(buffer)) > 0) {
                    messagedigest.update(buffer, 0, length);
                }

                return toHexString(messagedigest.digest(), "");

            } catch (Exception e) {
                mLogger.errorLog("getFileMD5 has an exception " + e.getMessage());
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        mLogger.printStackTrace(e);
                    }
                }
            }
        }
        return null;
    }

    public static String getStringMD5(String string) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            messagedigest.reset();
            // Hashes the UTF-8 bytes, so the digest does not depend on the platform default
            // charset; an empty or null string returns null rather than the digest of empty input.
            messagedigest.update(string.getBytes("UTF-8"));
            return toHexString(messagedigest.digest(), "");
        } catch (Exception e) {
            mLogger.printStackTrace(e);
        }
        return null;
    }

    public static String toHexString(byte[] bytes, String separator) {
        StringBuilder stringbuilder = new StringBuilder();
        for (byte bt : bytes) {
            // Masking with 0xFF turns a negative byte into 0..255, e.g. -1 becomes "ff", and a
            // one-digit result is zero-padded, so 0x0A becomes "0a" and each byte maps to exactly
            // two characters.
            String s = Integer.toHexString(bt & 0xFF);
            if (s.length() == 1) {
                stringbuilder.append("0").append(s);
            } else {
                stringbuilder.append(s);
            }
        }
        return stringbuilder.toString();
    }
}
