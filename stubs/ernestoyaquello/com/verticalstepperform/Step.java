// Replacement for vertical-stepper-form: one step of a vertical stepper form, holding its title and
// subtitle, with the hooks a form calls (create the content view, opened/closed, marked
// completed/uncompleted, validate) left to subclasses. The app builds no form, so nothing calls
// those hooks and no step is handed a Context: getContext() stays null until a form provides one.
package ernestoyaquello.com.verticalstepperform;

import android.content.Context;
import android.view.View;

public abstract class Step<T> {

    private String title;
    private String subtitle = "";
    private Context context;

    protected Step(String title) {
        this.title = title == null ? "" : title;
    }

    public String getTitle() {
        return title;
    }

    /** The Context of the form showing this step; null while no form shows it. */
    public Context getContext() {
        return context;
    }

    /**
     * Only the stored text changes and useAnimations is ignored; the library's Step also updates
     * the shown header.
     */
    protected void updateTitle(String title, boolean useAnimations) {
        this.title = title == null ? "" : title;
    }

    protected void updateSubtitle(String subtitle, boolean useAnimations) {
        this.subtitle = subtitle == null ? "" : subtitle;
    }

    public abstract boolean isCompleted();

    public abstract T getStepData();

    public abstract String getStepDataAsHumanReadableString();

    public abstract void restoreStepData(T data);

    protected abstract IsDataValid isStepDataValid(T stepData);

    protected abstract View createStepContentLayout();

    protected abstract void onStepOpened(boolean animated);

    protected abstract void onStepClosed(boolean animated);

    protected abstract void onStepMarkedAsCompleted(boolean animated);

    protected abstract void onStepMarkedAsUncompleted(boolean animated);

    /** The answer of isStepDataValid. */
    public static class IsDataValid {

        private final boolean isValid;

        public IsDataValid(boolean isValid) {
            this.isValid = isValid;
        }

        public boolean isValid() {
            return isValid;
        }
    }
}
