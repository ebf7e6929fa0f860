/*
 * Supplies a ViewPager with one ImageView per path in listPath. Picasso loads each image, and
 * fit() sizes it to the view. Pages are added to the container in instantiateItem and taken out in
 * destroyItem. isViewFromObject matches them by identity, because the object returned for a page
 * is its view.
 */
package com.galnono.apps.sri.divya.wallpapers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PagerAdapter extends android.support.v4.view.PagerAdapter {

    ArrayList <String> listPath ;
    private Context context;


    PagerAdapter(Context con,ArrayList <String> listPath){
        this.context=con;
        this.listPath=listPath;
    }

    @Override
    public int getCount() {
        return listPath.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Identity check, because instantiateItem returns the ImageView itself as the page key.
        return view==o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // fit() resizes the image to the ImageView's measured size, so the load waits until the
        // view has been laid out in the container.
        Picasso.get().load(listPath.get(position)).fit().into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

}
