/*
 * Base for list items: each subclass fixes one int view type at construction, read back through
 * getViewType.
 */
package ru.dalletro.android.models.vo;

public class BaseViewModel {
    private final int viewType;

    public BaseViewModel(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }
}
