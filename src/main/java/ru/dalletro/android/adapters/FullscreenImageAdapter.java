/*
 * Supplies the pages of a ViewPager that shows one image per page, loaded by URL or path from a
 * list. instantiateItem inflates a full-screen layout, has Picasso load the image into its
 * TouchImageView, adds the page to the container and returns that view as the page's key.
 * isViewFromObject and destroyItem treat that same view as the key.
 */
package ru.dalletro.android.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import ru.dalletro.android.R;
import ru.dalletro.android.ui.TouchImageView;

public class FullscreenImageAdapter extends PagerAdapter {

    private AppCompatActivity _activity;
    /**
     * The list is held as given, so the page count follows its current size.
     */
    private ArrayList<String> _imagePaths;
    private LayoutInflater inflater;

    public FullscreenImageAdapter(AppCompatActivity activity,
                                  ArrayList<String> imagePaths) {
        this._activity = activity;
        this._imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return this._imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so matching is by identity.
        // The cast requires the layout's root to be a RelativeLayout.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TouchImageView imgDisplay;

        // The inflater is fetched again on each call and kept in the field, although it is used
        // only within this method.
        inflater = (LayoutInflater) _activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false, so the page is added to the container by the explicit
        // addView below.
        View viewLayout = inflater.inflate(R.layout.list_item_fullscreen_image, container,
                false);

        imgDisplay = viewLayout.findViewById(R.id.fullscreen_image_view);

        Picasso.with(_activity).load(_imagePaths.get(position)).into(imgDisplay);

        ((ViewPager) container).addView(viewLayout);

        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);

    }
}
