/*
 * Runs one round of the block puzzle. onCreate reads the size and the save folder from the intent,
 * cuts the image into blocks, and fills order from the saved game or from a fresh shuffle. It then
 * adds one ImageView per cell, and each view's tap goes to onBlockClick. onBlockClick swaps two
 * entries of order and redraws through showBlocks, which gives each cell's view the bitmap of the
 * block it holds. order and selectedCell are the state these methods share, and solved keeps
 * onPause from saving a finished game.
 */
package com.galnono.apps.sri.divya.wallpapers.blockpuzz;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.galnono.apps.sri.divya.wallpapers.R;
import com.galnono.apps.sri.divya.wallpapers.TrishaApp;
import com.galnono.apps.sri.divya.wallpapers.puzz.ViewHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.PrintWriter;
import java.util.Random;

/**
 * The block puzzle: TrishaApp.puzzleGameImage cut into n x n blocks on an n x n board, shuffled.
 * A tap selects a block, a tap on another swaps the two; the puzzle is solved when every block is
 * back in its own cell. An unsolved game is saved in TrishaApp.path(puzzleGameLocation, n) when
 * the screen is left, and restored when the same image is played at the same n again.
 */
public class PuzzleActivity extends AppCompatActivity {

    private static final String SAVED_GAME_FILE = "blocks.txt";

    /**
     * Side length of the board, taken from the intent's "puzzleDimension", or 3 when that extra is
     * absent.
     */
    int dimension;
    String savedGameFolder;
    /**
     * order[cell] is the block that stands in that cell; block k belongs in cell k.
     */
    int[] order;
    /**
     * Indexed by block number, not by cell; order maps each cell to one of these.
     */
    Bitmap[] blocks;
    GridLayout board;
    int selectedCell = -1;
    boolean solved = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle);

        dimension = getIntent().getIntExtra("puzzleDimension", 3);
        savedGameFolder = ((TrishaApp) getApplicationContext())
                .path(getIntent().getStringExtra("puzzleGameLocation"), dimension);

        ((ImageView) findViewById(R.id.puzzleBackground)).setImageBitmap(TrishaApp.bluredBitmap);
        board = findViewById(R.id.puzzleBoard);
        board.setColumnCount(dimension);

        Bitmap image = TrishaApp.puzzleGameImage;
        // Integer division drops leftover pixels at the right and bottom: a 1000-pixel-wide image
        // at size 3 gives blocks 333 wide and leaves one column unused.
        int blockWidth = image.getWidth() / dimension;
        int blockHeight = image.getHeight() / dimension;
        blocks = new Bitmap[dimension * dimension];
        for (int block = 0; block < blocks.length; block++) {
            // Block k is cut from column k % n and row k / n; with n = 3, block 5 comes from
            // column 2, row 1.
            blocks[block] = Bitmap.createBitmap(image, (block % dimension) * blockWidth,
                    (block / dimension) * blockHeight, blockWidth, blockHeight);
        }

        // A restored arrangement is used as read; a new shuffle is made only when none can be
        // read.
        order = readSavedGame();
        if (order == null) {
            order = shuffledOrder();
        }

        for (int cell = 0; cell < order.length; cell++) {
            ImageView blockView = new ImageView(this);
            blockView.setPadding(1, 1, 1, 1);
            final int clickedCell = cell;
            blockView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBlockClick(clickedCell);
                }
            });
            board.addView(blockView);
        }
        // Runs after every child is added, because it reaches each cell's view by its index in the
        // board.
        showBlocks();
    }

    void onBlockClick(int cell) {
        if (selectedCell == -1) {
            selectedCell = cell;
            ViewHelper.setAlpha(board.getChildAt(cell), 0.5f);
            return;
        }
        // A second tap on the selected cell swaps that cell with itself, which leaves order
        // unchanged and only clears the selection.
        ViewHelper.setAlpha(board.getChildAt(selectedCell), 1f);
        int block = order[cell];
        order[cell] = order[selectedCell];
        order[selectedCell] = block;
        selectedCell = -1;
        showBlocks();

        if (isSolved(order)) {
            solved = true;
            ((TrishaApp) getApplicationContext()).playSound(119);
            setResult(RESULT_OK);
            finish();
        }
    }

    void showBlocks() {
        for (int cell = 0; cell < order.length; cell++) {
            ((ImageView) board.getChildAt(cell)).setImageBitmap(blocks[order[cell]]);
        }
    }

    static boolean isSolved(int[] order) {
        for (int cell = 0; cell < order.length; cell++) {
            if (order[cell] != cell) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shuffles 0..n²-1 with a Fisher-Yates pass and repeats the pass while the result is still the
     * solved order, so a new game never starts solved.
     */
    int[] shuffledOrder() {
        int[] shuffled = new int[dimension * dimension];
        for (int cell = 0; cell < shuffled.length; cell++) {
            shuffled[cell] = cell;
        }
        Random random = new Random();
        do {
            for (int cell = shuffled.length - 1; cell > 0; cell--) {
                int other = random.nextInt(cell + 1);
                int block = shuffled[cell];
                shuffled[cell] = shuffled[other];
                shuffled[other] = block;
            }
        } while (isSolved(shuffled));
        return shuffled;
    }

    int[] readSavedGame() {
        // The file holds one line of block numbers in cell order, separated by commas, as saveGame
        // writes them.
        File file = new File(savedGameFolder, SAVED_GAME_FILE);
        if (!file.exists()) {
            return null;
        }
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
            String[] cells = bufferedReader.readLine().split(",");
            bufferedReader.close();
            int[] saved = new int[cells.length];
            for (int cell = 0; cell < cells.length; cell++) {
                saved[cell] = Integer.parseInt(cells[cell]);
            }
            return saved;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    void saveGame() {
        StringBuilder sb = new StringBuilder();
        for (int cell = 0; cell < order.length; cell++) {
            // Writes order {2, 0, 1} as "2,0,1", with no comma before the first entry.
            sb.append(cell == 0 ? "" : ",").append(order[cell]);
        }
        // The folder may not exist before the first save, and PrintWriter cannot create a file in
        // a missing folder.
        new File(savedGameFolder).mkdirs();
        try {
            PrintWriter out = new PrintWriter(new File(savedGameFolder, SAVED_GAME_FILE));
            out.println(sb);
            out.close();
        } catch (FileNotFoundException e) {
            Toast.makeText(this, getText(R.string.sdcard_error), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving an unsolved game keeps its arrangement for the next play at this size.
        if (!solved) {
            saveGame();
        }
    }
}
