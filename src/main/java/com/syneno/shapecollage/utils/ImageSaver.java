/*
 * Saves bitmaps as compressed image files and records where the last one went. getFilePath builds
 * the target path, preferring a folder at the external storage root when it is mounted writable
 * and otherwise an app-private directory, and creates the folder if needed. saveBitmap compresses
 * into memory, writes the bytes, and then either records the path for folder "temp" or asks the
 * media scanner to index the file. saveBitmapWithTimestamp adds a date-time suffix to the name
 * first.
 */
package com.syneno.shapecollage.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageSaver {
    static int fileCounter = 1;
    static String timestamp;

    /**
     * Set by saveBitmap to the absolute path of the most recent write, and kept at its previous
     * value if a save throws.
     */
    public static String lastSavedPath = null;

    /**
     * Returns folder + "/" + name + "." + ext and may create the folder as a side effect, so each
     * call touches the file system.
     */
    public static String getFilePath(Context mContext, String imageName, String fileExt, String folderName) {
        File nomediaFile, imagePath;
        String imageFullName;
        if (isExternalStorageAvailable()) {
            nomediaFile = new File(Environment.getExternalStorageDirectory().getPath(), folderName);
        } else {
            ContextWrapper cw = new ContextWrapper(mContext);
            String path = cw.getFilesDir().getPath();

            nomediaFile = cw.getDir(folderName, Context.MODE_PRIVATE);
        }
        if (!nomediaFile.exists()) {
            nomediaFile.mkdirs();
        }
        imagePath = nomediaFile;
        imageFullName = imagePath.getAbsolutePath() + "/" + imageName + "." + fileExt;
        return imageFullName;
    }

    public static void saveBitmap(Context context, Bitmap bitmap, String fileName, String folderName, String fileExt,
                                  Bitmap.CompressFormat format, int quality, boolean isRecycled) {
        try {
            File fileTemp = new File(getFilePath(context, fileName, fileExt, folderName));
            // Any existing file at that path is deleted first, so a repeated name replaces the
            // earlier image.
            if (fileTemp.exists()) {
                fileTemp.delete();
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The whole compressed image is buffered in memory before a single write, and quality
            // is ignored by compress for PNG.
            bitmap.compress(format, quality, bytes);

            FileOutputStream fo = new FileOutputStream(getFilePath(context, fileName, fileExt, folderName));
            try {
                fo.write(bytes.toByteArray());
            } finally {
                fo.close();
            }

            // Files in "temp" are not broadcast to the media scanner.
            if (folderName.equals("temp")) {
                lastSavedPath = getFilePath(context, fileName, fileExt, folderName);
            } else {
                scanMediaFile(new File(getFilePath(context, fileName, fileExt, folderName)), context);
            }
            lastSavedPath = fileTemp.getAbsolutePath();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // The bitmap is recycled whenever isRecycled is true, even after a failed save, so callers
        // must not draw it afterwards.
        if (isRecycled) {
            bitmap.recycle();
        }
    }

    private static void scanMediaFile(File photo, Context context) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(photo);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * Returns true only for MEDIA_MOUNTED. A read-only mount or any other state gives false, which
     * sends getFilePath to private storage.
     */
    public static boolean isExternalStorageAvailable() {
        String extStorageState = Environment.getExternalStorageState();
        boolean mExternalStorageAvailable = false;
        boolean mExternalStorageWriteable = false;
        if (Environment.MEDIA_MOUNTED.equals(extStorageState)) {
            mExternalStorageAvailable = mExternalStorageWriteable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState)) {
            mExternalStorageAvailable = true;
            mExternalStorageWriteable = false;
        } else {
            mExternalStorageAvailable = mExternalStorageWriteable = false;
        }
        if (mExternalStorageAvailable && mExternalStorageWriteable) {
            return true;
        }
        return false;
    }

    public static void saveBitmapWithTimestamp(Context context, Bitmap image, String fileName, String folderName,
                                               String fileExt, Bitmap.CompressFormat format, int quality, boolean isRecycled) {
        // The pattern yyyyMMdd_HHmmss makes names sort by time. Two saves within the same second
        // produce the same name, and the later one replaces the earlier.
        timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        saveBitmap(context, image, File.separator + fileName + "_" + timestamp, folderName, fileExt, format, quality, isRecycled);
    }

}
