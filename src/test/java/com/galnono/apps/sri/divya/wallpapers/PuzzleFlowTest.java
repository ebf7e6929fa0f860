/*
 * Follows a puzzle from the category list through the setup screen to the board and back. Several
 * kinds of state are checked both on screen and on disk: locked and open puzzles, the unlock
 * counter file, the per-pack state file of {"id":n,"puzzle_state":...} entries, and the saved
 * block arrangement. Some are checked again after TestSupport.restartApp. Each screen is built
 * from the intent the previous screen started, so every step receives what the app itself sends.
 */
package com.galnono.apps.sri.divya.wallpapers;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galnono.apps.sri.divya.wallpapers.blockpuzz.PuzzleActivity;
import com.galnono.apps.sri.divya.wallpapers.puzz.PuzzleGameState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PuzzleFlowTest {

    private TrishaApp app;
    private String[] pack1;

    @Before
    public void setUp() throws Exception {
        TestSupport.waitForAsyncTasks();
        app = (TrishaApp) RuntimeEnvironment.getApplication();
        pack1 = app.getAssets().list("categories/pack1");
        // Static flags outlive a single test in one JVM, so they are cleared to give every test
        // the same starting list.
        PuzzlesByCategory.lockedForPressedCategory = false;
        TrishaApp.puzzleUpdated = false;
    }

    private ActivityController<PuzzlesByCategory> openList() {
        return openList(0);
    }

    private ActivityController<PuzzlesByCategory> openList(int selectedCategoryIndex) {
        ActivityController<PuzzlesByCategory> list = Robolectric.buildActivity(PuzzlesByCategory.class,
                new Intent(app, PuzzlesByCategory.class).putExtra("selectedCategoryIndex", selectedCategoryIndex)).setup();
        // Runs the list's pending main-thread work so its grid items exist before they are looked
        // up.
        shadowOf(getMainLooper()).idle();
        return list;
    }

    private static GridViewImageAdapter.PuzzleGridItemHolder item(Activity list, int position) {
        RecyclerView grid = (RecyclerView) list.findViewById(R.id.grid_recycler_view);
        return (GridViewImageAdapter.PuzzleGridItemHolder) grid.findViewHolderForAdapterPosition(position);
    }

    private File stateFile() {
        // A pack's puzzle states live in a file named app.path("pack1") with ".data.txt" appended.
        return new File(app.path("pack1") + ".data.txt");
    }

    private String savedStates() throws Exception {
        return new String(Files.readAllBytes(stateFile().toPath()), StandardCharsets.UTF_8);
    }

    private Intent tapAndGetStarted(Activity list, int position) {
        item(list, position).itemView.performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    private static Intent play(PuzzleConfigActivity config) {
        config.findViewById(R.id.btn_text_play).performClick();
        ShadowActivity.IntentForResult started = shadowOf(config).getNextStartedActivityForResult();
        // The setup screen must start the game for a result, with request code 11.
        assertEquals(11, started.requestCode);
        return started.intent;
    }

    private static int[] order(Activity puzzle) {
        // Returns the activity's own array, not a copy, so later swaps on the board show up in it.
        return ReflectionHelpers.getField(puzzle, "order");
    }

    private static void tapBlock(Activity puzzle, int cell) {
        ((ViewGroup) puzzle.findViewById(R.id.puzzleBoard)).getChildAt(cell).performClick();
    }

    @Test
    public void listLocksPuzzlesPastTheCounterAndRewardedVideoUnlocksOne() throws Exception {
        ActivityController<PuzzlesByCategory> list = openList();
        assertEquals(pack1.length, app.arrayOfPuzzleStates().length);
        // With the counter as first set up, puzzles 0 to 4 are open and every later one is locked.
        assertOpenUpTo(4);
        assertEquals(0f, item(list.get(), 4).txtPuzzleLocked.getAlpha(), 0f);
        // Locked items show their lock label at half alpha, and open items hide it at 0.
        assertEquals(0.5f, item(list.get(), 5).txtPuzzleLocked.getAlpha(), 0f);

        // Tapping a locked item unlocks only that one. It shows the toast and saves state NONE for
        // 5, and 6 stays LOCKED in the file.
        item(list.get(), 5).itemView.performClick();
        assertEquals(app.getString(R.string.unlocked), ShadowToast.getTextOfLatestToast());
        assertEquals(PuzzleGameState.NONE, app.arrayOfPuzzleStates()[5]);
        assertTrue(savedStates().contains("{\"id\":5,\"puzzle_state\":\"NONE\"}"));
        assertTrue(savedStates().contains("{\"id\":6,\"puzzle_state\":\"LOCKED\"}"));

        // The video's screen covered the list; back on it, the grid shows the puzzle open.
        list.pause().resume();
        shadowOf(getMainLooper()).idle();
        assertEquals(0f, item(list.get(), 5).txtPuzzleLocked.getAlpha(), 0f);

        TestSupport.restartApp();
        // After a restart, the unlock of 5 is read back from the state file.
        openList();
        assertEquals(PuzzleGameState.NONE, app.arrayOfPuzzleStates()[5]);
        assertEquals(PuzzleGameState.LOCKED, app.arrayOfPuzzleStates()[6]);
    }

    private void assertOpenUpTo(int lastOpen) {
        PuzzleGameState[] states = app.arrayOfPuzzleStates();
        for (int i = 0; i < states.length; i++) {
            assertEquals("puzzle " + i, i <= lastOpen ? PuzzleGameState.NONE : PuzzleGameState.LOCKED, states[i]);
        }
    }

    @Test
    public void unlockCounterComesFromTheCounterFileWhileItsTotalMatches() throws Exception {
        // Past half of all the puzzles, pack2's open ones wrap round: (5 + 28 - 1) % 26 = 6.
        app.writeToFile("28+52");
        openList(1);
        // Pack2, index 1, then shows puzzles 0 to 6 open.
        assertOpenUpTo(6);

        // A total that no longer matches falls back to the saved counter, 5; pack1's states were
        // saved with the counter of 28 (all open) and stay.
        app.writeToFile("8+40");
        openList(0);
        // The counter falls back to 5, and the counter file now reads back as {5, 52}.
        assertEquals(5, TrishaApp.brojacNotifikacija);
        assertArrayEquals(new int[]{5, 52}, app.readFromFile());
        assertOpenUpTo(pack1.length - 1);
    }

    @Test
    public void openPuzzleIsSetUpPlayedAndSolved() throws Exception {
        ActivityController<PuzzlesByCategory> list = openList();
        Intent setup = tapAndGetStarted(list.get(), 0);
        assertEquals(PuzzleConfigActivity.class.getName(), setup.getComponent().getClassName());
        String location = "categories/pack1/" + pack1[0];
        // The setup intent names the puzzle by its asset path: "categories/pack1/" plus the first
        // file listed.
        assertEquals(location, setup.getStringExtra("puzzleGameLocationInAssetFolder"));
        // A second tap before the setup screen is up opens nothing more.
        item(list.get(), 0).itemView.performClick();
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        list.pause().stop();

        PuzzleConfigActivity config = Robolectric.buildActivity(PuzzleConfigActivity.class, setup).setup().get();
        TextView dimensions = (TextView) config.findViewById(R.id.textView_Dimensions);
        // The setup screen starts at 3 x 3, and one seekbar step up gives 4 x 4.
        assertEquals("3 x 3 = 9 Pieces", dimensions.getText().toString().trim());
        ((SeekBar) config.findViewById(R.id.seekBar)).setProgress(1);
        assertEquals("4 x 4 = 16 Pieces", dimensions.getText().toString().trim());

        Intent game = play(config);
        assertEquals(PuzzleActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(4, game.getIntExtra("puzzleDimension", 0));
        assertEquals(location, game.getStringExtra("puzzleGameLocation"));
        // Pressing play marks the puzzle PAUSED in memory and in the state file, and stores 4 as
        // the last size played.
        assertEquals(PuzzleGameState.PAUSED, app.arrayOfPuzzleStates()[0]);
        assertTrue(savedStates().contains("{\"id\":0,\"puzzle_state\":\"PAUSED\"}"));
        assertEquals(4, config.getSharedPreferences("shared_prefs", 0).getInt("lastPuzzleDimensionPlayed", 0));

        ActivityController<PuzzleActivity> puzzleController = Robolectric.buildActivity(PuzzleActivity.class, game).setup();
        PuzzleActivity puzzle = puzzleController.get();
        assertEquals(16, ((ViewGroup) puzzle.findViewById(R.id.puzzleBoard)).getChildCount());
        int[] order = order(puzzle);
        int[] solved = new int[16];
        for (int cell = 0; cell < 16; cell++) {
            solved[cell] = cell;
        }
        // A freshly dealt game is not already solved.
        assertFalse(Arrays.equals(solved, order));

        // Leaving keeps the unsolved game in its folder.
        puzzleController.pause().resume();
        // The saved game is a folder named by location and size, and it exists once the screen has
        // been paused.
        File savedGame = new File(app.path(location, 4));
        assertTrue(savedGame.exists());

        // For each cell that holds the wrong block, finds the cell home that holds the block
        // belonging here, then swaps the two. Each swap puts one block in its place for good, so
        // at most 15 swaps solve 16 cells. The game must not finish before the last swap.
        for (int cell = 0; cell < 16; cell++) {
            if (order[cell] != cell) {
                int home = 0;
                while (order[home] != cell) {
                    home++;
                }
                assertFalse(puzzle.isFinishing());
                tapBlock(puzzle, cell);
                tapBlock(puzzle, home);
            }
        }
        assertTrue(puzzle.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(puzzle).getResultCode());

        // Handing RESULT_OK back to the setup screen closes it, deletes the saved game folder and
        // records SOLVED.
        shadowOf(config).receiveResult(game, Activity.RESULT_OK, null);
        assertTrue(config.isFinishing());
        assertFalse(savedGame.exists());
        assertTrue(savedStates().contains("{\"id\":0,\"puzzle_state\":\"SOLVED\"}"));

        list.restart().resume();
        shadowOf(getMainLooper()).idle();
        assertEquals(PuzzleGameState.SOLVED, app.arrayOfPuzzleStates()[0]);
        // Back on the list, item 0 shows the solved badge.
        assertEquals(View.VISIBLE, item(list.get(), 0).puzzleState.getVisibility());
        assertEquals(R.drawable.puzzlesolved,
                shadowOf(item(list.get(), 0).puzzleState.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void playRewritesAStateFileThatAnEarlierWriteLeftEmpty() throws Exception {
        ActivityController<PuzzlesByCategory> list = openList();
        Intent setup = tapAndGetStarted(list.get(), 2);
        // With the state file emptied, play must write it in full: the played puzzle's entry and
        // the others, such as 5 LOCKED.
        Files.write(stateFile().toPath(), new byte[0]);
        play(Robolectric.buildActivity(PuzzleConfigActivity.class, setup).setup().get());
        assertTrue(savedStates().contains("{\"id\":2,\"puzzle_state\":\"PAUSED\"}"));
        assertTrue(savedStates().contains("{\"id\":5,\"puzzle_state\":\"LOCKED\"}"));
    }

    @Test
    public void leftGameIsRestoredAtTheSameSizeOnly() throws Exception {
        ActivityController<PuzzlesByCategory> list = openList();
        Intent setup = tapAndGetStarted(list.get(), 1);
        list.pause().stop();
        PuzzleConfigActivity config = Robolectric.buildActivity(PuzzleConfigActivity.class, setup).setup().get();
        Intent game = play(config);

        ActivityController<PuzzleActivity> first = Robolectric.buildActivity(PuzzleActivity.class, game).setup();
        // Two swaps, cells 0 with 1 and then 2 with 5, so the arrangement left behind differs from
        // the one first dealt.
        tapBlock(first.get(), 0);
        tapBlock(first.get(), 1);
        tapBlock(first.get(), 2);
        tapBlock(first.get(), 5);
        int[] left = order(first.get()).clone();
        // Leaving by back and destroying the screen saves the game through onPause, and the list
        // then shows puzzle 1 as paused.
        first.get().onBackPressed();
        first.pause().stop().destroy();
        list.restart().resume();
        shadowOf(getMainLooper()).idle();
        assertEquals(R.drawable.puzzlepaused,
                shadowOf(item(list.get(), 1).puzzleState.getDrawable()).getCreatedFromResId());

        // A new game at the same size restores exactly the arrangement left behind.
        assertArrayEquals(left, order(Robolectric.buildActivity(PuzzleActivity.class, game).setup().get()));
        Intent biggerGame = new Intent(game).putExtra("puzzleDimension", 4);
        // At size 4 the other size's saved folder is not read, and a 16-cell game is dealt.
        assertEquals(16, order(Robolectric.buildActivity(PuzzleActivity.class, biggerGame).setup().get()).length);
    }
}
