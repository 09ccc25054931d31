package ru.dalletro.android.base.base_presenters;

import ru.dalletro.android.base.base_view.BaseView;

/**
 * Presenter bound to one view; the host activity or fragment forwards its lifecycle here.
 */
public abstract class BasePresenter<V extends BaseView> {

    /**
     * Null until setView is called.
     */
    private V view;

    public void setView(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    /**
     * Empty hooks. Subclasses override only the ones they need.
     */
    public void onCreate() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
