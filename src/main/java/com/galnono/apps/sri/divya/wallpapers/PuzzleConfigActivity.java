/*
 * Lets the player choose the puzzle size for one asset image and then launches PuzzleActivity. The
 * seek bar sets the dimension as progress + 3, and the dimension is saved in shared preferences.
 * onCreate loads a scaled bitmap and a blurred bitmap into static TrishaApp fields that other
 * screens read, and onResume reloads them if they are null. Play marks a new puzzle as PAUSED
 * before starting the game. A RESULT_OK result for request 11 marks it SOLVED, deletes the saved
 * game file for that image and size, and closes this screen. onStop, onBackPressed and onDestroy
 * recycle the static bitmaps and set them to null.
 */
package com.galnono.apps.sri.divya.wallpapers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galnono.apps.sri.divya.wallpapers.blockpuzz.PuzzleActivity;
import com.galnono.apps.sri.divya.wallpapers.puzz.PuzzleGameState;
import com.galnono.apps.sri.divya.wallpapers.puzz.ScalingPhotos;
import com.galnono.apps.sri.divya.wallpapers.puzz.ScalingUtilities;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.File;

public class PuzzleConfigActivity extends AppCompatActivity {
    AdView adView_Puzz_Config;
    ImageView imgBgd;
    LinearLayout btnPlay;
    SeekBar seekBar;
    TextView textView;

    String puzzleGameLocation="";
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    private  int gameLevel=0;
    /**
     * Side length of the square grid. It always equals seek bar progress + 3, so progress 2 gives
     * a 5 x 5 puzzle.
     */
    int lastPuzzleDimensionPlayed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle_config_image);
        // These static flags on PuzzlesByCategory are set before anything else, so the category
        // screen sees them when the player comes back.
        PuzzlesByCategory.refreshOnBack = true;
        TrishaApp trishaApp = (TrishaApp)getApplicationContext();

        prefs=getSharedPreferences("shared_prefs", MODE_PRIVATE);
        editor=prefs.edit();
        // Defaults to 3, the smallest size, which matches seek bar progress 0.
        lastPuzzleDimensionPlayed=prefs.getInt("lastPuzzleDimensionPlayed",3);
        trishaApp.puzzleDim=lastPuzzleDimensionPlayed;

        PuzzlesByCategory.lockedForPressedCategory=false;
        PuzzlesByCategory.firePuzzleInterstitial=false;

        // The asset path used for both bitmaps and passed on to PuzzleActivity.
        puzzleGameLocation=getIntent().getStringExtra("puzzleGameLocationInAssetFolder");

        MobileAds.initialize(this,getString(R.string.Admob_App_Id));    //To INITIALISE ADMOB
        adView_Puzz_Config=findViewById(R.id.banner_puzz_cnfg);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView_Puzz_Config.loadAd(adRequest);

        seekBar=findViewById(R.id.seekBar);
        seekBar.setProgress(lastPuzzleDimensionPlayed -3);  //The seek bar progress when created

        imgBgd=findViewById(R.id.imageView_puzz_config);
        btnPlay = findViewById(R.id.btn_text_play);

        textView=findViewById(R.id.textView_Dimensions);
        String text = "%d x %d = %d " + getString(R.string.txt_puzzle_pieces);
        // For example, a dimension of 4 gives "4 x 4 = 16" followed by the pieces label.
        text = String.format(text, lastPuzzleDimensionPlayed,lastPuzzleDimensionPlayed,lastPuzzleDimensionPlayed *lastPuzzleDimensionPlayed);
        textView.setText(" "+text);

        seekBar=findViewById(R.id.seekBar);
        seekBar.setProgress(lastPuzzleDimensionPlayed -3);

        try {
            // Target width is 70% of screen width and the second bound is screenWidth*70/10. For a
            // screen 1080 wide, that is 756 and 7560. If the scaled load throws, the catch block
            // uses ScalingPhotos.readImage instead.
            TrishaApp.puzzleGameImage = ScalingUtilities.createScaledBitmapFromAsset(getApplicationContext(),puzzleGameLocation, TrishaApp.screenWidth *70/100,TrishaApp.screenWidth *70/10, ScalingUtilities.ScalingLogic.FIT);
            TrishaApp.bluredBitmap = ScalingPhotos.readBlurryImage(getApplicationContext(),puzzleGameLocation,TrishaApp.screenWidth *70/100,TrishaApp.screenWidth *70/10);
        } catch (Exception e) {
            TrishaApp.puzzleGameImage = ScalingPhotos.readImage(getApplicationContext(),puzzleGameLocation,TrishaApp.screenWidth *70/100,TrishaApp.screenWidth *70/10);
            TrishaApp.bluredBitmap = ScalingPhotos.readBlurryImage(getApplicationContext(),puzzleGameLocation,TrishaApp.screenWidth *70/100,TrishaApp.screenWidth *70/10);
        }

        // Only an image that loaded is shown. Play also checks this same field before it launches
        // anything.
        if(TrishaApp.puzzleGameImage !=null) {
            imgBgd.setImageBitmap(TrishaApp.puzzleGameImage);
        }

        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(TrishaApp.selectedPuzzleGame!=null){
                    // Only a puzzle that has not been started moves to PAUSED and is saved.
                    // PAUSED, SOLVED and LOCKED puzzles keep their state.
                    if((TrishaApp.selectedPuzzleGame.puzzleGameState== PuzzleGameState.NONE) ||
                            (TrishaApp.selectedPuzzleGame.puzzleGameState== PuzzleGameState.VIDEO_WATCHED)){

                        TrishaApp.selectedPuzzleGame.puzzleGameState= PuzzleGameState.PAUSED;
                        ((TrishaApp) getApplicationContext()).savePuzzleGameState(PuzzleConfigActivity.this,
                                ((TrishaApp) getApplicationContext()).path(TrishaApp.selectedPuzzleGame.puzzleGameCategory.categoryName) ,TrishaApp.selectedPuzzleGame.puzzleGameID,  PuzzleGameState.PAUSED);
                    }
                }
                // commit writes the preference at once, so the size is already saved when the game
                // starts.
                editor.putInt("lastPuzzleDimensionPlayed", lastPuzzleDimensionPlayed).commit();
                Intent puzzleGameIntent = new Intent(PuzzleConfigActivity.this, PuzzleActivity.class);
                if (TrishaApp.puzzleGameImage != null) {
                    puzzleGameIntent.putExtra("puzzleDimension", lastPuzzleDimensionPlayed);
                    puzzleGameIntent.putExtra("puzzleGameLocation", puzzleGameLocation);
                    puzzleGameIntent.putExtra("puzzleGameMode", 100);
                    puzzleGameIntent.putExtra("gameLevel", gameLevel);
                    // Request code 11 is the one onActivityResult checks.
                    startActivityForResult(puzzleGameIntent, 11);
                    ((TrishaApp) getApplicationContext()).playSound(115);
                }
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Any change here also updates the static TrishaApp.puzzleDim and the label, so
                // the value PuzzleActivity receives always matches what the screen shows.
                int roundedProgress = (int) (Math.round((float)progress/1)*1);//progress has to be multiple of 1. Here interval can be changed
                seekBar.setProgress(roundedProgress);
                lastPuzzleDimensionPlayed =roundedProgress+3;
                TrishaApp.puzzleDim = lastPuzzleDimensionPlayed;
                String str = "%d x %d = %d ";
                str = String.format(str, lastPuzzleDimensionPlayed, lastPuzzleDimensionPlayed, lastPuzzleDimensionPlayed * lastPuzzleDimensionPlayed);

                str=str+getString(R.string.txt_puzzle_pieces);
                textView.setText ( "" + str);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other code, or results that are not OK, leave this screen open.
        if ((requestCode == 11 ) && resultCode == RESULT_OK) {
            if(TrishaApp.selectedPuzzleGame!=null) {
                // Only a puzzle not already SOLVED is marked SOLVED and saved, so finishing the
                // same puzzle again writes nothing new.
                if (TrishaApp.selectedPuzzleGame.puzzleGameState != PuzzleGameState.SOLVED) {
                    TrishaApp.selectedPuzzleGame.puzzleGameState = PuzzleGameState.SOLVED;
                    ((TrishaApp) getApplicationContext()).savePuzzleGameState(PuzzleConfigActivity.this,
                            ((TrishaApp) getApplicationContext()).path(TrishaApp.selectedPuzzleGame.puzzleGameCategory.categoryName), TrishaApp.selectedPuzzleGame.puzzleGameID, PuzzleGameState.SOLVED);
                }
                // The path TrishaApp builds from the image location and the dimension. The file or
                // folder there is deleted, so a solved game of that size leaves no saved progress.
                File gameConfig = new File(((TrishaApp) getApplicationContext()).path(puzzleGameLocation,lastPuzzleDimensionPlayed));
                if(gameConfig.exists()){
                    deleteRecursive(gameConfig);
                }
            }
            finish();
        }
    }
    /**
     * Children are deleted before their parent because File.delete does not remove a directory
     * that is not empty.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);
        fileOrDirectory.delete();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads a bitmap that an earlier onStop or onDestroy set to null. Unlike onCreate, there
        // is no readImage fallback here.
        if (TrishaApp.puzzleGameImage == null) {
            TrishaApp.puzzleGameImage = ScalingUtilities.createScaledBitmapFromAsset(getApplicationContext(),puzzleGameLocation, TrishaApp.screenWidth *70/100,TrishaApp.screenWidth*70/10, ScalingUtilities.ScalingLogic.FIT);
        }
        if(TrishaApp.bluredBitmap == null) {
            TrishaApp.bluredBitmap = ScalingPhotos.readBlurryImage(getApplicationContext(),puzzleGameLocation,TrishaApp.screenWidth *70/100,TrishaApp.screenWidth *70/10);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // The game bitmap is freed only when this activity is finishing. Stopping because
        // PuzzleActivity is on top keeps it for the game to use.
        if(isFinishing()) {
            if(TrishaApp.puzzleGameImage !=null && !TrishaApp.puzzleGameImage.isRecycled()) {
                TrishaApp.puzzleGameImage.recycle();
            }
            TrishaApp.puzzleGameImage = null;
        }
    }
    @Override
    public void onBackPressed() {
        // The blurred bitmap is released here and again in onDestroy. The isRecycled and null
        // checks make the second release do nothing.
        if(TrishaApp.bluredBitmap!=null && !TrishaApp.bluredBitmap.isRecycled()) {
            TrishaApp.bluredBitmap.recycle();
        }
        TrishaApp.bluredBitmap = null;
        // finish is called directly instead of super.onBackPressed.
        finish();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(TrishaApp.bluredBitmap!=null && !TrishaApp.bluredBitmap.isRecycled()) {
            TrishaApp.bluredBitmap.recycle();
        }
        TrishaApp.bluredBitmap = null;
    }
}
