/*
 * Contract for a card pager: item count, shared base elevation, and the CardView at a position.
 */
package ru.dalletro.android.fragments.vendor_lk.cards;

import androidx.cardview.widget.CardView;

public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 8;

    int getCount();

    float getBaseElevation();

    CardView getCardViewAt(int position);
}
