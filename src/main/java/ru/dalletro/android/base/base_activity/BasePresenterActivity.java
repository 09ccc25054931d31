/*
 * Base activity that owns one presenter per instance. onCreate builds it through the subclass's
 * createPresenter, attaches this activity as its view and calls its onCreate. onStart and onStop
 * are then forwarded to it. The loading, empty, error and retry views are filled in by the
 * generated binding class.
 */
package ru.dalletro.android.base.base_activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import ru.dalletro.android.R;
import ru.dalletro.android.activities.BaseActivity;
import ru.dalletro.android.base.base_presenters.BasePresenter;
import ru.dalletro.android.base.base_view.BaseView;

public abstract class BasePresenterActivity<Presenter extends BasePresenter> extends BaseActivity implements BaseView {

    private Presenter presenter;

    @BindView(R.id.loading)
    View progress;

    @BindView(R.id.empty)
    TextView emptyMessage;

    @BindView(R.id.text_error)
    TextView errorMessageOnRetry;

    @BindView(R.id.button_retry)
    Button retryButton;

    public abstract Presenter createPresenter();

    public Presenter getPresenter() {
        return presenter;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs once per activity instance, so a recreated activity builds a new presenter
        // rather than reusing the old one.
        if (presenter == null) {
            presenter = createPresenter();
            presenter.setView(this);
            presenter.onCreate();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onStop() {
        // Stopping is the reverse of starting: the presenter stops before the activity's own stop,
        // and onStart starts it after super.onStart.
        presenter.onStop();
        super.onStop();
    }
}
