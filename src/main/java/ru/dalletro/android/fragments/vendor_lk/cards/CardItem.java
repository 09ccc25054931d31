/*
 * Holds one card's display data: string resource ids for the title and body, plain strings for the
 * short description and button label, plus an id and a click listener. CardPagerAdapter reads
 * these when binding a page, and the listener is the only field that can change after
 * construction.
 */
package ru.dalletro.android.fragments.vendor_lk.cards;

public class CardItem {

    private int mTitleResource;
    /**
     * Defaults to an empty string, so cards built with the four-argument constructor still give
     * setText a non-null description.
     */
    private String mSmallDesc = "";
    private int mTextResource;
    private String mButtonTitle;
    private String subId;
    private CardClickListener listener;



    /**
     * Leaves subId null, so a button click on such a card passes null to the listener.
     */
    public CardItem(int title, int text, String button, CardClickListener listener) {
        mTitleResource = title;
        mTextResource = text;
        mButtonTitle = button;
        this.listener = listener;
    }

    public CardItem(int title, String smallDescText, int text, String button, String subId, CardClickListener listener) {
        mTitleResource = title;
        mSmallDesc = smallDescText;
        mTextResource = text;
        mButtonTitle = button;
        this.subId = subId;
        this.listener = listener;
    }

    public int getText() {
        return mTextResource;
    }

    public int getTitle() {
        return mTitleResource;
    }

    public String getSmallDesc() {
        return mSmallDesc;
    }

    public String getButton() {
        return mButtonTitle;
    }

    public CardClickListener getListener() {
        return listener;
    }

    public void setListener(CardClickListener listener) {
        this.listener = listener;
    }


    public String getSubId() {
        return subId;
    }
}
