/*
 * Loads images from the app's assets and rescales them to the screen width through static,
 * stateless methods. readImage first decodes with a sample size worked out from the image bounds
 * and rounded up to a power of two, then scales the result with a matrix by the factor from
 * calculateFactor. readBlurryImage decodes at a fixed one eighth, blurs, and applies the same
 * rescale. scaleBitmapToDimension runs only the rescale on a bitmap the caller already holds. The
 * decode helpers read the asset stream twice, rewinding between passes, and return null when
 * anything throws.
 */
package com.galnono.apps.sri.divya.wallpapers.puzz;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import com.galnono.apps.sri.divya.wallpapers.TrishaApp;

import java.io.InputStream;

public class ScalingPhotos {

    private static final int FULLSCREEN=0;

    /**
     * Rescales an already decoded bitmap. The input bitmap is recycled here unless it is the
     * result, so the caller must not draw or read it after this call returns.
     */
    public static Bitmap scaleBitmapToDimension(Context context,Bitmap imageDecoded, int screenWidth, int screenHeight) {

        Matrix matrix = new Matrix();
        matrix.set(new Matrix());
        float scaleFactor;
        scaleFactor = calculateFactor(FULLSCREEN, imageDecoded, screenWidth, screenHeight);

        matrix.reset();
        matrix.postScale(scaleFactor, scaleFactor);
        // Filtering is on, so shrinking or enlarging is smoothed; a factor of 0.5 turns 1500x800
        // into 750x400.
        Bitmap scaledBitmap = Bitmap.createBitmap(imageDecoded, 0, 0, imageDecoded.getWidth(), imageDecoded.getHeight(), matrix, true);

        Log.v("After bitmap scaling", "Height " + String.valueOf(scaledBitmap.getHeight()) + "Weight " + String.valueOf(scaledBitmap.getWidth()));

        // the source bitmap is no longer needed once the scaled copy exists; at a factor of one
        // createBitmap may hand back the source itself, which is then kept
        if (scaledBitmap != imageDecoded) imageDecoded.recycle();
        matrix.reset();

        return scaledBitmap;
    }

    /**
     * Downsamples coarsely during decoding to save memory, then scales exactly. For a 3000x2000
     * asset on a 1080x1920 screen, decoding gives 750x500 and the factor of 1.44 gives 1080x720.
     */
    public static Bitmap readImage(Context context, String resourceName, int screenWidth, int screenHeight) {

        Matrix matrix = new Matrix();
        matrix.set(new Matrix());
        float scaleFactor;
        // Height precedes width here, matching returnScaledResource's parameter order; a rotation
        // of 0 keeps calculateInSampleSize off its rotated branch.
        Bitmap imageDecoded = returnScaledResource(context, resourceName, 0.0f, screenHeight, screenWidth);
        Log.v("Ekran: ", "Visina " + String.valueOf(screenHeight) + "Sirina " + String.valueOf(screenWidth));

        scaleFactor = calculateFactor(FULLSCREEN, imageDecoded, screenWidth, screenHeight);
        Log.v("Pre skaliranja bitmape", "Visina " + String.valueOf(imageDecoded.getHeight()) + "Sirina " + String.valueOf(imageDecoded.getWidth()));

        matrix.reset();
        matrix.postScale(scaleFactor, scaleFactor);
        imageDecoded = Bitmap.createBitmap(imageDecoded, 0, 0, imageDecoded.getWidth(), imageDecoded.getHeight(), matrix, true);

        Log.v("After bitmap scaling", "Visina " + String.valueOf(imageDecoded.getHeight()) + "Sirina " + String.valueOf(imageDecoded.getWidth()));

        matrix.reset();

        return imageDecoded;
    }

    // same as readImage, but the asset is downsampled and blurred first
    public static Bitmap readBlurryImage(Context context, String resourceName, int screenWidth, int screenHeight) {

        Matrix matrix = new Matrix();
        float scaleFactor;


        // The bitmap arrives at one eighth per side and already blurred, so the rescale below
        // usually enlarges it: a 4000x3000 asset decodes near 500x375 and, on a 1080-wide screen,
        // is scaled by 2.16 to about 1080x810.
        Bitmap imageDecoded = returnBlurryScaledResource(context, resourceName);

        matrix.set(new Matrix());

        Log.v("Ekran: ", "Visina " + String.valueOf(screenHeight) + "Sirina " + String.valueOf(screenWidth));

        scaleFactor = calculateFactor(FULLSCREEN, imageDecoded, screenWidth, screenHeight);
        Log.v("Pre skaliranja bitmape", "Visina " + String.valueOf(imageDecoded.getHeight()) + "Sirina " + String.valueOf(imageDecoded.getWidth()));

        matrix.reset();
        matrix.postScale(scaleFactor, scaleFactor);
        imageDecoded = Bitmap.createBitmap(imageDecoded, 0, 0, imageDecoded.getWidth(), imageDecoded.getHeight(), matrix, true);

        Log.v("After bitmap scaling", "Visina " + String.valueOf(imageDecoded.getHeight()) + "Sirina " + String.valueOf(imageDecoded.getWidth()));

        matrix.reset();
        return imageDecoded;
    }

    /**
     * Decodes at a fixed sample size, then hands the bitmap to the application's fastblur; returns
     * null if opening, decoding or blurring throws.
     */
    private static Bitmap returnBlurryScaledResource(Context context, String resourceName) {
        try {

            BitmapFactory.Options pOptions = new BitmapFactory.Options();
            pOptions.inJustDecodeBounds = true;

            Log.v("returnScaledResource", "Asset path je: " + resourceName);


            InputStream iStream=context.getAssets().open(resourceName);

            // Keeps one pixel in eight along each side, a sixty-fourth of the pixels, whatever the
            // image or screen size.
            pOptions.inSampleSize = 8;
            pOptions.inJustDecodeBounds = false;
            pOptions.inDither = false;
            pOptions.inPurgeable = true;

            pOptions.inInputShareable = true;
            iStream.reset();

            // Undecodable data yields null here; the size log below then throws, and the catch
            // turns that into a null return.
            Bitmap bitmap = BitmapFactory.decodeStream(iStream, null, pOptions);
            iStream.close();

            Log.v("Prvo ucitavanje bitmape", "Visina " + String.valueOf(bitmap.getHeight()) + "Sirina " +

                    String.valueOf(bitmap.getWidth()));


            // The cast needs the application object to be a TrishaApp; otherwise the
            // ClassCastException lands in the catch and null is returned.
            bitmap= ((TrishaApp) context.getApplicationContext()).fastblur(bitmap,10);

            return bitmap;
        } catch (Exception e) {
            Log.v("ERROR", e.toString());
            return null;
        }


    }

    /**
     * Decodes no larger than needed: a bounds-only pass, a sample size from calculateInSampleSize,
     * then the real decode. rotation only picks calculateInSampleSize's branch. A missing asset or
     * bad data gives null.
     */
    private static Bitmap returnScaledResource(Context context, String resourceName, float rotation, int screenHeight, int screenWidth) {
        try {

            BitmapFactory.Options pOptions = new BitmapFactory.Options();
            pOptions.inJustDecodeBounds = true;

            Log.v("returnScaledResource", "Asset path je: " + resourceName);


            InputStream iStream=context.getAssets().open(resourceName);

            // first pass only reads the image bounds
            BitmapFactory.decodeStream(iStream, null, pOptions);

            pOptions.inDither = true;
            pOptions.inPurgeable = true;
            pOptions.inInputShareable = true;

            // Relies on outWidth and outHeight filled in by the bounds pass above, so it must come
            // after that pass.
            pOptions.inSampleSize = calculateInSampleSize(pOptions, screenWidth, screenHeight, rotation);
            int height = pOptions.outHeight;
            int width = pOptions.outWidth;
            Log.v("Original", "Visina " + String.valueOf(height) + "Sirina " + String.valueOf(width));
            // round the sample size up to the next power of two
            if (pOptions.outHeight >= screenHeight || pOptions.outWidth >= screenWidth) {
                // Only images at least as large as the screen on one side are rounded: 3 becomes
                // 2^ceil(log2 3) = 4, 5 becomes 8, and 1 already counts as a power of two.
                if (!isPowerOfTwo(pOptions.inSampleSize)) {
                    pOptions.inSampleSize = (int) Math.pow(2d, Math.ceil(Math.log(pOptions.inSampleSize) / Math.log(2d)));
                }
            }

            pOptions.inJustDecodeBounds = false;
            // The bounds pass consumed the stream, so it is rewound; otherwise the second decode
            // would start at the end and return null.
            iStream.reset();

            Bitmap bitmap = BitmapFactory.decodeStream(iStream, null, pOptions);
            iStream.close();

            Log.v("Prvo ucitavanje bitmape", "Visina " + String.valueOf(bitmap.getHeight()) + "Sirina " +

                    String.valueOf(bitmap.getWidth()));

            return bitmap;
        } catch (Exception e) {
            Log.v("ERROR", e.toString());
            return null;
        }

    }

    /**
     * Halves num while it is even and above 1, then checks for 1: 8→4→2→1 gives true, 12→6→3 gives
     * false, and 0 or negatives give false.
     */
    public static boolean isPowerOfTwo(int num) {
        while (((num % 2) == 0) && num > 1) {
            num /= 2;
        }
        return (num == 1);
    }

    /**
     * Returns the smallest whole divisor that brings each side within the requested size, or 1
     * when the image already fits both.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight, float rotation) {

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            int heightRatio;
            int widthRatio;

            // A landscape image shown at 90 or 270 degrees is measured against the swapped
            // request: 4000x3000 into 1080x1920 gives max(ceil(4000/1920), ceil(3000/1080)) =
            // max(3, 3) = 3.
            if (height < width && (rotation == 90.0f || rotation == 270.0f)) {

                widthRatio = (int) Math.ceil((float) width / reqHeight);
                heightRatio = (int) Math.ceil((float) height / reqWidth);

                inSampleSize = widthRatio > heightRatio ? widthRatio : heightRatio;
            } else {

                // Both branches below take the larger of the two rounded-up ratios, so the
                // orientation test does not change the result.
                if (height > width) {

                    inSampleSize = (int) Math.ceil((float) height / (float) reqHeight);
                    int tempratio = (int) Math.ceil((float) width / (float) reqWidth);

                    if (inSampleSize <= tempratio) {

                        inSampleSize = tempratio;
                    }
                } else {

                    inSampleSize = (int) Math.ceil((float) height / (float) reqHeight);
                    int temp2 = (int) Math.ceil((float) width / (float) reqWidth);

                    if (inSampleSize <= temp2) {

                        inSampleSize = temp2;
                    }
                }

            }
        }
        return inSampleSize;
    }


    /**
     * Gives the uniform scale for the public methods' matrix; no case reads heightScreen, so every
     * bound is the screen width.
     */
    private static float calculateFactor(int screenType, Bitmap bitmap, int widthScreen, int heightScreen) {

        float factor = 0.0f;

        switch (screenType) {
            case 1:
                factor = (float) widthScreen / bitmap.getHeight();
                break;
            case 2:
                factor = (float) widthScreen / bitmap.getWidth();
                break;
            case 3:
            case 5:
                factor = 1.0f;
                break;
            case 4:
                factor = (float) widthScreen / bitmap.getHeight();
                break;
            default:
            // default shares this block, so any unlisted type scales like FULLSCREEN.
            case FULLSCREEN:
                Log.v("Visina ekrana je", String.valueOf(widthScreen));
                // A bitmap wider than the screen shrinks to the screen width: 1500x800 on a
                // 1080-wide screen gives 0.72, so 1080x576.
                if (bitmap.getWidth() > widthScreen) {
                    Log.v("GetScaleFactor", "sirina veca od visine bmp i sirine ekrana");
                    factor=(float)widthScreen / bitmap.getWidth();
                }
                else if
                        (bitmap.getHeight() > widthScreen)
                {
                        // The width fits but the height exceeds the screen width, so the height is
                        // brought to it: 800x1500 gives 0.72, so 576x1080.
                        Log.v("GetScaleFactor 2. uslov", "visina" + String.valueOf(bitmap.getHeight())+"veca od " +
                                "sirine bmp i visine ekrana");
                        Log.v("GetScaleFactor",String.valueOf(widthScreen/bitmap.getHeight()));

                        factor=(float)widthScreen/bitmap.getHeight();

                }
                else {
                    Log.v("GetScaleFactor", "ostalo");

                    // Both sides fit, so this is screen width over the longer side, at least 1,
                    // and enlarges: 750x500 on 1080 gives min(1.44, 2.16) = 1.44, so 1080x720.
                    factor = Math.min((float)widthScreen / bitmap.getWidth(), (float)widthScreen / bitmap.getHeight());
                }
                break;
        }
        return factor;
    }
}
