package ru.dalletro.android.base.base_fragments;

import com.google.android.material.snackbar.Snackbar;

import ru.dalletro.android.R;
import ru.dalletro.android.base.base_presenters.BaseStatePresenter;
import ru.dalletro.android.base.base_view.BaseStateView;
import ru.dalletro.android.utils.SnackbarFactory;

/**
 * Fragment whose presenter reports empty, error, pending and success states. The pending state
 * shows the loading dialog; messages and errors appear in a snackbar over the fragment's view,
 * and an error offers a retry that goes to the presenter's onRetry.
 */
public abstract class BaseStateFragment<P extends BaseStatePresenter> extends BaseFragment<P> implements BaseStateView {

    private Snackbar snackbar;

    @Override
    public void setEmptyState(int messageId) {
        dismissLoadingDialog();
        // Only one snackbar is kept. The earlier one is dismissed before a new one is made.
        hideSnackBar();
        snackbar = SnackbarFactory.createSnackbar(getView(), messageId, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void setEmptyState() {
        // With no message, the empty state only clears the dialog and the snackbar.
        dismissLoadingDialog();
        hideSnackBar();
    }

    @Override
    public void setErrorState(Throwable t) {
        dismissLoadingDialog();
        showErrorMessage(t);
    }

    @Override
    public void setPendingState() {
        // Clears any message, including an error's retry, before the dialog is shown.
        hideSnackBar();
        showLoadingDialog(getContext());
    }

    @Override
    public void setSuccessState() {
        dismissLoadingDialog();
        hideSnackBar();
    }

    /**
     * Stays until dismissed or until the retry action is pressed.
     */
    @Override
    public void showErrorMessage(Throwable throwable) {
        hideSnackBar();
        snackbar = SnackbarFactory.createSnackbar(getView(), R.string.state_error, Snackbar.LENGTH_INDEFINITE);
        // getPresenter is called when the action is pressed, not when the snackbar is built.
        snackbar.setAction(R.string.state_retry, view -> getPresenter().onRetry());
        snackbar.show();
    }

    @Override
    public void hideSnackBar() {
        if (snackbar != null) {
            snackbar.dismiss();
            // Cleared, so a second call does nothing.
            snackbar = null;
        }
    }
}
