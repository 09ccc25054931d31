/*
 * Draws a row of five star images and shows a fractional rating by giving each star a full, empty
 * or half drawable. setupView reads the rsv_starStyle XML attribute as an index into RatingStar
 * (large_light when absent), then adds five ImageViews tagged 1 to 5. A click handler is attached
 * only if the view is already clickable while it is being constructed; a tap sets the rating to
 * the tapped star's number and then reports it to the listener. The listener field is read at
 * click time, so setOnRatingClickListener may be called at any point. setRating repaints the
 * existing children on every call.
 */
package ru.dalletro.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;

import ru.dalletro.android.R;

/**
 * Компонент оценки
 */
public class RatingStarView extends LinearLayout {

    /**
     * Drawable set chosen once in setupView and used by every later setRating call.
     */
    private RatingStar ratingStar;
    /**
     * Last value passed to setRating, stored unrounded, so getRating can return fractions the
     * stars only approximate.
     */
    private float rating;
    private OnRatingClickListener listener;

    public RatingStarView(Context context) {
        super(context);
        setupView(context, null);
    }

    public RatingStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context, attrs);
    }

    public RatingStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context, attrs);
    }

    public void setOnRatingClickListener(OnRatingClickListener listener) {
        this.listener = listener;
    }

    private void setupView(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The default is kept as an ordinal so that it and the attribute value share one lookup
        // into RatingStar.values() below.
        int styleStar = RatingStar.large_light.ordinal();
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingStarView, 0, 0);
            if (a.hasValue(R.styleable.RatingStarView_rsv_starStyle)) {
                // The -1 fallback is never returned because hasValue was checked first, so the
                // attribute must hold a valid RatingStar ordinal (0 to 7) or the array lookup
                // below throws.
                styleStar = a.getInt(R.styleable.RatingStarView_rsv_starStyle, -1);
            }
            // The TypedArray is recycled before the style is resolved because only the integer is
            // needed after this point.
            a.recycle();
        }
        ratingStar = RatingStar.values()[styleStar];

        OnClickListener listener = null;
        // isClickable reflects android:clickable here because the superclass constructor has
        // already applied the attributes; making the view clickable later adds no handlers to the
        // stars.
        if (isClickable()) {
            listener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag set in the loop below is the star's 1-based position, so the rating
                    // set on a click is always a whole number from 1 to 5.
                    int star = (int) v.getTag();
                    setRating(star);
                    if (RatingStarView.this.listener != null) {
                        RatingStarView.this.listener.onRatingClicked(star);
                    }
                }
            };
        }

        for (int i = 1; i <= 5; ++i) {
            ImageView star = new ImageView(context);
            star.setBackgroundResource(ratingStar.getDefaultStar());
            star.setTag(i);
            addView(star);
            // When the view is not clickable, listener is null and the stars get no click handler.
            star.setOnClickListener(listener);
        }
    }

    public void setRating(float rating) {
        this.rating = rating;
        // Truncation splits the rating into whole stars and a fraction: for 3.5, countStar is 3
        // and extra is 0.5.
        int countStar = (int) rating;
        float extra = rating - countStar;

        int k = 0;
        while (k < getChildCount()) {
            // True only for k equal to countStar, the star just after the whole ones; for a rating
            // of 5 or more no child matches, so every star is full.
            if ((k + 1) == (countStar + 1)) {
                // The fraction rounds to three states: 0.7 or more shows a full star, 0.3 or less
                // an empty one, anything between a half star. For 3.5, stars 1 to 3 are full, star
                // 4 is half and star 5 is empty; 3.8 fills star 4 and 3.2 leaves it empty.
                if (extra >= 0.7f) {
                        getChildAt(k).setBackgroundResource(ratingStar.getFullStar());
                 } else if (extra <= 0.3) {
                    getChildAt(k).setBackgroundResource(ratingStar.getDefaultStar());
                } else {
                    getChildAt(k).setBackgroundResource(ratingStar.getHalfStar());
                }
            } else {
                if ((k + 1) <= countStar) {
                    getChildAt(k).setBackgroundResource(ratingStar.getFullStar());
                } else {
                    getChildAt(k).setBackgroundResource(ratingStar.getDefaultStar());
                }
            }
            k++;
        }
    }

    public float getRating() {
        return rating;
    }

    public enum RatingStar {

        xsmall_light(new int[] {R.drawable.xsmall_star_active, R.drawable.xsmall_star_light, R.drawable.xsmall_star_half_light}),
        xsmall_dark(new int[] {R.drawable.xsmall_star_active, R.drawable.xsmall_star_dark, R.drawable.xsmall_star_half_dark}),

        small_light(new int[] {R.drawable.small_star_active, R.drawable.small_star_light, R.drawable.small_star_half_light}),
        small_dark(new int[] {R.drawable.small_star_active, R.drawable.small_star_dark, R.drawable.small_star_half_dark}),

        medium_light(new int[] {R.drawable.medium_star_active, R.drawable.medium_star_light, R.drawable.medium_star_half_light}),
        medium_dark(new int[] {R.drawable.medium_star_active, R.drawable.medium_star_dark, R.drawable.medium_star_half_dark}),

        large_light(new int[] {R.drawable.large_star_active, R.drawable.large_star_light, R.drawable.large_star_half_light}),
        large_dark(new int[] {R.drawable.large_star_active, R.drawable.large_star_dark, R.drawable.large_star_half_dark});

        /**
         * Each array holds three drawables in a fixed order, full, empty, half, and the three
         * getters below depend on that order.
         */
        private final int[] drawables;

        RatingStar(int[] drawable) {
            this.drawables = drawable;
        }

        @DrawableRes int getDefaultStar() {
            return drawables[1];
        }

        @DrawableRes int getFullStar() {
            return drawables[0];
        }

        @DrawableRes int getHalfStar() {
            return drawables[2];
        }
    }

    public interface OnRatingClickListener {
        /**
         * currentRating is the 1-based number of the tapped star, from 1 to 5.
         */
        void onRatingClicked(int currentRating);
    }

}
