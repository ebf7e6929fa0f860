/*
 * Shows the puzzles of one category in a two-column grid and opens the chosen one, with ads around
 * each step. onCreate calls initElements, which reads the category index from the intent, settles
 * the unlock counter through readNotifFromSDCard, then either writes both packs' state files or
 * reads the selected pack's states, building the list, paths and image locations the grid adapter
 * needs. Clicks go through onItemClick: a locked puzzle offers a rewarded video whose reward calls
 * unlockWallpaper, while an open one passes through openAnotherActivity to PuzzleConfigActivity.
 * State is shared with TrishaApp through its static fields, and onResume rebuilds the adapter when
 * TrishaApp.puzzleUpdated or refreshOnBack is set.
 */
package com.galnono.apps.sri.divya.wallpapers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.galnono.apps.sri.divya.wallpapers.puzz.Category;
import com.galnono.apps.sri.divya.wallpapers.puzz.CategoryType;
import com.galnono.apps.sri.divya.wallpapers.puzz.PuzzleGame;
import com.galnono.apps.sri.divya.wallpapers.puzz.PuzzleGameState;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PuzzlesByCategory extends Activity implements GridViewImageAdapter.OnItemClickListener, RewardedVideoAdListener {
    String categoryUILLocation;
    /**
     * Index into the application's category list, read from the intent with 0 as default; it also
     * decides which category's paths and list loadPuzzleGameStatesDependingNotifications keeps for
     * this screen.
     */
    int selectedCategoryIndex;
    CategoryType categoryType;
    String categoryLocationPathInAssetFolder;
    Category selectedCategory;
    PuzzleGameState[] puzzleGameStates;
    /**
     * Grid position of the last click; openAnotherActivity uses it to pick both the asset path and
     * the PuzzleGame, and onResume scrolls back to it after a rebuild.
     */
    int clickedItemIndex = 0;
    /**
     * Asset paths of the current category's puzzles, indexed like the grid and the game list,
     * since all three come from the same asset listing.
     */
    String[] currentSelectedPuzzlePathInAssetFolder;
    ArrayList<PuzzleGame> listOfPuzzleGamesInCurrentCategory = new ArrayList<>();
    /**
     * Static guard set on the first open click so further taps do nothing; nothing in this class
     * sets it back to false.
     */
    public static boolean lockedForPressedCategory;
    /**
     * Set from outside to ask for a grid rebuild; onResume checks it together with
     * TrishaApp.puzzleUpdated and clears both.
     */
    public static boolean refreshOnBack;

    boolean succesfullyReadFromSDCard;
    String[] tempPuzzlePathInAssetFolder;
    GridViewImageAdapter gridViewImageAdapter;
    public RecyclerView gridView;
    /**
     * Image locations handed to the grid adapter, each being the category's UIL location, a slash
     * and one asset file name.
     */
    String[] puzzleImageLocationsForUIL;
    GridLayoutManager gridLayout;
    boolean lockForBackPressed = false;
    AdView adView_puzz_config;
    private static final String AD_UNIT_ID_INT_Puzz_Config = "ca-app-pub-0000000000000000/0000000000";
    InterstitialAd interstitialAd_Puzz_cat;


    public static boolean firePuzzleInterstitial;
    private RewardedVideoAd mRewardedVideoAd;

    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StartAppSDK.init(this, getString(R.string.strtapp_id), false);
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_puzzles_select_image);
        // Cleared so a flag left from an earlier visit does not force a rebuild on the first
        // onResume.
        refreshOnBack = false;
        // Must run before the grid is built, because it fills selectedCategory,
        // puzzleImageLocationsForUIL and the TrishaApp puzzle list the adapter depends on.
        initElements();  //inicijalizacija ostalih "Element" iz XML-a
        gridView = findViewById(R.id.grid_recycler_view);
        // The grid gets an adapter here only when a non-empty puzzle list is present in TrishaApp.
        if (TrishaApp.listofSelectedPuzzleGames != null && TrishaApp.listofSelectedPuzzleGames.size() > 0) {
            gridViewImageAdapter = new GridViewImageAdapter(this,
                    puzzleImageLocationsForUIL, ((TrishaApp) PuzzlesByCategory.this
                    .getApplicationContext()).arrayOfPuzzleStates(), selectedCategory,
                    this);
            gridView.setAdapter(gridViewImageAdapter);
            gridLayout = new GridLayoutManager(this, 2);
            gridView.setLayoutManager(gridLayout);
            // Keeps up to 20 off-screen item views and a high-quality drawing cache so scrolling
            // back does not rebind every cell.
            gridView.setItemViewCacheSize(20);
            gridView.setDrawingCacheEnabled(true);
            gridView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        }
    }

    /**
     * Requests a fresh rewarded video; called once in initElements and again whenever one closes,
     * so the next locked puzzle has one ready.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(getString(R.string.Reward_Admob_Image_Select_Puzz),
                new AdRequest.Builder().build());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The rewarded ad follows the activity lifecycle: resumed here, paused in onPause,
        // destroyed in onDestroy.
        mRewardedVideoAd.resume(this);
        lockForBackPressed = false;
        if (gridView != null) {
            // Rebuilds only after a puzzle state changed elsewhere: the adapter is replaced with
            // freshly read states, both flags are cleared and the list returns to the last clicked
            // item.
            if (TrishaApp.puzzleUpdated || refreshOnBack) {
                puzzleGameStates = ((TrishaApp) PuzzlesByCategory.this
                        .getApplicationContext()).arrayOfPuzzleStates();
                gridViewImageAdapter = new GridViewImageAdapter(this,
                        puzzleImageLocationsForUIL, puzzleGameStates, selectedCategory,
                        this);
                gridView.setAdapter(null);
                gridView.setAdapter(gridViewImageAdapter);
                TrishaApp.puzzleUpdated = false;
                refreshOnBack = false;
                gridView.scrollToPosition(clickedItemIndex);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Reads the category chosen on the previous screen, builds its puzzle data through listFiles,
     * then starts the rewarded video, the banner and the interstitial.
     */
    private void initElements() {
        selectedCategoryIndex = getIntent().getIntExtra("selectedCategoryIndex", 0);
        selectedCategory = ((TrishaApp) this.getApplicationContext()).getCategories()
                .get(selectedCategoryIndex);
        categoryUILLocation = selectedCategory.categoryUILLocation;
        categoryType = selectedCategory.categoryType;
        categoryLocationPathInAssetFolder = selectedCategory.categoryLocationInAssetFolder;
        // Fills the arrays and the game list that the adapter, onItemClick and openAnotherActivity
        // index by grid position.
        listFiles(categoryLocationPathInAssetFolder);


        MobileAds.initialize(this,getString(R.string.Admob_App_Id));
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        loadRewardedVideoAd();


        adView_puzz_config = findViewById(R.id.banner_Puzz_Category1);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView_puzz_config.loadAd(adRequest);

        MobileAds.initialize(this, getString(R.string.Admob_App_Id));
        // Built on the application context and preloaded so openAnotherActivity can show it on the
        // first click.
        interstitialAd_Puzz_cat = new InterstitialAd(getApplicationContext());
        interstitialAd_Puzz_cat.setAdUnitId(AD_UNIT_ID_INT_Puzz_Config);
        interstitialAd_Puzz_cat.loadAd(new AdRequest.Builder().build());

    }


    /**
     * Opens PuzzleConfigActivity for clickedItemIndex, passing the asset path as an extra and the
     * PuzzleGame through TrishaApp.selectedPuzzleGame. With an interstitial ready, navigation
     * waits until the ad closes; otherwise it happens at once and a StartApp ad is requested
     * afterwards.
     */
    public void openAnotherActivity() {
        if (interstitialAd_Puzz_cat.isLoaded()) {
            interstitialAd_Puzz_cat.show();
            // The close callback carries the navigation and reloads the interstitial for the next
            // click.
            interstitialAd_Puzz_cat.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                    super.onAdLoaded();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    interstitialAd_Puzz_cat.loadAd(new AdRequest.Builder().build());

                    Intent intent = new Intent(PuzzlesByCategory.this, PuzzleConfigActivity.class);
                    intent.putExtra("puzzleGameLocationInAssetFolder",
                            currentSelectedPuzzlePathInAssetFolder[clickedItemIndex]);
                    TrishaApp.selectedPuzzleGame = listOfPuzzleGamesInCurrentCategory
                            .get(clickedItemIndex);
                    startActivity(intent);
                    PuzzlesByCategory.this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                }
            });

        } else {
            Intent intent = new Intent(PuzzlesByCategory.this, PuzzleConfigActivity.class);
            intent.putExtra("puzzleGameLocationInAssetFolder",
                    currentSelectedPuzzlePathInAssetFolder[clickedItemIndex]);
            TrishaApp.selectedPuzzleGame = listOfPuzzleGamesInCurrentCategory
                    .get(clickedItemIndex);
            startActivity(intent);
            PuzzlesByCategory.this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            StartAppAd.showAd(PuzzlesByCategory.this);
        }
    }

    /**
     * True only when the directories of the first two categories both hold a .data.txt file;
     * listFiles uses this to choose between writing fresh state files and reading saved ones.
     */
    public boolean gameStatesFileExists() {
        String path = ((TrishaApp) this.getApplicationContext()).path(TrishaApp.puzzleCategories.get(0).categoryName);
        File tem_data = new File(path + "/" + ".data.txt");
        String path2 = ((TrishaApp) this.getApplicationContext()).path(TrishaApp.puzzleCategories.get(1).categoryName);
        File tem_data2 = new File(path2 + "/" + ".data.txt");

        return (tem_data.exists() && tem_data2.exists());
    }

    /**
     * Settles TrishaApp.brojacNotifikacija, the unlock boundary used when lock states are built,
     * then writes it back as count, a plus sign and the total. A value from readFromFile wins only
     * when both parts are positive and the total matches; otherwise, and on any exception, the
     * "Brojac" preference is used with FIRST_INDEX_OF_LOCKED_PUZZLE as default.
     */
    public void readNotifFromSDCard() {
        succesfullyReadFromSDCard = false;
        try {
            succesfullyReadFromSDCard = true;
            //BROJAČ notifikacija
            if ((TrishaApp.brojacNotifikacija > TrishaApp.totalNumOfPuzzles - TrishaApp.FIRST_INDEX_OF_LOCKED_PUZZLE + 1) || (TrishaApp.brojacNotifikacija < TrishaApp.FIRST_INDEX_OF_LOCKED_PUZZLE)) {
                TrishaApp.brojacNotifikacija = TrishaApp.prefs.getInt("Brojac", TrishaApp.FIRST_INDEX_OF_LOCKED_PUZZLE);
            }

            int[] niz = ((TrishaApp) this.getApplicationContext()).readFromFile();
            // For example, with 40 puzzles a file pair of 15 and 40 sets the counter to 15, while
            // 15 and 36 falls back to the preference.
            if (niz[0] > 0 && niz[1] > 0) {
                if (TrishaApp.totalNumOfPuzzles == niz[1]) {
                    TrishaApp.brojacNotifikacija = niz[0];
                } else {
                    TrishaApp.brojacNotifikacija = TrishaApp.prefs.getInt("Brojac", TrishaApp.FIRST_INDEX_OF_LOCKED_PUZZLE);
                }
            } else {
                TrishaApp.brojacNotifikacija = TrishaApp.prefs.getInt("Brojac", TrishaApp.FIRST_INDEX_OF_LOCKED_PUZZLE);
            }
            ((TrishaApp) this.getApplicationContext()).writeToFile(String.valueOf(TrishaApp.brojacNotifikacija) + "+" + TrishaApp.totalNumOfPuzzles);
        } catch (Exception e) {
            TrishaApp.brojacNotifikacija = TrishaApp.prefs.getInt("Brojac", TrishaApp.FIRST_INDEX_OF_LOCKED_PUZZLE);
            try {
                ((TrishaApp) this.getApplicationContext()).writeToFile(String.valueOf(TrishaApp.brojacNotifikacija) + "+" + TrishaApp.totalNumOfPuzzles);
            } catch (Exception e2) {
            }
        }
    }


    /**
     * Writes the given games, in list order, as a JSON array of objects holding id and
     * puzzle_state to .data.txt in the given directory, creating both first. A null path writes
     * nothing, and a file that cannot be opened shows the sdcard_error toast.
     */
    public void saveListGamePuzzleStates(Context context, String pathTemsdcard,
                                         ArrayList<PuzzleGame> listToBeSaved) {
        if (pathTemsdcard != null) {
            File temNames = new File(pathTemsdcard + "/.data.txt");
            if (!temNames.exists()) {
                new File(pathTemsdcard).mkdirs();
                try {
                    temNames.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // An existing file is never overwritten here, so saved progress outlasts a rebuild
                // of the list.
                return;
            }
            JSONArray array = new JSONArray();
            for (int i = 0; i < listToBeSaved.size(); i++) {
                PuzzleGame tempGame = listToBeSaved.get(i);
                JSONObject object = new JSONObject();
                try {
                    object.put("id", tempGame.puzzleGameID);
                    object.put("puzzle_state", tempGame.puzzleGameState);
                    array.put(object);
                } catch (JSONException e) {
                    // A JSON error aborts the whole save as an unchecked exception.
                    throw new RuntimeException(e);
                }
            }
            final String json = array.toString();
            try {
                PrintWriter out = new PrintWriter(
                        new File(pathTemsdcard + "/.data.txt"));
                out.write(json);
                out.close();
            } catch (FileNotFoundException ex) {
                Toast.makeText(context, context.getText(R.string.sdcard_error),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * This builds the PuzzleGame list for one category with lock states derived from
     * brojacNotifikacija. As a side effect it overwrites tempPuzzlePathInAssetFolder for
     * whichever category is built last. Current-category fields, puzzleImageLocationsForUIL among
     * them, are only set when the index matches selectedCategoryIndex.
     */
    public ArrayList<PuzzleGame> loadPuzzleGameStatesDependingNotifications(int categoryIndex) {

        ArrayList<PuzzleGame> templ = new ArrayList<>();
        Category selectedCategory = TrishaApp.puzzleCategories.get(categoryIndex);
        String[] listSourceFiles = null;
        try {
            // Each entry in the category's asset folder is one puzzle; its index becomes the
            // PuzzleGame id and grid position.
            listSourceFiles = getAssets().list(
                    selectedCategory.categoryLocationInAssetFolder);
            if (listSourceFiles != null && listSourceFiles.length > 0) {
                PuzzlesByCategory.this.tempPuzzlePathInAssetFolder = new String[listSourceFiles.length];
                if (PuzzlesByCategory.this.selectedCategoryIndex == categoryIndex) {
                    puzzleImageLocationsForUIL = new String[listSourceFiles.length];
                    PuzzlesByCategory.this.currentSelectedPuzzlePathInAssetFolder = new String[listSourceFiles.length];
                }
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        if (listSourceFiles.length > 0) {
            for (int i = 0; i < listSourceFiles.length; i++) {
                PuzzlesByCategory.this.tempPuzzlePathInAssetFolder[i] =
                        selectedCategory.categoryLocationInAssetFolder
                                + File.separatorChar + listSourceFiles[i];
                if (PuzzlesByCategory.this.selectedCategoryIndex == categoryIndex && PuzzlesByCategory.this.currentSelectedPuzzlePathInAssetFolder != null) {
                    puzzleImageLocationsForUIL[i] = selectedCategory.categoryUILLocation
                            + "/" + listSourceFiles[i];
                    PuzzlesByCategory.this.currentSelectedPuzzlePathInAssetFolder[i] =
                            selectedCategory.categoryLocationInAssetFolder
                                    + File.separatorChar + listSourceFiles[i];
                }
                // First pack: puzzles before the counter are open; with a counter of 12, indexes 0
                // to 11 are NONE and 12 onward are LOCKED.
                if (categoryIndex == 0)  // PACK 1
                {
                    if (i >= TrishaApp.brojacNotifikacija) {
                        templ.add(new PuzzleGame(i, selectedCategory,
                                tempPuzzlePathInAssetFolder[i], PuzzleGameState.LOCKED));
                    } else {
                        templ.add(new PuzzleGame(i, selectedCategory,
                                tempPuzzlePathInAssetFolder[i], PuzzleGameState.NONE));
                    }

                } else  // PACK 2
                {
                    // Second pack: while the counter is below half the total, only indexes below
                    // FIRST_INDEX_OF_LOCKED_PUZZLE are open.
                    if (TrishaApp.brojacNotifikacija < (TrishaApp.totalNumOfPuzzles / 2)) {
                        if (i <= TrishaApp.FIRST_INDEX_OF_LOCKED_PUZZLE - 1) {
                            templ.add(new PuzzleGame(i, selectedCategory,
                                    tempPuzzlePathInAssetFolder[i], PuzzleGameState.NONE));
                        } else {
                            templ.add(new PuzzleGame(i, selectedCategory,
                                    tempPuzzlePathInAssetFolder[i], PuzzleGameState.LOCKED));
                        }
                    } else {
                        // Past that, the open limit is (FIRST_INDEX_OF_LOCKED_PUZZLE + counter -
                        // 1) mod half the total; with 40 puzzles, index 10 and counter 25 it is 34
                        // mod 20 = 14, so indexes 0 to 14 are open.
                        if (i <= (TrishaApp.FIRST_INDEX_OF_LOCKED_PUZZLE + TrishaApp.brojacNotifikacija - 1) % (TrishaApp.totalNumOfPuzzles / 2)) {
                            templ.add(new PuzzleGame(i, selectedCategory,
                                    tempPuzzlePathInAssetFolder[i], PuzzleGameState.NONE));
                        } else {
                            templ.add(new PuzzleGame(i, selectedCategory,
                                    tempPuzzlePathInAssetFolder[i], PuzzleGameState.LOCKED));
                        }
                    }
                }
            }
        }
        // Only the selected category's list is published to TrishaApp and kept for clicks; others
        // are built just to be saved.
        if (PuzzlesByCategory.this.selectedCategoryIndex == categoryIndex) {
            TrishaApp.listofSelectedPuzzleGames = templ;
            PuzzlesByCategory.this.listOfPuzzleGamesInCurrentCategory = templ;
        }
        return templ;
    }


    /**
     * Builds the puzzle list for the selected category, either creating both pack files from
     * computed states or reading saved states on top of them.
     */
    private void listFiles(String categoryLocation) {
        // Runs first because every list built below takes its lock states from the counter it
        // settles.
        readNotifFromSDCard();
        // Both pack files are created together from the computed states. If reading the existing
        // states fails, the selected pack's file is written anew; save skips a file that exists.
        if (!gameStatesFileExists()) {
            saveListGamePuzzleStates(
                    this.getApplicationContext(),
                    ((TrishaApp) getApplicationContext())
                            .path(TrishaApp.CTG_FREE_PACK1.substring(20)),
                    loadPuzzleGameStatesDependingNotifications(0));
            saveListGamePuzzleStates(
                    this.getApplicationContext(),
                    ((TrishaApp) this.getApplicationContext())
                            .path(TrishaApp.CTG_FREE_PACK2.substring(20)),
                    loadPuzzleGameStatesDependingNotifications(1));

        } else {
            // readCategoryPuzzleStates receives the pack's directory and the freshly computed list
            // whose lock states come from the counter.
            try {
                ((TrishaApp) this.getApplicationContext())
                        .readCategoryPuzzleStates(
                                this.getApplicationContext(),
                                ((TrishaApp) getApplicationContext())
                                        .path(selectedCategory.categoryName),
                                loadPuzzleGameStatesDependingNotifications(selectedCategoryIndex));

            } catch (Exception exx) {
                new File(((TrishaApp) getApplicationContext()).path(selectedCategory.categoryName) + ".data.txt").delete();
                saveListGamePuzzleStates(
                        this.getApplicationContext(),
                        ((TrishaApp) getApplicationContext())
                                .path(TrishaApp.CTG_FREE_PACK1.substring(20)),
                        loadPuzzleGameStatesDependingNotifications(0));
                saveListGamePuzzleStates(
                        this.getApplicationContext(),
                        ((TrishaApp) this.getApplicationContext())
                                .path(TrishaApp.CTG_FREE_PACK2.substring(20)),
                        loadPuzzleGameStatesDependingNotifications(1));
            }

        }
    }


    /**
     * Only FREE_PACK categories react, using the state at the clicked position from
     * TrishaApp.arrayOfPuzzleStates(). A locked puzzle is stored in TrishaApp.selectedPuzzleGame
     * before the video plays so the reward callbacks know which one to unlock; a playable one
     * opens through openAnotherActivity.
     */
    @Override
    public void onItemClick(int position) {
        clickedItemIndex = position;
        PuzzleGameState puzzleGameState = ((TrishaApp) PuzzlesByCategory.this
                .getApplicationContext()).arrayOfPuzzleStates()[clickedItemIndex];
        if (selectedCategory.categoryType != CategoryType.FREE_PACK) {
            return;
        } else
        {
            if (puzzleGameState == PuzzleGameState.LOCKED) {
                Toast.makeText(this, getText(R.string.puzzle_locked), Toast.LENGTH_SHORT).show();
                if (mRewardedVideoAd.isLoaded()) {
                    TrishaApp.selectedPuzzleGame = listOfPuzzleGamesInCurrentCategory
                            .get(clickedItemIndex);
                    mRewardedVideoAd.show();
                } else {
                    Toast.makeText(this, getText(R.string.video_unavailable), Toast.LENGTH_SHORT).show();
                }
            } else if (puzzleGameState == PuzzleGameState.NONE
                    || puzzleGameState == PuzzleGameState.PAUSED // nastavi
                    || puzzleGameState == PuzzleGameState.SOLVED) // rijesi opet
            {
                // Stops a second tap from opening another config screen while the first transition
                // or interstitial is pending.
                if (!PuzzlesByCategory.lockedForPressedCategory) {
                    PuzzlesByCategory.lockedForPressedCategory = true;
                    ((TrishaApp) this.getApplicationContext()).playSound(113);
                    openAnotherActivity();
                }
            }
        }
    }


    /**
     * Turns the stored locked game to NONE in memory and through savePuzzleGameState in its
     * category's directory, and sets puzzleUpdated so onResume rebuilds the grid. Both onRewarded
     * and onRewardedVideoCompleted call it; the LOCKED check makes the second call do nothing.
     */
    public void unlockWallpaper() {
        if (TrishaApp.selectedPuzzleGame != null) {
            if (TrishaApp.selectedPuzzleGame.puzzleGameState == PuzzleGameState.LOCKED) {
                TrishaApp.selectedPuzzleGame.puzzleGameState = PuzzleGameState.NONE;
                ((TrishaApp) getApplicationContext())
                        .savePuzzleGameState(this, ((TrishaApp)
                                        getApplicationContext())
                                        .path(TrishaApp.selectedPuzzleGame.puzzleGameCategory.categoryName),
                                TrishaApp.selectedPuzzleGame.puzzleGameID,
                                PuzzleGameState.NONE);
                TrishaApp.puzzleUpdated = true;
                Toast.makeText(this, getString(R.string.unlocked), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    /**
     * Loads the next video as soon as one closes, whether it was watched or not.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem reward) {
        unlockWallpaper();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onRewardedVideoCompleted() {
        unlockWallpaper();
    }

    @Override
    public void onPause() {
        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

}
