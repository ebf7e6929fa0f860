/*
 * Shows one square preview tile for each puzzle in a category inside a RecyclerView. Each tile's
 * background, state icon and lock overlay come from the puzzle's PuzzleGameState. The preview
 * image is loaded with Glide from the category's preview folder in the assets. At construction the
 * adapter takes the item count from the passed array, but reads the preview file names from the
 * category's asset folder. On bind, getPosition maps the adapter position to a puzzle index, and
 * that index picks the state, the file name and the value reported to OnItemClickListener.
 */
package com.galnono.apps.sri.divya.wallpapers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galnono.apps.sri.divya.wallpapers.puzz.Category;
import com.galnono.apps.sri.divya.wallpapers.puzz.PuzzleGameState;
import com.galnono.apps.sri.divya.wallpapers.puzz.ViewHelper;

import java.io.IOException;

public class GridViewImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // CONSTANT TO HELP DEFINE THE VIEW TYPE

    private final static int CATEGORY_VIEW_TYPE=0;

    /**
     * These three fields are used only by getPosition. nativeAds starts false, so adapter
     * positions map unchanged to puzzle indexes until a caller sets them.
     */
    int nativeStart=0, nativeSkip=0;
    boolean nativeAds=false;

    private Activity context;
    /**
     * Set once from the constructor's array length and returned by getItemCount. refreshView
     * redraws the rows but does not change this count.
     */
    private int size;
    String[] fileList;
    Category currentCategory;
    /**
     * Indexed by the mapped position, so it needs at least as many entries as the item count.
     */
    PuzzleGameState[] puzzleGameStates;

    private OnItemClickListener listener;

    public GridViewImageAdapter(Activity _activity, String[] _fileList,
                                PuzzleGameState[] _puzzleGameStates,
                                Category _category,
                                OnItemClickListener onItemClickListener) {
        this.context = _activity;
        this.listener = onItemClickListener;
        this.size = _fileList.length;
        currentCategory = _category;
        puzzleGameStates = _puzzleGameStates;
        AssetManager assetManager = _activity.getAssets();
        // Only the length of _fileList is kept. The names come from listing the category's asset
        // folder, and fileList stays null if that listing throws IOException.
        fileList=null;
        try {
            fileList = assetManager.list(_category.categoryLocationInAssetFolder);
        } catch (IOException e) {
        }
    }

    @Override
    public int getItemViewType(int position) {
            // Every row uses the one category view type, so onCreateViewHolder and
            // onBindViewHolder only ever take their first case.
            return CATEGORY_VIEW_TYPE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case CATEGORY_VIEW_TYPE:
                View elementView = LayoutInflater.from(parent.getContext()).inflate(R.layout.puzzle_grid_element, null);
                return new PuzzleGridItemHolder(elementView);
            default:
                return null;
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int viewType = holder.getItemViewType();
        switch (viewType) {
            case CATEGORY_VIEW_TYPE:
                final PuzzleGridItemHolder pzh = (PuzzleGridItemHolder) holder;
                // From here on, position is the puzzle index, not the adapter position.
                position = getPosition(position);

                // Sizes are set on every bind from TrishaApp constants: the holder is HOLDER_WIDTH
                // square, while the preview and the lock layer are ITEM_WIDTH square.
                pzh.rlCategoryPreviewHolder.setLayoutParams(new RelativeLayout.LayoutParams(TrishaApp.HOLDER_WIDTH, TrishaApp.HOLDER_WIDTH));
                pzh.puzzlePreview.setLayoutParams(new RelativeLayout.LayoutParams(TrishaApp.ITEM_WIDTH, TrishaApp.ITEM_WIDTH));
                pzh.puzzleLockedLeyer.setLayoutParams(new RelativeLayout.LayoutParams(TrishaApp.ITEM_WIDTH, TrishaApp.ITEM_WIDTH));

                // Holders are reused, so the lock layer and lock text are hidden by alpha first.
                // Otherwise a tile that was once LOCKED would still look locked after it is
                // rebound to an unlocked puzzle.
                ViewHelper.setAlpha(pzh.txtPuzzleLocked, 0f);
                ViewHelper.setAlpha(pzh.puzzleLockedLeyer, 0f);

                // PAUSED and SOLVED get a tinted background and a visible state icon. NONE and
                // VIDEO_WATCHED get white with no icon. LOCKED also shows the overlay. Any other
                // state keeps the background and icon left from the previous bind.
                if(puzzleGameStates[position] == PuzzleGameState.PAUSED) {
                    pzh.puzzlePreview.setBackgroundColor(context.getResources().getColor(R.color.puzzle_grid_item_paused));
                    pzh.puzzleState.setVisibility(View.VISIBLE);
                    pzh.puzzleState.setImageResource(R.drawable.puzzlepaused);
                    ViewHelper.setAlpha(pzh.puzzleLockedLeyer, 0f);
                }else if(puzzleGameStates[position] == PuzzleGameState.SOLVED) {
                    pzh.puzzlePreview.setBackgroundColor(context.getResources().getColor(R.color.puzzle_grid_item_solved));
                    pzh.puzzleState.setVisibility(View.VISIBLE);
                    pzh.puzzleState.setImageResource(R.drawable.puzzlesolved);
                    ViewHelper.setAlpha(pzh.puzzleLockedLeyer, 0f);
                }else if((puzzleGameStates[position] == PuzzleGameState.NONE)
                        || (puzzleGameStates[position] == PuzzleGameState.VIDEO_WATCHED)){
                    pzh.puzzlePreview.setBackgroundColor(Color.WHITE);
                    pzh.puzzleState.setVisibility(View.INVISIBLE);
                    ViewHelper.setAlpha(pzh.puzzleLockedLeyer, 0f);
                }else if(puzzleGameStates[position] == PuzzleGameState.LOCKED){
                    // A locked tile stays a white preview with the layer at 0.7 alpha and the text
                    // at 0.5, so the image shows faintly underneath.
                    pzh.puzzlePreview.setBackgroundColor(Color.WHITE);
                    pzh.puzzleState.setVisibility(View.INVISIBLE);
                    pzh.puzzleLockedLeyer.setVisibility(View.VISIBLE);
                    ViewHelper.setAlpha(pzh.puzzleLockedLeyer, 0.7f);
                    ViewHelper.setAlpha(pzh.txtPuzzleLocked, 0.5f);
                }

                try {
                    Glide.with(context).
                            load(Uri.parse ("file:///android_asset/" + currentCategory.categoryPreviewsLocationInAssetFolder + "/" + fileList[position])).
                            into(pzh.puzzlePreview);
                } catch (Exception e) {
                    Glide.with(context).load(Uri.parse("file:///android_asset/" + currentCategory.categoryPreviewsLocationInAssetFolder + "/" + fileList[position])).into(pzh.puzzlePreview);
                }
                // The listener gets the mapped puzzle index, not the adapter position.
                pzh.bind(listener, position);
                break;
        }
    }




    @Override
    public int getItemCount() {
        return this.size;
    }

    public void refreshView() {
        // Rebinds every visible tile, so changes made to the shared puzzleGameStates array show
        // up.
        notifyDataSetChanged();
    }


    /**
     * When native ads are on and position is past nativeStart, one slot is removed for every
     * nativeSkip positions. For example, with nativeStart 2 and nativeSkip 5, position 10 maps to
     * 10 - 10/5 = 8.
     */
    public int getPosition(int position) {
        if (nativeAds && position > nativeStart)
            return position - position / nativeSkip;
        else
            return position;
    }

    /**
     * Looks up the tile's child views once when the holder is created, so binds can reuse them.
     */
    public class PuzzleGridItemHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlCategoryPreviewHolder;
        ImageView puzzlePreview;
        ImageView puzzleState;
        ImageView puzzleLockedLeyer;
        TextView txtPuzzleLocked;

        public PuzzleGridItemHolder(View itemView) {
            super(itemView);

            rlCategoryPreviewHolder=itemView.findViewById(R.id.rlCategoryPreviewHolder);
            puzzlePreview = itemView.findViewById(R.id.puzzlePreview);
            puzzleState = itemView.findViewById(R.id.puzzleState);
            puzzleLockedLeyer = itemView.findViewById(R.id.puzzleLockedLeyer);
            txtPuzzleLocked = itemView.findViewById(R.id.txtPuzzleLocked);
        }

        /**
         * A new click listener is set on every bind, replacing the old one, so a reused holder
         * reports the position it was last bound to.
         */
        public void bind( final OnItemClickListener onItemClickListener, final int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position);
                }
            });
        }
    }

    /**
     * Callers receive the puzzle index of the tapped tile.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
