// Replacement for vertical-stepper-form: told when the user completes or cancels a form.
package ernestoyaquello.com.verticalstepperform.listener;

public interface StepperFormListener {

    void onCompletedForm();

    void onCancelledForm();
}
