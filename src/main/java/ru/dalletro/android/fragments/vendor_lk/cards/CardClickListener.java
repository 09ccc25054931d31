/*
 * Callback run when a card's button is pressed; it receives that card's id string.
 */
package ru.dalletro.android.fragments.vendor_lk.cards;

public interface CardClickListener {

    void onCardClicked(String id);

}
