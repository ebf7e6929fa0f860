package com.galnono.apps.sri.divya.wallpapers;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class GridViewAdapter extends BaseAdapter {
    DisplayImageOptions options;
    Context context;
    private ArrayList<String> gridRowItems;
    ImageLoader imageLoader;
    ArrayList<String> imagePath;
    String[] imageUrls;
    int layoutResourceId;
    /**
     * Shared across all getView calls instead of being attached to a view; a new holder is made
     * only when a cell is inflated, and thumbImage is looked up again on every call.
     */
    ViewHolder holder = null;
    LayoutInflater vi;

    public GridViewAdapter(Context context, int layoutResourceId, ArrayList<String> gridRowItems) {
        this.context = context;
        this.gridRowItems = gridRowItems;
        this.layoutResourceId = layoutResourceId;

        // ImageLoader is a process-wide singleton, so every adapter instance uses the same loader.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        vi = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            view = vi.inflate(R.layout.grid_double, parent, false);

            holder = new ViewHolder();
        }
        holder.imageView = view.findViewById(R.id.thumbImage);
        String uri = "assets://" + gridRowItems.get(position);
        lazyLoading(imageLoader, uri, holder.imageView, options);

        return view;
    }
    @Override
    public int getCount() {
        return gridRowItems.size();
    }
    @Override
    public Object getItem(int position) {
        return gridRowItems.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes if the list is reordered or changed.
        return position;
    }

    static class ViewHolder {
        ImageView imageView;
    }

    /**
     * Static because it needs no adapter state. Every listener callback is empty, so loading
     * progress and failures are left to the loader's own handling.
     */
    public static void lazyLoading(ImageLoader imageLoader,
                                   String uri, ImageView imageView,
                                   DisplayImageOptions options){
        imageLoader.displayImage(uri, imageView, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
            }
        });

    }
}
