package com.galnono.apps.sri.divya.wallpapers.puzz;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;

/**
 * Utilities that help with image scaling
 */
public class ScalingUtilities {


    /**
     * Decodes an asset downsampled by calculateSampleSize, then draws it into a destination-sized
     * ARGB_8888 bitmap with filtering. Any failure falls back to ScalingPhotos.readImage with the
     * same arguments.
     */
    public static Bitmap createScaledBitmapFromAsset(Context context,String assetLocation, int destWidth,
                                                     int destHeight, ScalingLogic scalingLogic) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        try {
                    InputStream iStream = context.getAssets().open(assetLocation);

            BitmapFactory.decodeStream(iStream, null, options);

                options.inSampleSize = ScalingUtilities.calculateSampleSize(options.outWidth, options.outHeight, destWidth, destHeight, scalingLogic);
                options.inJustDecodeBounds = false;
                options.inDither = true;
                options.inPurgeable = true;

                options.inInputShareable = true;
                // Rewinds the asset stream after the bounds-only decode.
                iStream.reset();

                Bitmap unscaledBitmap = BitmapFactory.decodeStream(iStream, null, options);
                iStream.close();

                Rect srcRect = calculateSrcRect(unscaledBitmap.getWidth(), unscaledBitmap.getHeight(), destWidth, destHeight, scalingLogic);
                Rect dstRect = calculateDstRect(unscaledBitmap.getWidth(), unscaledBitmap.getHeight(), destWidth, destHeight, scalingLogic);
                // The output size comes from dstRect. For FIT it can be smaller than destWidth x
                // destHeight on one axis.
                Bitmap scaledBitmap = Bitmap.createBitmap(dstRect.width(), dstRect.height(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(scaledBitmap);
                canvas.drawBitmap(unscaledBitmap, srcRect, dstRect, new Paint(Paint.FILTER_BITMAP_FLAG));

                return scaledBitmap;

        } catch (IOException e) {
            e.printStackTrace();
            return ScalingPhotos.readImage(context,assetLocation,destWidth,destHeight);
        }
        catch (Exception e1) {

            return ScalingPhotos.readImage(context,assetLocation,destWidth,destHeight);
        }
    }

    /**
     * Integer division gives 0 or 1 when the source is not larger than the destination. For
     * example, 4000x3000 into 1000x1000 gives 4 for FIT, using the dimension that overflows most,
     * and 3 for CROP.
     */
    public static int calculateSampleSize(int srcWidth, int srcHeight, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
        // source is relatively wider than the destination
        if ((float) srcWidth / srcHeight > (float) dstWidth / dstHeight) {
            if (scalingLogic == ScalingLogic.FIT) {
                return (srcWidth / dstWidth);
            } else {
                return (srcHeight / dstHeight);
            }
        } else {
            if (scalingLogic == ScalingLogic.FIT) {
                return (srcHeight / dstHeight);
            } else {
                return (srcWidth / dstWidth);
            }
        }
    }

    /**
     * Calculates source rectangle for scaling bitmap
     *
     * @param srcWidth     : Width of source image
     * @param srcHeight    : Height of source image
     * @param dstWidth     : Width of destination area
     * @param dstHeight    : Height of destination area
     * @param scalingLogic : Logic to use to avoid image stretching
     * @return Optimal source rectangle
     */
    public static Rect calculateSrcRect(int srcWidth, int srcHeight, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {

        // For CROP, the part of the source with the destination's aspect ratio is taken, centred.
        // For example, 4000x3000 into 1000x1000 gives Rect(500, 0, 3500, 3000).
        if (scalingLogic == ScalingLogic.CROP) {
            final float srcAspect = (float) srcWidth / (float) srcHeight;
            final float dstAspect = (float) dstWidth / (float) dstHeight;

            if (srcAspect > dstAspect) {
                final int srcRectWidth = (int) (srcHeight * dstAspect);
                final int srcRectLeft = (srcWidth - srcRectWidth) / 2;
                return new Rect(srcRectLeft, 0, srcRectLeft + srcRectWidth, srcHeight);
            } else {
                final int srcRectHeight = (int) (srcWidth / dstAspect);
                final int srcRectTop = (srcHeight - srcRectHeight) / 2;
                return new Rect(0, srcRectTop, srcWidth, srcRectTop + srcRectHeight);
            }
        } else {
            return new Rect(0, 0, srcWidth, srcHeight);
        }
    }

    /**
     * Calculates destination rectangle for scaling bitmap
     *
     * @param srcWidth     : Width of source image
     * @param srcHeight    : Height of source image
     * @param dstWidth     : Width of destination area
     * @param dstHeight    : Height of destination area
     * @param scalingLogic : Logic to use to avoid image stretching
     * @return Optimal destination rectangle
     */
    public static Rect calculateDstRect(int srcWidth, int srcHeight, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {

        // For FIT, the full source is kept and one destination side shrinks to preserve the aspect
        // ratio. For example, 4000x3000 into 1000x1000 gives Rect(0, 0, 1000, 750).
        if (scalingLogic == ScalingLogic.FIT) {
            final float srcAspect = (float) srcWidth / (float) srcHeight;
            final float dstAspect = (float) dstWidth / (float) dstHeight;

            if (srcAspect > dstAspect) {
                return new Rect(0, 0, dstWidth, (int) (dstWidth / srcAspect));
            } else {
                return new Rect(0, 0, (int) (dstHeight * srcAspect), dstHeight);
            }
        } else {
            return new Rect(0, 0, dstWidth, dstHeight);
        }
    }

    public enum ScalingLogic {
        /**
         * Scales the image so that both dimensions of the image will be equal to or larger
         * than the corresponding dimension of the view. The image is then centered within
         * the view. Parts of the image may be outside of the view bounds if the scaled image
         * is larger than the view.
         */
        CROP,
        /**
         * Scales the image so that both dimensions of the image will be equal to or less
         * than the corresponding dimension of the view. The image is then centered within
         * the view. This may cause some of the view to be empty.
         */
        FIT
    }


}
