/*
 * Contract for views that switch between empty, error, pending and success screens and show or
 * hide error messages.
 */
package ru.dalletro.android.base.base_view;

public interface BaseStateView extends BaseView {

    void setEmptyState(int messageId);
    void setEmptyState();
    void setErrorState(Throwable t);
    void setPendingState();
    void setSuccessState();

    void showErrorMessage(Throwable throwable);
    void hideSnackBar();
}
