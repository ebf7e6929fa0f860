/*
 * Serves as the Android application object of a puzzle app and keeps process-wide static state:
 * screen metrics, item sizes, the sound pool, the puzzle categories and the list of selected
 * games. onCreate fills that state. It reads the sound preference, measures the screen, starts a
 * background task that builds the sound pool, and registers two free asset categories. Puzzle
 * progress lives in .data.txt files as a JSON array of id and puzzle_state entries:
 * savePuzzleGameState creates or patches one, and readCategoryPuzzleStates applies one back onto
 * the selected games by position. A counter file holds two integers joined by '+', and fastblur
 * returns a stack-blurred copy of a bitmap.
 */
package com.galnono.apps.sri.divya.wallpapers;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.galnono.apps.sri.divya.wallpapers.puzz.Category;
import com.galnono.apps.sri.divya.wallpapers.puzz.CategoryType;
import com.galnono.apps.sri.divya.wallpapers.puzz.PuzzleGame;
import com.galnono.apps.sri.divya.wallpapers.puzz.PuzzleGameState;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Most fields are static, so every component sees the same values, and those assigned in onCreate
 * hold their declared defaults until onCreate has run.
 */
public class TrishaApp extends Application {

    /**
     * Keys into mSoundPoolMap, alongside the literal keys 91, 113, 115 and 119 that setupSounds
     * registers; playSound takes these keys, not SoundPool sound ids.
     */
    public static final int LOCKED = 114;
    public static final int SOUND_ACTIVATED = 121;
    public static final int BLUR = 122;

    /**
     * Filled by setupSounds from the music stream. leftVolume and rightVolume are curVolume /
     * maxVolume, e.g. 10 of 15 gives about 0.67, and stay fixed until setupSounds runs again.
     */
    public static float curVolume;
    public static float maxVolume;
    public static float leftVolume;
    public static float rightVolume;
    public static int priority = 1;

    public static int puzzleDim = 0;

    // Unlock counter of the puzzles: read from the counter file, else from prefs "Brojac".
    public static int brojacNotifikacija;

    public static Bitmap puzzleGameImage;

    public static PuzzleGame selectedPuzzleGame = null;

    public static final String LOG_TAG = "PUZZLE_LOGic";
    public static ArrayList<PuzzleGame> listofSelectedPuzzleGames = new ArrayList<>();
    public static ArrayList<Category> puzzleCategories = new ArrayList<Category>();
    public static AudioManager mAudioManager = null;
    public static SoundPool mSoundPool = null;
    /**
     * Assigned on the AsyncLoadSounds thread and read by playSound on the caller's thread;
     * volatile makes the new map reference visible across those threads.
     */
    public static volatile HashMap<Integer, Integer> mSoundPoolMap = null;

    public static SharedPreferences prefs = null;
    public static SharedPreferences.Editor editor;

    /**
     * onCreate replaces both values with names built from the package name, so the values here
     * apply only before onCreate runs.
     */
    String NOTIF_COUNTER_FILE = ".notif_counter.dat";
    String NOTIF_COUNTER_FOLDER_NAME = "download";

    public static float screenDensity = 0;
    public static double screenInches = 0;
    public static int adViewHolderHeight = 0;
    public static int screenHeight = 0, screenWidth = 0;
    /**
     * onCreate overwrites this with the string resource firstIndexOfLockedPuzzleInCategory, which
     * must parse as an int or onCreate throws NumberFormatException.
     */
    static int FIRST_INDEX_OF_LOCKED_PUZZLE = 5;
    /**
     * Set by changeItemSize to just under half the screen width each.
     */
    public static int ITEM_WIDTH, HOLDER_WIDTH;
    /**
     * onCreate overwrites this with twice the number of entries in the first category's previews
     * asset folder.
     */
    static int totalNumOfPuzzles = 25;

    public static Bitmap bluredBitmap = null;
    public static final String CTG_FREE_PACK1 = "assets://categories/pack1";
    public static final String CTG_FREE_PACK2 = "assets://categories/pack2";

    public static boolean puzzleUpdated = false;


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, before onCreate, so classes in secondary dex files can be
        // loaded by the time the rest of the application starts.
        MultiDex.install(this);
    }

    /**
     * Works as a stack blur. A horizontal pass writes each pixel's weighted channel averages into
     * r, g and b, then a vertical pass over those arrays writes the final colors into pix. Each
     * pass keeps a circular stack of div = 2*radius + 1 samples in matrix and slides the window
     * with running in and out sums, so each pixel costs constant work regardless of radius. Pixels
     * beyond an edge are clamped to the edge pixel.
     */
    public Bitmap fastblur(Bitmap sentBitmap, int radius) {

        int[] ha;
        int stackpointer;
        int stackstart;

        int[] dvTable;

        // The copy is made before the radius check, so bmpTemp is replaced even when radius < 1
        // makes the method return null.
        bmpTemp = sentBitmap.copy(sentBitmap.getConfig(), true);

        if (radius < 1) {
            return (null);
        }

        int w = bmpTemp.getWidth();
        int h = bmpTemp.getHeight();

        int[] pix = new int[w * h];
        Log.e("pix", w + " " + h + " " + pix.length);
        bmpTemp.getPixels(pix, 0, w, 0, 0, w, h);

        int wm = w - 1;
        int hm = h - 1;
        int wh = w * h;
        int div = radius + radius + 1;

        int r[] = new int[wh];
        int g[] = new int[wh];
        int b[] = new int[wh];
        int rsum, gsum, bsum, p, x, y, i, yp, yi, yw;
        int[] vmin = new int[Math.max(w, h)];

        // Window weights run 1, 2, …, radius+1, …, 2, 1 and sum to (radius+1)^2, which divsum
        // computes: radius 2 gives (6>>1)^2 = 9 = 1+2+3+2+1. dvTable has 256*divsum entries, which
        // covers the largest weighted sum of 255*divsum. Each entry holds its sum's average, so
        // the loops divide by lookup.
        int divsum = (div + 1) >> 1;
        divsum *= divsum;
        int temp = 256 * divsum;
        dvTable = new int[temp];
        for (x = 0; x < temp; x++) {
            dvTable[x] = (x / divsum);
        }

        // Circular stack of the div samples currently in the window, one RGB triple per slot.
        int[][] matrix = new int[div][3];

        yw = yi = 0;

        int rinSum, ginSum, binSum, routSum, goutSum, boutSum;
        int rbs;

        int r1 = radius + 1;

        for (y = 0; y < h; y++) {
            rinSum = ginSum = binSum = routSum = goutSum = boutSum = rsum = gsum = bsum = 0;

            // Primes the window for the row's first pixel. Negative offsets reuse pixel 0 and
            // offsets past the last column use column wm. The center and left half feed the out
            // sums, the right half the in sums.
            for (i = -radius; i <= radius; i++) {
                p = pix[yi + Math.min(wm, Math.max(i, 0))];
                ha = matrix[i + radius];
                ha[0] = (p & 0xff0000) >> 16;
                ha[1] = (p & 0x00ff00) >> 8;
                ha[2] = (p & 0x0000ff);
                rbs = r1 - Math.abs(i);
                rsum += ha[0] * rbs;
                gsum += ha[1] * rbs;
                bsum += ha[2] * rbs;
                if (i > 0) {
                    rinSum += ha[0];
                    ginSum += ha[1];
                    binSum += ha[2];
                } else {
                    routSum += ha[0];
                    goutSum += ha[1];
                    boutSum += ha[2];
                }
            }
            stackpointer = radius;

            for (x = 0; x < w; x++) {

                // Stores the average, then slides the window one pixel right: subtract the out
                // sum, recycle the oldest stack slot for the entering pixel, then move the new
                // center from the in sums to the out sums.
                r[yi] = dvTable[rsum];
                g[yi] = dvTable[gsum];
                b[yi] = dvTable[bsum];

                rsum -= routSum;
                gsum -= goutSum;
                bsum -= boutSum;

                stackstart = stackpointer - radius + div;
                ha = matrix[stackstart % div];

                routSum -= ha[0];
                goutSum -= ha[1];
                boutSum -= ha[2];

                // vmin caches the clamped column of the entering pixel; it is the same for every
                // row, so it is filled only on row 0.
                if (y == 0) {
                    vmin[x] = Math.min(x + radius + 1, wm);
                }
                p = pix[yw + vmin[x]];

                ha[0] = (p & 0xff0000) >> 16;
                ha[1] = (p & 0x00ff00) >> 8;
                ha[2] = (p & 0x0000ff);

                rinSum += ha[0];
                ginSum += ha[1];
                binSum += ha[2];

                rsum += rinSum;
                gsum += ginSum;
                bsum += binSum;

                stackpointer = (stackpointer + 1) % div;
                ha = matrix[(stackpointer) % div];

                routSum += ha[0];
                goutSum += ha[1];
                boutSum += ha[2];

                rinSum -= ha[0];
                ginSum -= ha[1];
                binSum -= ha[2];

                yi++;
            }
            yw += w;
        }
        for (x = 0; x < w; x++) {
            rinSum = ginSum = binSum = routSum = goutSum = boutSum = rsum = gsum = bsum = 0;
            // Primes each column from the horizontally blurred r, g and b arrays. yp starts radius
            // rows above the top, and Math.max clamps those rows to row 0.
            yp = -radius * w;
            for (i = -radius; i <= radius; i++) {
                yi = Math.max(0, yp) + x;

                ha = matrix[i + radius];

                ha[0] = r[yi];
                ha[1] = g[yi];
                ha[2] = b[yi];

                rbs = r1 - Math.abs(i);

                rsum += r[yi] * rbs;
                gsum += g[yi] * rbs;
                bsum += b[yi] * rbs;

                if (i > 0) {
                    rinSum += ha[0];
                    ginSum += ha[1];
                    binSum += ha[2];
                } else {
                    routSum += ha[0];
                    goutSum += ha[1];
                    boutSum += ha[2];
                }

                // yp stops advancing once i reaches hm, so when radius exceeds the last row index
                // the remaining offsets reuse row hm instead of reading past the arrays.
                if (i < hm) {
                    yp += w;
                }
            }
            yi = x;
            stackpointer = radius;
            for (y = 0; y < h; y++) {

                // keep the original alpha channel
                pix[yi] = (0xff000000 & pix[yi]) | (dvTable[rsum] << 16) | (dvTable[gsum] << 8) | dvTable[bsum];

                rsum -= routSum;
                gsum -= goutSum;
                bsum -= boutSum;

                stackstart = stackpointer - radius + div;
                ha = matrix[stackstart % div];

                routSum -= ha[0];
                goutSum -= ha[1];
                boutSum -= ha[2];

                if (x == 0) {
                    // Here vmin holds the array offset of the entering row, i.e. the clamped row
                    // times w, filled only for column 0 and reused by every column.
                    vmin[y] = Math.min(y + r1, hm) * w;
                }
                p = x + vmin[y];

                ha[0] = r[p];
                ha[1] = g[p];
                ha[2] = b[p];

                rinSum += ha[0];
                ginSum += ha[1];
                binSum += ha[2];

                rsum += rinSum;
                gsum += ginSum;
                bsum += binSum;

                stackpointer = (stackpointer + 1) % div;
                ha = matrix[stackpointer];

                routSum += ha[0];
                goutSum += ha[1];
                boutSum += ha[2];

                rinSum -= ha[0];
                ginSum -= ha[1];
                binSum -= ha[2];

                yi += w;
            }
        }
        Log.e("pix", w + " " + h + " " + pix.length);
        // bmpTemp is a mutable copy, so setPixels can write the result without touching
        // sentBitmap.
        bmpTemp.setPixels(pix, 0, w, 0, 0, w, h);
        return (bmpTemp);
    }

    Bitmap bmpTemp;
    Typeface tf;


    @Override
    public void onCreate() {
        super.onCreate();

        // The counter file name becomes a dot, the package name and _nc.dat, before readFromFile
        // or writeToFile can use it.
        NOTIF_COUNTER_FOLDER_NAME = getPackageName();
        NOTIF_COUNTER_FILE = "." +getPackageName() + "_nc.dat";

        prefs = getSharedPreferences("shared_prefs", MODE_PRIVATE);
        editor = prefs.edit();
        // Read under the key "isoundOn", the same key setSoundImage writes.
        soundOn = prefs.getBoolean("isoundOn", true);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        screenDensity = displayMetrics.density;

        screenInches = getScreenSizeInInch();
        // A diagonal of 6 inches or more gets a 90 dp ad holder, others 50 dp; at density 3.0 that
        // is 270 or 150 pixels.
        adViewHolderHeight = convertDipToPixels(screenInches >= 6 ? 90 : 50, getApplicationContext());

        String[] assets = null;

        // Sounds load on a background task, so mSoundPool and mSoundPoolMap stay null until that
        // task has run. playSound skips a sound until then.
        new AsyncLoadSounds().execute();

        changeItemSize(getBaseContext());

        puzzleCategories.add(new Category(getApplicationContext(), "pack1",
                "",
                CTG_FREE_PACK1.substring("assets://".length()),
                CTG_FREE_PACK1,
                CategoryType.FREE_PACK, "categories/pack1"));

        puzzleCategories.add(new Category(getApplicationContext(), "pack2",
                "",
                CTG_FREE_PACK2.substring("assets://".length()),
                CTG_FREE_PACK2,
                CategoryType.FREE_PACK, "categories/pack2"));

        try {
            // Lists the first category's previews folder in the APK assets; totalNumOfPuzzles
            // below is derived from this listing's length.
            assets = getAssets().list(puzzleCategories.get(0).categoryPreviewsLocationInAssetFolder);
        } catch (IOException e) {
            e.printStackTrace();
        }

        FIRST_INDEX_OF_LOCKED_PUZZLE = Integer.parseInt(getString(R.string.firstIndexOfLockedPuzzleInCategory));
        // For example, 12 entries in the listing give 24.
        totalNumOfPuzzles = assets.length * 2;
    }

    /**
     * Both widths scale the screen width by a fixed ratio, multiplying before dividing so integer
     * division truncates only once: width 1080 gives ITEM_WIDTH 520 and HOLDER_WIDTH 524.
     */
    public static void changeItemSize(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        ITEM_WIDTH = displayMetrics.widthPixels * 326 / 676;
        HOLDER_WIDTH = displayMetrics.widthPixels * 328 / 676;
    }

    /**
     * Returns the screen diagonal in inches, with both sides divided by densityDpi. A 1080x1920
     * screen at 480 dpi gives sides of 2.25 and 4, so a diagonal of sqrt(21.0625), about 4.59.
     */
    public double getScreenSizeInInch() {

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        int w = dm.widthPixels;
        int h = dm.heightPixels;

        return Math.sqrt(
                Math.pow((double) w / dm.densityDpi, 2) +
                        Math.pow((double) h / dm.densityDpi, 2));
    }

    /**
     * sound must be a key that setupSounds registered. A sound asked for before setupSounds has
     * registered it is not played.
     */
    public void playSound(int sound) {
        // Playback also needs soundOn, so muting skips it. Volume and priority are the values
        // setupSounds stored, and the sound plays once at normal rate.
        Integer soundId = mSoundPoolMap == null ? null : mSoundPoolMap.get(sound);
        if (soundOn && soundId != null)
            mSoundPool.play(soundId, leftVolume, rightVolume, priority, 0, 1f);
    }

    /**
     * Loaded from prefs in onCreate; setSoundImage is the shown code that writes it back.
     */
    boolean soundOn = true;

    @SuppressLint("WrongConstant")
    public static void setupSounds(Context context) {
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(
                Context.AUDIO_SERVICE);
        // maxStreams is 1, so at most one sound plays at a time, on the music stream.
        mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // The map is published before it is filled, so a playSound running meanwhile can find its
        // key missing and skip that sound.
        mSoundPoolMap = new HashMap<Integer, Integer>();

        // load returns the SoundPool sound id stored against each key.
        mSoundPoolMap.put(91, mSoundPool.load(context, R.raw.btn_click, 1));
        mSoundPoolMap.put(113, mSoundPool.load(context, R.raw.cat_clicked, 1));
        mSoundPoolMap.put(LOCKED, mSoundPool.load(context, R.raw.locked, 1));
        mSoundPoolMap.put(115, mSoundPool.load(context, R.raw.game_activ, 1));
        mSoundPoolMap.put(119, mSoundPool.load(context, R.raw.puzz_solved, 1));
        mSoundPoolMap.put(SOUND_ACTIVATED, mSoundPool.load(context, R.raw.sound_activat, 1));
        mSoundPoolMap.put(BLUR, mSoundPool.load(context, R.raw.blur_pa, 1));

        // Read once here, so later changes to the music volume do not reach leftVolume and
        // rightVolume until setupSounds runs again.
        curVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        leftVolume = curVolume / maxVolume;
        rightVolume = curVolume / maxVolume;
    }

    /**
     * Shows the icon for the current soundOn value and stores that value under "isoundOn". commit
     * writes synchronously each time the icon is refreshed.
     */
    public void setSoundImage(ImageView imageView) {
        if (!soundOn) {
            imageView.setImageResource(R.drawable.volume_off);
        } else {
            imageView.setImageResource(R.drawable.volume_on);
        }
        editor.putBoolean("isoundOn", soundOn);
        editor.commit();
    }

    public ArrayList<Category> getCategories() {
        return puzzleCategories;
    }

    public PuzzleGameState[] arrayOfPuzzleStates() {
        // Snapshot of the selected games' states in list order; later state changes are not
        // reflected in the returned array.
        PuzzleGameState[] puzzleGameStates = new PuzzleGameState[listofSelectedPuzzleGames.size()];
        for (int i = 0; i < listofSelectedPuzzleGames.size(); i++) {
            puzzleGameStates[i] = listofSelectedPuzzleGames.get(i).puzzleGameState;
        }
        return puzzleGameStates;
    }

    /**
     * For example, category "pack1" with index 3 gives <filesDir>/pack1/3/ with a trailing slash;
     * the overload below omits the index.
     */
    public String path(String category, int categoryIdx) {
        return getFilesDir().getAbsolutePath() + "/" + category + "/" + categoryIdx + "/";
    }

    public String path(String category) {
        return getFilesDir().getAbsolutePath() + "/" + category + "/";
    }

    @SuppressLint("UseSparseArrays")
    public void readCategoryPuzzleStates(Context context, String category, ArrayList<PuzzleGame> listofSelectedPuzzleGames) throws Exception {
        // A relative path, so it resolves against the process working directory unless category is
        // itself absolute.
        File file = new File(category + ".data.txt");

        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(file));
            String line;

            // Lines are concatenated without separators, which JSON parsing tolerates.
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            // Reached when the file cannot be opened or read. It parses the text read so far.
            // Empty text makes nextValue throw JSONException, which leaves the method since it
            // declares throws Exception.
            JSONArray jsonarray = (JSONArray) new JSONTokener(sb.toString()).nextValue();

            //get element from the array


            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = jsonarray.optJSONObject(i);
                int id = jsonobject.optInt("id");
                String puzzle_state = jsonobject.optString("puzzle_state");


            }
            TrishaApp.listofSelectedPuzzleGames = listofSelectedPuzzleGames;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs whether or not reading failed, after closing the reader. It parses the text
            // again and points the static list at the argument.
            JSONArray jsonarray = (JSONArray) new JSONTokener(sb.toString()).nextValue();

            //get element from the array


            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = jsonarray.optJSONObject(i);
                int id = jsonobject.optInt("id");
                String puzzle_state = jsonobject.optString("puzzle_state");


            }
            TrishaApp.listofSelectedPuzzleGames = listofSelectedPuzzleGames;
        }


        try {
            // Applies states by position: entry i is used only when its id equals i. For
            // [{"id":0},{"id":2}], game 0 is updated and the second entry is skipped. The list
            // needs a game at each matching index. puzzle_state must name a PuzzleGameState
            // constant, since valueOf throws IllegalArgumentException otherwise, including on the
            // empty string optString returns for a missing key.
            JSONArray jsonarray = (JSONArray) new JSONTokener(sb.toString()).nextValue();

            //get element from the array


            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = jsonarray.optJSONObject(i);
                int id = jsonobject.optInt("id");
                String puzzle_state = jsonobject.optString("puzzle_state");
                if (id == i)
                    listofSelectedPuzzleGames.get(i).puzzleGameState = PuzzleGameState.valueOf(puzzle_state);
            }
            TrishaApp.listofSelectedPuzzleGames = listofSelectedPuzzleGames;
        } catch (org.json.JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressLint("WrongConstant")
    public void savePuzzleGameState(Context context, String folderName, int puzzleGameID, final PuzzleGameState puzzleGameState) {
        File file;

        if (folderName != null) {
            file = new File(folderName + "/.data.txt");

            // First save for this folder: the file is created and filled with every selected
            // game's id and current state. In this branch the puzzleGameID and puzzleGameState
            // arguments are not read, only the states already in listofSelectedPuzzleGames.
            if (!file.exists()) {
                new File(folderName).mkdirs();
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                JSONArray jsonArray = new JSONArray();

                for (int i = 0; i < listofSelectedPuzzleGames.size(); i++) {
                    PuzzleGame puzzleGame = listofSelectedPuzzleGames.get(i);

                    JSONObject puzzleGameObject = new JSONObject();
                    try {
                        puzzleGameObject.put("id", puzzleGame.puzzleGameID);
                        // The enum is stored as its string form, which readCategoryPuzzleStates
                        // reads back with valueOf.
                        puzzleGameObject.put("puzzle_state", puzzleGame.puzzleGameState);
                    } catch (org.json.JSONException e) {
                        throw new RuntimeException(e);
                    }

                    //add puzzle game entry to array
                    jsonArray.put(puzzleGameObject);
                }

                String data = jsonArray.toString();

                PrintWriter out;
                try {
                    // PrintWriter on a File truncates the file, so each write replaces the whole
                    // array. If opening it fails, the user sees the sdcard_error toast.
                    out = new PrintWriter(new File(folderName + "/.data.txt"));
                    out.write(data);
                    out.close();
                } catch (FileNotFoundException e) {
                    Toast.makeText(context, context.getText(R.string.sdcard_error), Toast.LENGTH_LONG).show();
                }

            } else {
                // Existing file: its text is read, the matching entry is patched, and the whole
                // array is written back.
                StringBuilder sb = new StringBuilder();
                BufferedReader bufferedReader = null;
                JSONArray jsonarray = null;
                try {
                    bufferedReader = new BufferedReader(new FileReader(file));
                    String line;

                    while ((line = bufferedReader.readLine()) != null) {
                        sb.append(line);
                    }
                } catch (IOException e) {
                    try {
                        jsonarray = (JSONArray) new JSONTokener(sb.toString()).nextValue();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    //get element from the array


                    for (int i = 0; jsonarray != null && i < jsonarray.length(); i++) {
                        JSONObject object = jsonarray.optJSONObject(i);
                        int id = object.optInt("id");
                        String puzzle_state = object.optString("puzzle_state");


                    }
                } finally {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        jsonarray = (JSONArray) new JSONTokener(sb.toString()).nextValue();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    //get element from the array


                    for (int i = 0; jsonarray != null && i < jsonarray.length(); i++) {
                        JSONObject object = jsonarray.optJSONObject(i);
                        int id = object.optInt("id");
                        String puzzle_state = object.optString("puzzle_state");


                    }
                }


                // Every entry whose id equals puzzleGameID gets the new state, so duplicate ids
                // are all updated. A null state changes nothing and skips the write. On a parse
                // failure the file is deleted and the method calls itself; that call takes the
                // create branch, so it recurses at most once.
                try {
                    jsonarray = (JSONArray) new JSONTokener(sb.toString()).nextValue();

                    //get element from the array


                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject object = jsonarray.optJSONObject(i);
                        int id = object.optInt("id");
                        String puzzle_state = object.optString("puzzle_state");
                        if (puzzleGameState != null) {
                            if (id == puzzleGameID) try {
                                object.put("puzzle_state", puzzleGameState);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    //write the updated array back to the file
                    if (puzzleGameState != null) {
                        String data = jsonarray.toString();

                        PrintWriter out;
                        try {
                            out = new PrintWriter(new File(folderName + "/.data.txt"));
                            out.write(data);
                            out.close();
                        } catch (FileNotFoundException e) {
                            Toast.makeText(context, context.getText(R.string.sdcard_error), Toast.LENGTH_LONG).show();
                        }
                    }


                } catch (org.json.JSONException e) {
                    // The file holds no state array, e.g. an earlier write failed after creating
                    // it, so it is written anew from the states of the selected games.
                    if (file.delete())
                        savePuzzleGameState(context, folderName, puzzleGameID, puzzleGameState);
                }

            }
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncation. 50 dp at density 2.625 gives
     * 131.25 + 0.5 = 131.75, truncated to 131.
     */
    public static int convertDipToPixels(float dip, Context context) {
        Resources r = context.getResources();
        return (int) (dip * r.getDisplayMetrics().density + 0.5f);
    }


    /**
     * Writes data plus a line break to <filesDir>/data/<counter file>, creating the folder if
     * needed and replacing any earlier content; IO errors are only logged.
     */
    public void writeToFile(String data) {

        File dir = new File(getFilesDir(), "data");
        dir.mkdirs();
        try {

            FileOutputStream fOut = new FileOutputStream(new File(dir, NOTIF_COUNTER_FILE));

            PrintWriter pw = new PrintWriter(fOut);
            pw.println(data);
            pw.flush();
            pw.close();
            fOut.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the two integers stored in the counter file, or {-1, -1} when there is none.
     */
    public int[] readFromFile() {

        FileInputStream fis = null;
        try {
            File file = new File(new File(getFilesDir(), "data"), NOTIF_COUNTER_FILE);

            fis = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (fis == null) {
            // A missing or unopenable file yields {-1, -1} without reading.
            return new int[]{-1, -1};
        }
        InputStreamReader isr = new InputStreamReader(fis);
        BufferedReader bufferedReader = new BufferedReader(isr, 8 * 1024);
        String readString = "";
        String line = null;
        try {
            while ((line = bufferedReader.readLine()) != null) {
                Log.v(LOG_TAG, "\n    " + line);
                readString = readString + line;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            isr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.v(LOG_TAG, "\n\nThat is all");
        // Lines were joined without separators, so the line break that writeToFile adds does not
        // reach the split. The text splits on a literal '+': "3+7" gives {3, 7}, while "3",
        // "3+7+1" or "a+7" leave {-1, -1}.
        String array[] = readString.split("\\+");

        int arrIndex[] = new int[]{-1, -1};

        if (array != null && array.length == 2) {
            try {
                arrIndex = new int[]{Integer.parseInt(array[0]), Integer.parseInt(array[1])};
            } catch (Exception e) {
                arrIndex[0] = -1;
                arrIndex[1] = -1;
            }
        }

        return arrIndex;
    }

    /**
     * Runs setupSounds off the main thread with the application context; it returns no result and
     * has no follow-up on completion.
     */
    private class AsyncLoadSounds extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... voids) {
            setupSounds(getApplicationContext());
            return null;
        }
    }
}
