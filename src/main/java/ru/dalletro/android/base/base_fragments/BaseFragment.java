/*
 * Base fragment that creates its presenter once and forwards start, stop, resume and pause to it.
 * Subclass view state is kept across stop and start as a Parcelable stored in the fragment's own
 * arguments bundle. It also provides soft-keyboard and modal loading-dialog helpers. When the view
 * is destroyed, it releases ButterKnife bindings if a subclass has set unbinder.
 */
package ru.dalletro.android.base.base_fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;

import butterknife.Unbinder;

import ru.dalletro.android.R;
import ru.dalletro.android.base.base_presenters.BasePresenter;
import ru.dalletro.android.base.base_view.BaseView;

public abstract class BaseFragment<Presenter extends BasePresenter> extends Fragment implements BaseView {
    private static final String KEY_VIEW_STATE = "key_view_state";

    private Presenter presenter;

    public Presenter getPresenter() {
        return presenter;
    }

    protected Unbinder unbinder;
    AppCompatDialog loadingDialog;

    public abstract Presenter createPresenter();

    public BaseFragment() {
        // Giving every instance an empty arguments bundle keeps getArguments() non-null in onStart
        // and onStop.
        setArguments(new Bundle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        // On the first start the key is absent and getParcelable returns null, so nothing is
        // restored. After a stop, whatever onSaveViewState returned comes back here.
        Parcelable savedState = getArguments().getParcelable(KEY_VIEW_STATE);
        if (savedState != null) {
            onRestoreViewState(savedState);
        }
    }

    @Override
    public void onStop() {
        presenter.onStop();
        // With the default onSaveViewState this stores null, so the next onStart restores nothing.
        getArguments().putParcelable(KEY_VIEW_STATE, onSaveViewState());
        super.onStop();
    }

    @Override
    public void onResume() {
        // The presenter is told about resume and pause before the fragment's own super calls run.
        presenter.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        presenter.onPause();
        super.onPause();
    }

    protected void onRestoreViewState(Parcelable savedState) {
    }

    protected Parcelable onSaveViewState() {
        return null;
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    public String getFragmentTag() {
        // This returns the base class name whatever the subclass, so all subclasses share one tag
        // unless they override it.
        return BaseFragment.class.getName();
    }


    protected void updateKeyboard(View view, boolean state) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (state) {
            // This is a toggle, so if the keyboard is already showing, this call hides it instead.
            imm.toggleSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        } else {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }


    public void showLoadingDialog(Context context) {
        // The dialog is built once, with the first context passed in; later calls reuse it and
        // ignore their context argument. It is not cancelable, so the back key does not close it.
        if (loadingDialog == null) {
            loadingDialog = new AppCompatDialog(context, R.style.AppCompatAlertDialogStyle);
            loadingDialog.setContentView(R.layout.dialog_loading);
            loadingDialog.setCancelable(false);
        }

        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        // If no dialog was ever created, this does nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

}
