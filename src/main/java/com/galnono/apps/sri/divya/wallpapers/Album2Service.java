/*
 * Runs a live wallpaper that loads images from the asset folder categories/pack2 and shows them
 * full screen one at a time in a fixed cycle. Each engine starts a background task once the
 * surface size is known. The task decodes the assets, scales 25 of them to that size and stores
 * them in engine fields. drawFrame reads those fields on the main thread, picks one with a counter
 * that runs from 1 to 25, and reposts itself through a Handler after a delay read from
 * preferences. For the first 25 frames after each size change it draws a white screen with the
 * logo instead.
 */
package com.galnono.apps.sri.divya.wallpapers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Album2Service extends WallpaperService {

    public static final String SHARED_PREFS_NAME = "preferences";
    String listPrefValue;
    Intent intent;
    /**
     * Holds the bitmaps decoded from the asset folder by the last load, in listing order; the
     * engine's task fills it and then reads entries 0 to 24 by index.
     */
    ArrayList<Bitmap> list = new ArrayList<>();
    ArrayList<Bitmap> list1 = new ArrayList<>();
    SharedPreferences sp;
    /**
     * Delay between frames in milliseconds; drawFrame reloads it from preferences at the start of
     * every call.
     */
    int time;

    @Override
    public WallpaperService.Engine onCreateEngine() {
        return new SlideshowEngine();
    }

    /**
     * Draws one wallpaper instance; its Handler, counters and bitmaps belong to the engine, while
     * the decoded-image list and the delay live in the outer service.
     */
    public class SlideshowEngine extends WallpaperService.Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
        Bitmap bitmap2, bitmap3, bitmap4, bitmap5, bitmap6;

        Bitmap icon7, icon8, icon9, icon10, icon11, icon12;
        Bitmap icon13, icon14, icon15, icon16, icon17, icon18;
        Bitmap icon19, icon20, icon21, icon22, icon23, icon24, icon25;

        BroadcastReceiver brScreenOff;
        int frame = 0;
        /**
         * Selects which of the 25 images to draw; it runs 1..25 and wraps, and nothing resets it,
         * so the cycle carries on across size changes.
         */
        int imageNumber = 0;
        int x, y;
        Context mContext;

        /**
         * The Handler is bound to the thread that builds the engine, so mDrawFrame and every
         * rescheduled drawFrame run on that thread.
         */
        private final Handler mHandler = new Handler();
        private final Runnable mDrawFrame = new Runnable() {
            public void run() {
                drawFrame();
            }
        };
        /**
         * Gates rescheduling: drawFrame posts the next frame only while this is true, so a hidden
         * or destroyed surface stops the redraw loop.
         */
        private boolean mVisible;
        private final Paint mPaint = new Paint();
        private SharedPreferences sp;

        SlideshowEngine() {
            final Paint paint = mPaint;

            paint.setColor(0xffffffff);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(2);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStyle(Paint.Style.STROKE);
            // The named preferences file is used only to register the listener here; onCreate
            // later points sp at the default preferences, which drawFrame reads.
            sp = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
            sp.registerOnSharedPreferenceChangeListener(this);
            onSharedPreferenceChanged(sp, null);
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // From here on sp refers to the default preferences, the file that drawFrame reads
            // "listPref" from; the listener stays registered on the file opened in the
            // constructor.
            sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Removing the pending runnable stops the redraw loop, so the Handler no longer calls
            // into a destroyed engine.
            mHandler.removeCallbacks(mDrawFrame);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            mVisible = visible;
            if (visible) {
                // Draws at once and, because mVisible is already true, schedules the next frame;
                // hiding only cancels the pending one.
                drawFrame();
            } else {
                mHandler.removeCallbacks(mDrawFrame);
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // The size is needed before loading starts: the task scales every image to exactly x
            // by y, and drawFrame centres on x/2, y/2.
            x = width;
            y = height;
            // Each size change reloads and rescales the images and resets framesSinceLoad, so the
            // loading screen shows again for the next 25 frames.
            startLoading();
            drawFrame();
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            mVisible = false;
            mHandler.removeCallbacks(mDrawFrame);
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset,
                                     float xOffsetStep, float yOffsetStep,
                                     int xPixelOffset, int yPixelOffset) {
            // Scrolling the home screen forces a redraw, and that also moves the cycle on by one
            // image, because every drawFrame call advances the counters.
            drawFrame();
        }

        // Shows the app logo until the first image has been scaled to the screen size
        Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.app_logo);

        /**
         * The frame count is reset before the task starts, so drawFrame keeps showing the loading
         * screen while decoding runs.
         */
        private void startLoading() {
            framesSinceLoad = 0;
            // doInBackground ignores this argument.
            new LoadImagesAsync().execute(" ");
        }

        class LoadImagesAsync extends AsyncTask<String, String, String> {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            /**
             * Runs off the main thread. It decodes listing entries 0 to 24 into list, then scales
             * them to the surface size. Any exception is reported and ends the task, leaving the
             * fields it has not reached yet unchanged, so bitmap1 keeps the logo if scaling never
             * got that far.
             */
            @Override
            public String doInBackground(String... params) {
                try {
                    AssetManager assetmanagerLoad = getResources().getAssets();
                    InputStream is;
                    BitmapFactory.Options options;
                    Bitmap btmp;
                    try {
                        String[] files = assetmanagerLoad.list("categories/pack2");
                        list.clear();
                        for (int i = 0; i < 25; i++) {
                            is = assetmanagerLoad.open("categories/pack2/" + files[i]);
                            options = new BitmapFactory.Options();
                            // RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha; for
                            // example, a 1080x1920 image takes about 4.1 MB instead of 8.3 MB.
                            options.inPreferredConfig = Bitmap.Config.RGB_565;
                            btmp = BitmapFactory.decodeStream(is, null, options);
                            is.close();
                            list.add(btmp);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Scaling to exactly x by y fills the surface and ignores the source aspect
                    // ratio, with filtering on. This also replaces the logo in bitmap1 with the
                    // first image.
                    bitmap1 = Bitmap.createScaledBitmap(list.get(0), x, y, true);
                    bitmap2 = Bitmap.createScaledBitmap(list.get(1), x, y, true);
                    bitmap3 = Bitmap.createScaledBitmap(list.get(2), x, y, true);
                    bitmap4 = Bitmap.createScaledBitmap(list.get(3), x, y, true);
                    bitmap5 = Bitmap.createScaledBitmap(list.get(4), x, y, true);
                    bitmap6 = Bitmap.createScaledBitmap(list.get(5), x, y, true);
                    icon7 = Bitmap.createScaledBitmap(list.get(6), x, y, true);
                    icon8 = Bitmap.createScaledBitmap(list.get(7), x, y, true);
                    icon9 = Bitmap.createScaledBitmap(list.get(8), x, y, true);
                    icon10 = Bitmap.createScaledBitmap(list.get(9), x, y, true);
                    icon11 = Bitmap.createScaledBitmap(list.get(10), x, y, true);
                    icon12 = Bitmap.createScaledBitmap(list.get(11), x, y, true);
                    icon13 = Bitmap.createScaledBitmap(list.get(12), x, y, true);
                    icon14 = Bitmap.createScaledBitmap(list.get(13), x, y, true);
                    icon15 = Bitmap.createScaledBitmap(list.get(14), x, y, true);
                    icon16 = Bitmap.createScaledBitmap(list.get(15), x, y, true);
                    icon17 = Bitmap.createScaledBitmap(list.get(16), x, y, true);
                    icon18 = Bitmap.createScaledBitmap(list.get(17), x, y, true);
                    icon19 = Bitmap.createScaledBitmap(list.get(18), x, y, true);
                    icon20 = Bitmap.createScaledBitmap(list.get(19), x, y, true);
                    icon21 = Bitmap.createScaledBitmap(list.get(20), x, y, true);
                    icon22 = Bitmap.createScaledBitmap(list.get(21), x, y, true);
                    icon23 = Bitmap.createScaledBitmap(list.get(22), x, y, true);
                    icon24 = Bitmap.createScaledBitmap(list.get(23), x, y, true);
                    icon25 = Bitmap.createScaledBitmap(list.get(24), x, y, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onProgressUpdate(String... values) {
                Log.d("ANDRO_ASYNC", values[0]);
            }

            @Override
            public void onPostExecute(String result) {
            }
        }

        /**
         * Counts the frames drawn since the last startLoading; while it is at most 25, drawFrame
         * draws the loading screen.
         */
        int framesSinceLoad = 0;

        /**
         * Reads the delay, locks the canvas, draws either the loading screen or the current image,
         * posts the canvas and then schedules the next call.
         */
        public void drawFrame() {
            final SurfaceHolder holder = getSurfaceHolder();
            try {
                // "listPref" is stored as a string: "5000" gives a five-second interval, a missing
                // value falls back to "3000", and text that does not parse lands in the catch,
                // which also uses 3000.
                listPrefValue = sp.getString("listPref", "3000");
                time = Integer.parseInt(listPrefValue);
            } catch (Exception e) {
                time = 3000;

            }
            System.out.println(time);
            Canvas c = null;
            try {
                c = holder.lockCanvas();
                if (c != null) {
                    try {
                        saveCanvas(c);
                        // Half sizes centre the bitmap: on a 1080x1920 surface a 512x512 logo
                        // lands at (540-256, 960-256) = (284, 704), while a bitmap scaled to the
                        // full surface lands at (0, 0).
                        int h = bitmap1.getHeight() / 2;
                        int w = bitmap1.getWidth() / 2;
                        int centerX = x / 2;
                        int centerY = y / 2;
                        // Advances the cycle: 25 becomes 26 and wraps to 1, so imageNumber is
                        // always in 1..25 in the checks below.
                        imageNumber = imageNumber + 1;
                        if (imageNumber == 26) {
                            imageNumber = 1;
                        }
                        framesSinceLoad = framesSinceLoad + 1;
                        // Pairs with the save() in saveCanvas; without that save, this restore
                        // would have no saved state to pop.
                        c.restore();
                        try {
                            // The 26th frame after a size change is the first to show a loaded
                            // image; at the default 3000 ms that is 75 seconds of loading screen,
                            // unless other callbacks redraw sooner.
                            if (framesSinceLoad > 25) {
                                if (imageNumber == 1) {
                                    c.drawBitmap(bitmap1, centerX - w, centerY - h, mPaint);
                                }
                                if (imageNumber == 2) {
                                    c.drawBitmap(bitmap2, centerX - w, centerY - h, mPaint);
                                }
                                if (imageNumber == 3) {
                                    c.drawBitmap(bitmap3, centerX - w, centerY - h, mPaint);
                                }
                                if (imageNumber == 4) {
                                    c.drawBitmap(bitmap4, centerX - w, centerY - h, mPaint);
                                }
                                if (imageNumber == 5) {
                                    c.drawBitmap(bitmap5, centerX - w, centerY - h, mPaint);
                                }
                                if (imageNumber == 6) {
                                    c.drawBitmap(bitmap6, centerX - w, centerY - h, mPaint);
                                }
                                if (imageNumber == 7) {
                                    c.drawBitmap(icon7, centerX - w, centerY - h, mPaint);
                                }
                                if (imageNumber == 8) {
                                    c.drawBitmap(icon8, centerX - w, centerY - h, mPaint);
                                }
                                if (imageNumber == 9) {
                                    c.drawBitmap(icon9, centerX - w, centerY - h, mPaint);
                                }
                                if (imageNumber == 10) {
                                    c.drawBitmap(icon10, centerX - w, centerY - h, mPaint);
                                }
                                if (imageNumber == 11) {
                                    c.drawBitmap(icon11, centerX - w, centerY - h, mPaint);
                                }
                                if (imageNumber == 12) {
                                    c.drawBitmap(icon12, centerX - w, centerY - h, mPaint);
                                }
                                if (imageNumber == 13) {
                                    c.drawBitmap(icon13, centerX - w, centerY - h, mPaint);
                                }
                                if (imageNumber == 14) {
                                    c.drawBitmap(icon14, centerX - w, centerY - h, mPaint);
                                }
                                if (imageNumber == 15) {
                                    c.drawBitmap(icon15, centerX - w, centerY - h, mPaint);
                                }
                                if (imageNumber == 16) {
                                    c.drawBitmap(icon16, centerX - w, centerY - h, mPaint);
                                }
                                if (imageNumber == 17) {
                                    c.drawBitmap(icon17, centerX - w, centerY - h, mPaint);
                                }
                                if (imageNumber == 18) {
                                    c.drawBitmap(icon18, centerX - w, centerY - h, mPaint);
                                }
                                if (imageNumber == 19) {
                                    c.drawBitmap(icon19, centerX - w, centerY - h, mPaint);
                                }
                                if (imageNumber == 20) {
                                    c.drawBitmap(icon20, centerX - w, centerY - h, mPaint);
                                }
                                if (imageNumber == 21) {
                                    c.drawBitmap(icon21, centerX - w, centerY - h, mPaint);
                                }
                                if (imageNumber == 22) {
                                    c.drawBitmap(icon22, centerX - w, centerY - h, mPaint);
                                }
                                if (imageNumber == 23) {
                                    c.drawBitmap(icon23, centerX - w, centerY - h, mPaint);
                                }
                                if (imageNumber == 24) {
                                    c.drawBitmap(icon24, centerX - w, centerY - h, mPaint);
                                }
                                if (imageNumber == 25) {
                                    c.drawBitmap(icon25, centerX - w, centerY - h, mPaint);
                                }
                            } else {
                                // Loading screen: a white fill, then bitmap1 centred (the logo, or
                                // the first image once it is scaled), then green text.
                                Paint paint = new Paint();
                                paint.setColor(Color.WHITE);
                                paint.setStyle(Paint.Style.FILL);
                                c.drawPaint(paint);

                                paint.setColor(Color.GREEN);
                                paint.setTextSize(40);

                                c.drawBitmap(bitmap1, centerX - w, centerY - h, mPaint);
                                // The text is drawn only when imageNumber is 1 to 3, so it appears
                                // on at most three of every 25 frames.
                                if (imageNumber == 1 || imageNumber == 2 || imageNumber == 3) {
                                    // drawText treats centerX as the left end of the baseline, so
                                    // the text starts at the centre of the screen instead of being
                                    // centred on it.
                                    c.drawText("loading..", centerX, centerY, paint);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } finally {
                    }
                }
                if (c != null) {
                    holder.unlockCanvasAndPost(c);
                }
                // Cancelling first keeps only one redraw pending, even though visibility, size and
                // offset callbacks also call drawFrame.
                mHandler.removeCallbacks(mDrawFrame);
                if (mVisible) {
                    mHandler.postDelayed(mDrawFrame, time);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        /**
         * Only saves the canvas state; drawFrame calls restore straight afterwards, so the pair
         * leaves the canvas unchanged.
         */
        public void saveCanvas(Canvas c) {
            c.save();
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
