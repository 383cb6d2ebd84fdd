/*
 * File utilities that work under the app's folder in external storage, whose path getStorageDir
 * builds from the package name held by Contextor. The image helpers use a saved_images subfolder:
 * getImageDir and saveImage create the named subfolder when needed, hasImageCount counts its
 * entries, and clearImageDir deletes saved_images with everything under it. extractTestPdf decodes
 * a Base64 file from the app's external files folder into output_base64.zip and returns the path
 * of a PDF under the zip folder beside it. copyStream and readFileBytes do plain byte copies.
 */
package com.ixdevan.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileHelper {
    public static File extractTestPdf(Activity context, int from) {
        // First decode the Base64 zip and write it to a file
        byte[] zipBytes;
        byte[] encodedBytes;

        encodedBytes = readFileBytes(new File(context.getExternalFilesDir(null), "test10pages_password_zip_base64"));
        zipBytes = Base64.decode(encodedBytes, Base64.DEFAULT);
        File zipFile = new File(context.getExternalFilesDir(null), "output_base64.zip");

        // A write failure is only printed, and the method still returns the PDF path.
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(zipFile))) {
            bos.write(zipBytes);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }

        File dst = new File(context.getExternalFilesDir(null), "zip");

        return new File(context.getExternalFilesDir(null), "zip" + File.separator + "test10pages.pdf");

    }

    public interface CopyAssertsListner {

    }

    /**
     * Returns the absolute path of saved_images/dirName, creating any missing folders on the way.
     */
    public static String getImageDir(String dirName) {
        String mkDirs = getStorageDir() + "/saved_images" + File.separator + dirName;
        return ensureDir(mkDirs).getAbsolutePath();
    }

    /**
     * saved_images itself is removed along with its contents; a later getImageDir or saveImage
     * call creates it again.
     */
    public static void clearImageDir() {
        String mkDirs = getStorageDir() + "/saved_images";
        File customDir = ensureDir(mkDirs);
        deleteRecursive(customDir);
    }


    /**
     * Writes finalBitmap as a JPEG at quality 90 to customDir/fname.jpg. An existing file of that
     * name is left as it is, so each name is written once, and a changed image needs a new name.
     */
    public static void saveImage(Bitmap finalBitmap, String customDir, String fname) {
        String dir = getStorageDir() + "/saved_images" + File.separator + customDir;
        File myDir = ensureDir(dir);
        File file = new File(myDir, fname + ".jpg");

        if (file.exists()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // A half-written file would be kept for good, since existing files are never rewritten.
            file.delete();
        }
    }

    /**
     * Copies until read returns 0 or less, then closes both streams. Copy errors are printed and
     * rethrown.
     */
    public static void copyStream(InputStream in, File dst) throws Exception {
        OutputStream out = null;
        try {
            out = new FileOutputStream(dst);
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when the folder exists and holds exactly count entries, subfolders
     * included. A missing folder gives false even for count 0.
     */
    public static boolean hasImageCount(String customDir, int count) {
        String dirPath = getStorageDir() + "/saved_images" + File.separator + customDir;
        File dir = new File(dirPath);

        if (dir.exists()) {
            if (dir.listFiles().length == count) {
                return true;
            }
        }
        return false;
    }

    // Reads a whole file into a byte array
    private static byte[] readFileBytes(File file) {
        // The buffer is sized from the file length cast to int. A missing file has length 0, so an
        // empty array comes back after the FileNotFoundException is printed.
        byte[] bytes = new byte[(int) file.length()];

        try {
            BufferedInputStream buffer = new BufferedInputStream(new FileInputStream(file));
            buffer.read(bytes, 0, bytes.length);
            buffer.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bytes;
    }

    /**
     * mkdirs returns false when the folder was already there and also when it could not be made;
     * either way the same File is returned.
     */
    private static File ensureDir(String mkdirs) {
        File myDir = new File(mkdirs);
        if (myDir.mkdirs()) {
            Log.d("img_path", "created mkDirs path: " + myDir.getAbsolutePath());
        } else {
            Log.w("img_path", "existing path: " + myDir.getAbsolutePath());
        }
        return myDir;
    }

    /**
     * Builds <external storage>/Android/data/<package>/files. Contextor must already hold a
     * context, or this throws NullPointerException.
     */
    private static String getStorageDir() {
        String packageName = Contextor.getInstance().getContext().getPackageName();
        File externalPath = Environment.getExternalStorageDirectory();
        String fullPath = externalPath.getAbsolutePath() + File.separator + "Android" + File.separator + "data" + File.separator + packageName + File.separator + "files";

        return new File(fullPath).getAbsolutePath();
    }

    /**
     * Children are deleted first because File.delete removes only empty directories.
     */
    private static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }
        fileOrDirectory.delete();
    }
}
