/*
 * Runs a live wallpaper that shows a timed slideshow of 25 images from the app's assets, with a
 * logo and "loading.." screen first. Each engine decodes the images on a background AsyncTask
 * whenever the surface size changes, and scales each one to the surface width and height into its
 * own bitmap field. drawFrame runs on the main thread through a Handler. It reads the frame delay
 * from preferences, advances a 1 to 25 counter, draws either the loading screen or the matching
 * image, and posts itself again while the wallpaper is visible. The background task writes the
 * bitmap fields and drawFrame reads them, with no synchronization between the two.
 */
package com.galnono.apps.sri.divya.wallpapers;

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

public class Album1Service extends WallpaperService {
	/**
	 * Delay in milliseconds between frames. Each drawFrame sets it from "listPref", and falls back
	 * to 3000 when the value cannot be read or parsed.
	 */
	int time ;
	Intent intent;
	/**
	 * Holds the decoded, unscaled bitmaps. It belongs to the service, so every engine it creates
	 * shares it, and each load clears and refills it.
	 */
	ArrayList<Bitmap> list = new ArrayList<Bitmap>();
	public static final String SHARED_PREFS_NAME = "preferences";
	
	SharedPreferences sp;
	
	/**
	 * Raw "listPref" string from the most recent drawFrame.
	 */
	String listPrefValue;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Each call builds a new SlideshowEngine with its own bitmaps, counters and Handler; only the
	 * service fields are shared.
	 */
	public Engine onCreateEngine() {
		return new SlideshowEngine();
	}
 
	public class SlideshowEngine extends Engine implements
			SharedPreferences.OnSharedPreferenceChangeListener {
		/**
		 * Surface width, stored by onSurfaceChanged. It is 0 until then and is the scaling target
		 * for every image.
		 */
		int x;
		int y;
		/**
		 * Starts as the app logo so the loading screen has something to draw. A load replaces it
		 * with the first asset image scaled to x by y.
		 */
		Bitmap bitmap1 = BitmapFactory.decodeResource(Album1Service.this.getResources(), R.drawable.app_logo);
		Bitmap bitmap2;
		Bitmap bitmap3;
		Bitmap bitmap4;
		Bitmap bitmap5;
		Bitmap bitmap6;
		Bitmap icon7;
		Bitmap icon8;
		Bitmap icon9;
		Bitmap icon10;
		Bitmap icon11;
		Bitmap icon12;
		Bitmap icon13;
		Bitmap icon14;
		Bitmap icon15;
		Bitmap icon16;
		Bitmap icon17;
		Bitmap icon18;
		Bitmap icon19;
		Bitmap icon20;
		Bitmap icon21;
		Bitmap icon22;
		Bitmap icon23;
		Bitmap icon24;
		Bitmap icon25;
		/**
		 * Starts at 0, so the first drawn frame shows image 1.
		 */
		int imageNumber=0;
		
		Context mContext;

		// Handler to redraw the background image
		private final Handler mHandler = new Handler();
		/**
		 * One Runnable is reused, so removeCallbacks can cancel a pending redraw before a new one
		 * is posted.
		 */
		private final Runnable mDrawFrame = new Runnable() {
			public void run() {
				drawFrame();
			}
		};

		/**
		 * Set by onVisibilityChanged and cleared by onSurfaceDestroyed; drawFrame reposts itself
		 * only while it is true.
		 */
		private boolean mVisible;
		/**
		 * White, anti-aliased stroke paint set up in the constructor and passed to every
		 * drawBitmap call.
		 */
		private final Paint mPaint = new Paint();
		int framesSinceLoad = 0;
		

		/**
		 * Set in the constructor to the "preferences" file with this engine as listener, then
		 * replaced in onCreate. drawFrame therefore reads "listPref" from the default shared
		 * preferences.
		 */
		private SharedPreferences sp;

		// constructor
		SlideshowEngine() {
			
			final Paint paint = mPaint;
			paint.setColor(0xffffffff);
			paint.setAntiAlias(true);
			paint.setStrokeWidth(2);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStyle(Paint.Style.STROKE);

			// Mode 0 is Context.MODE_PRIVATE.
			sp =Album1Service.this.getSharedPreferences("preferences", 0);
		     sp.registerOnSharedPreferenceChangeListener(this);
		    // Calls the listener once with a null key; its body is empty, so this has no effect.
		    onSharedPreferenceChanged(sp, null);
		}
		
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			
			 sp = PreferenceManager.getDefaultSharedPreferences(Album1Service.this.getBaseContext());
		}

		public void onDestroy() {
			super.onDestroy();
			// Cancels the pending redraw so the Runnable does not run against a destroyed engine.
			mHandler.removeCallbacks(mDrawFrame);
		}

		// Determine whether the wallpaper is visible
		public void onVisibilityChanged(boolean visible) {
			mVisible = visible;
			if (visible) {
				// Draws at once; because mVisible is already true, drawFrame also schedules the
				// next frame.
				drawFrame();
			} else {
				// Drops the pending redraw so no frames are drawn while hidden.
				mHandler.removeCallbacks(mDrawFrame);
			}
		}

		public void onSurfaceChanged(SurfaceHolder holder, int format, int x,
				int y) {
			super.onSurfaceChanged(holder, format, x, y);
			this.x = x;
			this.y = y;
			// Loading restarts on every size change, because the images are scaled to the new x
			// and y. startLoading also resets framesSinceLoad, so the loading screen shows again.
			startLoading();

			// framesSinceLoad goes from 0 to 1 here, so this frame shows the loading screen.
			drawFrame();
		}

		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
		}

		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// Clearing the flag first means a later drawFrame will not post itself again.
			mVisible = false;
			mHandler.removeCallbacks(mDrawFrame);
		}

		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
			// drawFrame advances imageNumber and restarts the timer, so each offset change during
			// a home-screen scroll also steps the slideshow forward one image.
			drawFrame();
		}

		private void startLoading() {
			framesSinceLoad = 0;
			// The " " argument is ignored by doInBackground.
			new LoadImagesAsync().execute(" ");
		}

		// Loads the wallpaper images from the assets and scales them to the surface size
		class LoadImagesAsync extends AsyncTask<String, String, String> {
			@Override
			public void onPreExecute() {
				super.onPreExecute();

			}

			@Override
			public String doInBackground(String... params) {
			
				try {
					
					// getResources resolves to the enclosing service, because the task is an inner
					// class.
					AssetManager assetManager = getResources().getAssets();
					
					try {
							String path="categories/pack1";
							// arr holds the entry names under path, and the loop below indexes
							// into them in that order.
							String[] arr=assetManager.list(path);
						      
						// This decodes the first 25 entries listed under categories/pack1, the
						// ones scaled below, in place of those of the last load. If the folder
						// lists fewer entries, the outer catch reports it and the images stay
						// unscaled.
						list.clear();
						for(int i=0;i<25;i++){
		                	InputStream istr = assetManager.open(path+"/"+arr[i]);
		                	
		                	 BitmapFactory.Options options = new BitmapFactory.Options();
		                	 
		                	     // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha
		                	     // channel. This reduces memory when 25 full images are decoded.
		                	     options.inPreferredConfig = Bitmap.Config.RGB_565;

					         // decodeStream returns null for data it cannot decode, and that null
					         // is added to list as it is.
					         Bitmap bitmap = BitmapFactory.decodeStream(istr, null, options);
					         istr.close();
					        list.add(bitmap);
						}
						
					} catch (IOException e) {
					    // Only the failure is logged. Scaling below still runs on whatever list
					    // holds at that point.
					    e.printStackTrace();
					
					}
					
					  // Filtered scaling to exactly x by y, which ignores aspect ratio: a 1200x800
					  // image on a 1080x1920 surface is stretched to 1080x1920.
					  bitmap1 = Bitmap.createScaledBitmap(list.get(0), x,  y, true);
					  bitmap2 = Bitmap.createScaledBitmap(list.get(1), x,  y, true);
					  bitmap3 = Bitmap.createScaledBitmap(list.get(2), x,  y, true);
					  bitmap4 = Bitmap.createScaledBitmap(list.get(3), x,  y, true);
					  bitmap5 = Bitmap.createScaledBitmap(list.get(4), x,  y, true);
					  bitmap6 = Bitmap.createScaledBitmap(list.get(5), x,  y, true);
					  icon7 = Bitmap.createScaledBitmap(list.get(6), x,  y, true);
					  icon8 = Bitmap.createScaledBitmap(list.get(7), x,  y, true);
					  icon9 = Bitmap.createScaledBitmap(list.get(8), x,  y, true);
					  icon10 = Bitmap.createScaledBitmap(list.get(9), x,  y, true);
					  icon11 = Bitmap.createScaledBitmap(list.get(10), x,  y, true);
					  icon12 = Bitmap.createScaledBitmap(list.get(11), x,  y, true);
					  icon13 = Bitmap.createScaledBitmap(list.get(12), x,  y, true);
					  icon14 = Bitmap.createScaledBitmap(list.get(13), x,  y, true);
					  icon15 = Bitmap.createScaledBitmap(list.get(14), x,  y, true);
					  icon16 = Bitmap.createScaledBitmap(list.get(15), x,  y, true);
					  icon17 = Bitmap.createScaledBitmap(list.get(16), x,  y, true);
					  icon18 = Bitmap.createScaledBitmap(list.get(17), x,  y, true);
					  icon19 = Bitmap.createScaledBitmap(list.get(18), x,  y, true);
					  icon20 = Bitmap.createScaledBitmap(list.get(19), x,  y, true);
					  icon21 = Bitmap.createScaledBitmap(list.get(20), x,  y, true);
					  icon22 = Bitmap.createScaledBitmap(list.get(21), x,  y, true);
					  icon23 = Bitmap.createScaledBitmap(list.get(22), x,  y, true);
					  icon24 = Bitmap.createScaledBitmap(list.get(23), x,  y, true);
					  icon25 = Bitmap.createScaledBitmap(list.get(24), x,  y, true);

				} catch (Exception e) {
					// A failure here leaves the fields already scaled with new images and the rest
					// with their previous values.
					e.printStackTrace();
				}
                
				// The result is not used, since onPostExecute does nothing.
				return null;
			}

			
			public void onProgressUpdate(String... progress) {
				Log.d("ANDRO_ASYNC", progress[0]);
			}

			
			@Override
			public void onPostExecute(String unused) {

			}

		}

		public void drawFrame() {
			
			final SurfaceHolder holder = getSurfaceHolder();
			 
			try {  
				
				try {
					
					// A missing key gives "3000". A value such as "5000" sets a 5 second delay,
					// and a non-numeric one ends up in the catch.
					listPrefValue = sp.getString("listPref", "3000");
					time=Integer.parseInt(listPrefValue);
				} catch (Exception e) {
					
					time=3000;
				}
				
				System.out.println(time);
			
				// lockCanvas can return null when the surface is not ready; then nothing is drawn,
				// but the next frame is still scheduled.
				Canvas c = holder.lockCanvas();
				
				if (c != null) {
					
					 saveCanvas(c);

					// All offsets are based on bitmap1's size. With a 512x512 logo on 1080x1920,
					// it is drawn at (540-256, 960-256) = (284, 704). After loading, bitmap1 is
					// 1080x1920, so the offset is (0, 0) and each image fills the surface.
					int img_center_y = bitmap1.getHeight() / 2;
					int img_center_x = bitmap1.getWidth() / 2;
					int middle_x = x / 2;
					int middle_y = y / 2;

					// imageNumber cycles through 1 to 25 and picks which image to draw. Reaching 26
					// wraps it back to 1, so after icon25 the next frame shows bitmap1 again.
					imageNumber++;
					if(imageNumber==26){
						imageNumber=1;
					}
					// Counted only when a canvas was obtained.
					framesSinceLoad++;
					// This pairs with the save() in saveCanvas, so the canvas state saved there is
					// restored before any bitmap is drawn.
					c.restore();
				
						// A drawing failure, such as an image field that is still null, is logged
						// here so the canvas is still unlocked below.
						try {

							// framesSinceLoad is reset to 0 on every surface change, so the first 25
							// frames after it show the logo with "loading.." while the background
							// task scales the images. At the default 3000 ms per frame that is
							// about 75 seconds before the slideshow starts.
							if (framesSinceLoad > 25) {
								// images are loaded in onSurfaceChanged() method
						if(imageNumber==1){
								
								// Only one branch matches per frame, so exactly one image is
								// drawn.
								c.drawBitmap(bitmap1, middle_x - img_center_x, middle_y
										- img_center_y, mPaint);}
						if(imageNumber==2){
								c.drawBitmap(bitmap2, middle_x - img_center_x, middle_y
										- img_center_y, mPaint);}
						if(imageNumber==3){
								c.drawBitmap(bitmap3, middle_x - img_center_x, middle_y
										- img_center_y, mPaint);}
						if(imageNumber==4){
								c.drawBitmap(bitmap4, middle_x - img_center_x, middle_y
										- img_center_y, mPaint);}
						if(imageNumber==5){
								c.drawBitmap(bitmap5, middle_x - img_center_x, middle_y
										- img_center_y, mPaint);}
						if(imageNumber==6){
								c.drawBitmap(bitmap6, middle_x - img_center_x, middle_y
										- img_center_y, mPaint);}
						if(imageNumber==7){
								
								c.drawBitmap(icon7, middle_x - img_center_x, middle_y
										- img_center_y, mPaint);}
						if(imageNumber==8){
								
								c.drawBitmap(icon8, middle_x - img_center_x, middle_y
										- img_center_y, mPaint);}
						if(imageNumber==9){
								
								c.drawBitmap(icon9, middle_x - img_center_x, middle_y
										- img_center_y, mPaint);}
						if(imageNumber==10){
								
								c.drawBitmap(icon10, middle_x - img_center_x, middle_y
										- img_center_y, mPaint);}
						if(imageNumber==11){
								
								c.drawBitmap(icon11, middle_x - img_center_x, middle_y
										- img_center_y, mPaint);}
						if(imageNumber==12){
								
								c.drawBitmap(icon12, middle_x - img_center_x, middle_y
										- img_center_y, mPaint);}
						if(imageNumber==13){
								
								c.drawBitmap(icon13, middle_x - img_center_x, middle_y
										- img_center_y, mPaint);}
						if(imageNumber==14){
								
								c.drawBitmap(icon14, middle_x - img_center_x, middle_y
										- img_center_y, mPaint);}
						if(imageNumber==15){
								
								c.drawBitmap(icon15, middle_x - img_center_x, middle_y
										- img_center_y, mPaint);}
						if(imageNumber==16){
								
								c.drawBitmap(icon16, middle_x - img_center_x, middle_y
										- img_center_y, mPaint);}
						if(imageNumber==17){
								
								c.drawBitmap(icon17, middle_x - img_center_x, middle_y
										- img_center_y, mPaint);}
						if(imageNumber==18){
								
								c.drawBitmap(icon18, middle_x - img_center_x, middle_y
										- img_center_y, mPaint);}
						if(imageNumber==19){
								
								c.drawBitmap(icon19, middle_x - img_center_x, middle_y
										- img_center_y, mPaint);}
						if(imageNumber==20){
								
								c.drawBitmap(icon20, middle_x - img_center_x, middle_y
										- img_center_y, mPaint);}
						if(imageNumber==21){
								
								c.drawBitmap(icon21, middle_x - img_center_x, middle_y
										- img_center_y, mPaint);}
						if(imageNumber==22){
								
								c.drawBitmap(icon22, middle_x - img_center_x, middle_y
										- img_center_y, mPaint);}
						if(imageNumber==23){
								
								c.drawBitmap(icon23, middle_x - img_center_x, middle_y
										- img_center_y, mPaint);}
						if(imageNumber==24){
								
								c.drawBitmap(icon24, middle_x - img_center_x, middle_y
										- img_center_y, mPaint);}
						if(imageNumber==25){
								
								c.drawBitmap(icon25, middle_x - img_center_x, middle_y
										- img_center_y, mPaint);}

							} else {

								// Fresh paint filling the whole canvas white, so the previous
								// frame does not show through.
								Paint paint = new Paint();
								paint.setColor(Color.WHITE);
								paint.setStyle(Paint.Style.FILL);
								c.drawPaint(paint);
								paint.setColor(Color.GREEN);
								paint.setTextSize(40);
								c.drawBitmap(bitmap1, middle_x - img_center_x, middle_y
										- img_center_y, mPaint);

								// The text is drawn only while imageNumber is 1, 2 or 3, so during
								// loading it appears for three frames out of every 25.
								if (imageNumber == 1 || imageNumber ==2 || imageNumber == 3) {
									// With the default left alignment, the text starts at the
									// surface centre rather than being centred on it; middle_y is
									// the baseline.
									c.drawText("loading..", middle_x, middle_y,
											paint);
								}

							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}

				}
				// Posts only a canvas that was actually locked.
				if (c != null)
					holder.unlockCanvasAndPost(c);
				// Reschedule the next redraw
				mHandler.removeCallbacks(mDrawFrame);
				if (mVisible) {
					// The next frame runs time milliseconds from now.
					mHandler.postDelayed(mDrawFrame, time);
				}
			} catch (Throwable e1) {
				// Throwable also covers errors such as OutOfMemoryError. If one is thrown before
				// postDelayed, no frame is scheduled until the next visibility, size or offset
				// event.
				e1.printStackTrace();
			}
		}

		public void saveCanvas(Canvas c) {
			// Pushes the canvas state; the restore() in drawFrame pops it.
			c.save();			
		}

		/**
		 * No action is taken on a change. The delay is re-read at every frame instead, so a new
		 * value applies when the next frame is scheduled.
		 */
		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
				String key) {
		}

	}

}
