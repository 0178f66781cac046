/*
 * Downsamples an image file, turns it upright from its EXIF orientation, and writes it to a
 * destination path in the given format and quality. compressImage drives the flow. It creates the
 * parent directory, then calls decodeSampledBitmapFromFile. That method first reads only the image
 * bounds so calculateInSampleSize can pick a power-of-two sample size, then decodes the pixels and
 * rotates them.
 */
package com.ixvevel.qqsd.util.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class ImageUtil {
    /**
     * Static helpers only; the private constructor prevents instances.
     */
    private ImageUtil() {

    }

    /**
     * Returns a new File for destinationPath. A decode or write IOException propagates after the
     * finally block flushes and closes the stream.
     */
    static File compressImage(File imageFile, int reqWidth, int reqHeight, Bitmap.CompressFormat compressFormat, int quality, String destinationPath) throws IOException {
        FileOutputStream fileOutputStream = null;
        File file = new File(destinationPath).getParentFile();
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            fileOutputStream = new FileOutputStream(destinationPath);
            // The saved bitmap is not an exact resize: sampling only divides by powers of two, so
            // it may stay larger than reqWidth by reqHeight.
            decodeSampledBitmapFromFile(imageFile, reqWidth, reqHeight).compress(compressFormat, quality, fileOutputStream);
        } finally {
            if (fileOutputStream != null) {
                fileOutputStream.flush();
                fileOutputStream.close();
            }
        }

        return new File(destinationPath);
    }

    static Bitmap decodeSampledBitmapFromFile(File imageFile, int reqWidth, int reqHeight) throws IOException {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile loads no pixels but fills outWidth and
        // outHeight, which calculateInSampleSize reads.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);

        options.inSampleSize = calculateInSampleSize(options,reqWidth,reqHeight);
        // Must be cleared before the second decode, or it would again return no pixels and the
        // null check below would throw.
        options.inJustDecodeBounds = false;

        Bitmap bitmap=BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("Unable to decode image file: " + imageFile.getAbsolutePath());
        }
        // Orientation is read from the original file. Any value other than the three rotations
        // leaves the matrix as identity.
        ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
        int rotation =exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED);

        Matrix matrix = new Matrix();
        if (rotation == ExifInterface.ORIENTATION_ROTATE_90) {
            matrix.postRotate(90);
        } else if (rotation == ExifInterface.ORIENTATION_ROTATE_180) {
            matrix.postRotate(180);
        } else if (rotation == ExifInterface.ORIENTATION_ROTATE_270) {
            matrix.postRotate(270);
        }
         // For a 90 or 270 rotation the result has its width and height swapped.
         bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        return  bitmap;
    }

    private static  int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight){
        final int height=options.outHeight;
        final int width=options.outWidth;
        int inSampleSize=1;
        // Keeps both decoded sides at least the requested size, and images already within bounds
        // get 1. Example: 4000x3000 requested as 1000x1000 gives halves 2000 and 1500. At 1 both
        // are at least 1000, so it doubles to 2. At 2, 750 is below 1000 and the loop stops, so it
        // returns 2 and decodes 2000x1500.
        if (height>reqHeight||width>reqWidth){
            final int halfHeight=height/2;
            final int halfWidth=width/2;
            while ((halfHeight/inSampleSize)>=reqHeight&&(halfWidth/inSampleSize)>=reqWidth){
                inSampleSize*=2;
            }
        }

        return  inSampleSize;
    }
}
