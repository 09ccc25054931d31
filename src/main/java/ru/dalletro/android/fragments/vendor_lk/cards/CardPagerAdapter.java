/*
 * Feeds CardItem data to a ViewPager, inflating one card layout per page and tracking each page's
 * CardView in a list parallel to the data. addCardItem grows both lists together so their
 * positions line up. instantiateItem fills the CardView slot for a position, and destroyItem sets
 * it back to null. The base elevation is read from the first inflated card and reused to set each
 * card's maximum elevation.
 */
package ru.dalletro.android.fragments.vendor_lk.cards;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import ru.dalletro.android.R;

public class CardPagerAdapter extends PagerAdapter implements CardAdapter {

    /**
     * One slot per item, null while that page is not instantiated, so getCardViewAt can return
     * null.
     */
    private List<CardView> mViews;
    private List<CardItem> mData;
    private float mBaseElevation;

    public CardPagerAdapter() {
        mData = new ArrayList<>();
        mViews = new ArrayList<>();
    }

    public void addCardItem(CardItem item) {
        // Reserves a slot so the later mViews.set(position, ...) stays in bounds.
        mViews.add(null);
        mData.add(item);
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the inflated view as the page key, so identity comparison
        // matches a page to its view.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.adapter, container, false);

        // The view is attached before binding; inflate was called with attachToRoot false, so this
        // is the only place it joins the container.
        container.addView(view);
        CardItem item = mData.get(position);

        bind(item, view);

        CardView cardView = view.findViewById(R.id.cardView);

        // Zero means the value is not captured yet. For example, a card elevation of 2 gives a
        // maximum elevation of 2 * 8 = 16 on every card.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }

        cardView.setMaxCardElevation(mBaseElevation * MAX_ELEVATION_FACTOR);
        mViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        mViews.set(position, null);
    }

    @SuppressLint("ResourceType")
    private void bind(CardItem item, View view) {
        TextView titleTextView = view.findViewById(R.id.titleTextView);
        TextView descTextView = view.findViewById(R.id.desc);
        TextView contentTextView = view.findViewById(R.id.contentTextView);
        Button button = view.findViewById(R.id.goldButton);
        button.setText(item.getButton());

        titleTextView.setText(item.getTitle());
        descTextView.setText(item.getSmallDesc());
        contentTextView.setText(item.getText());

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the card's subId rather than its pager position.
                item.getListener().onCardClicked(item.getSubId());
            }
        });

    }
}
