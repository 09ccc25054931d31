/*
 * Builds one step of a vertical stepper form that holds an alarm time and an editable step title.
 * The constructor copies the hour, minute, title and id out of a TimeHolder.
 * createStepContentLayout inflates the view, then wires a 24-hour TimePickerDialog to the time
 * text and a title dialog to the "tap to edit" text. Each picked time, accepted title and step
 * close builds a fresh TimeHolder from the current fields, hands it to Settings.get().saveTimeStep
 * and refreshes the subtitle. TimeHolder is the plain carrier passed in and out, and it also
 * derives the storage key for each step.
 */
package ru.dalletro.android.presentation.time_line;

import android.app.TimePickerDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.FragmentManager;

import ernestoyaquello.com.verticalstepperform.Step;

import ru.dalletro.android.R;
import ru.dalletro.android.dialogs.EditStepTitleDialog;
import ru.dalletro.android.utils.Settings;

public class AlarmTimeStep extends Step<AlarmTimeStep.TimeHolder> {

    public static final int DEFAULT_HOURS = 6;
    public static final int DEFAULT_MINUTES = 30;
    /**
     * Formatted time captured at construction, used only as the first text shown in the time view.
     */
    private String time;
    private String stepId;

    private TextView alarmTimeTextView;
    private TextView tapToEditTextView;
    /**
     * Current alarm time: the picker callback overwrites it, and every saved or returned
     * TimeHolder is built from these two fields.
     */
    private int alarmTimeHour;
    private int alarmTimeMinutes;
    private TimePickerDialog alarmTimePicker;
    private FragmentManager fm;

    public String getStepId() {
        return stepId;
    }

    public AlarmTimeStep(TimeHolder timeHolder, FragmentManager fm) {
        super(timeHolder.title);
        this.time = timeHolder.getStepDataAsHumanReadableString();
        this.stepId = timeHolder.stepId;
        this.alarmTimeHour = timeHolder.hour;
        this.alarmTimeMinutes = timeHolder.minutes;
        this.fm = fm;
    }
    @Override
    protected View createStepContentLayout() {
        // We create here the content of the step (the part that is hidden when it is closed)
        View view = LayoutInflater.from(getContext()).inflate(R.layout.step_time_layout,
                null, false);
        alarmTimeTextView = view.findViewById(R.id.time);
        tapToEditTextView = view.findViewById(R.id.tap_to_edit_text_view);
        alarmTimeTextView.setText(time);
        tapToEditTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDialog();
            }
        });
        // Must run after alarmTimeTextView is assigned, because setupAlarmTime attaches the picker
        // click listener only when that view is non-null.
        setupAlarmTime();
        return view;
    }

    private void setupAlarmTime() {

        // The dialog is created once with the current time; later calls only push the fields into
        // it with updateTime, so it opens on the stored value.
        if (alarmTimePicker == null) {
            // The final true argument passed to the dialog selects the 24-hour view, so hourOfDay
            // arrives in the range 0 to 23.
            alarmTimePicker = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                    alarmTimeHour = hourOfDay;
                    alarmTimeMinutes = minute;
                    // Holders built in this class always carry an empty description.
                    TimeHolder timeHolder = new TimeHolder(stepId,getTitle(),alarmTimeHour,alarmTimeMinutes,"");
                    Settings.get().saveTimeStep(timeHolder);
                    updatedAlarmTimeText();
                    updateSubtitle(getStepDataAsHumanReadableString(),true);
                }
            }, alarmTimeHour, alarmTimeMinutes, true);
        } else {
            alarmTimePicker.updateTime(alarmTimeHour, alarmTimeMinutes);
        }

        if (alarmTimeTextView != null)
            alarmTimeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alarmTimePicker.show();
                }
            });


    }


        /**
         * A null or empty title is ignored and the dialog stays open. Otherwise the title is
         * updated before saving, so getTitle() in the new TimeHolder already returns the new text.
         */
        private void openDialog() {
            EditStepTitleDialog dialog = EditStepTitleDialog.newInstance();
            dialog.setClickListener(title -> {
                if (!(title == null || TextUtils.isEmpty(title))) {
                    updateTitle(title,true);
                    Settings.get().
                            saveTimeStep(new TimeHolder(stepId,getTitle(),alarmTimeHour,alarmTimeMinutes,""));
                    dialog.dismiss();
                }
            });

            dialog.show(fm,"CostListFragment");
        }

        @Override
    protected void onStepOpened(boolean animated) {
        // This method is called immediately after createStepContentLayout(), if the step
        // starts in an opened state
    }

    @Override
    protected void onStepClosed(boolean animated) {
        Log.d("ALARM",  getTitle() + getStepDataAsHumanReadableString());
        // Every close saves the current title and time, even when nothing changed since the last
        // save.
        Settings.get().
                saveTimeStep(new TimeHolder(stepId,getTitle(),alarmTimeHour,alarmTimeMinutes,""));
        updateSubtitle(getStepDataAsHumanReadableString(),true);
    }

    @Override
    protected void onStepMarkedAsCompleted(boolean animated) {
        updateSubtitle(getStepDataAsHumanReadableString(),true);
    }

    @Override
    protected void onStepMarkedAsUncompleted(boolean animated) {
    }

    @Override
    public boolean isCompleted() {
        // Always complete and always valid, so the form never blocks on this step.
        return true;
    }

    /**
     * Returns a new holder on each call, built from the current fields with an empty description.
     */
    @Override
    public TimeHolder getStepData() {
        // This method is called every time you call getFormData() on the form if this
        // step was marked as optional, or if it was marked as completed
        return new TimeHolder(stepId,getTitle(),alarmTimeHour,alarmTimeMinutes,"");
    }

    /**
     * Pads single digits with a leading zero: hour 6 and minutes 30 give "06:30", while hour 14
     * and minute 5 give "14:05". A value of 9 becomes "09", but 10 stays "10".
     */
    @Override
    public String getStepDataAsHumanReadableString() {
        // This method is called every time you call getFormDataAsHumanReadableString() on the form
        String hours = alarmTimeHour > 9 ? String.valueOf(alarmTimeHour) : "0" + alarmTimeHour;
        String min = alarmTimeMinutes > 9 ? String.valueOf(alarmTimeMinutes) : "0" + alarmTimeMinutes;
        return hours + ":" + min;
    }

    @Override
    public void restoreStepData(TimeHolder data) {
    }

    @Override
    protected IsDataValid isStepDataValid(TimeHolder stepData)  {
        // This method is called every time the form is checking if this step is completed;
        // the time step is always valid
        return new IsDataValid(true);
    }

    /**
     * Reached only from the picker callback, which can fire only after the time view was clicked,
     * so alarmTimeTextView is already set by then.
     */
    private void updatedAlarmTimeText(){
        alarmTimeTextView.setText(getStepDataAsHumanReadableString());
    }

    /**
     * Public-field carrier of one step's id, title, hour, minutes and description, used both to
     * build a step and to save one.
     */
    public static class TimeHolder {
        /**
         * Prefix of every storage key; the step id is appended to it.
         */
        public static String TIME_HOLDER_KEY =
                "ru.dalletro.android.presentation.time_line.time_step";
        public String stepId;
        public String title;
        public int hour;
        public int minutes;
        public String desc;

        public TimeHolder(String stepId, String title, int hour, int minutes, String desc) {
            this.stepId = stepId;
            this.title = title;
            this.hour = hour;
            this.minutes = minutes;
            this.desc = desc;
        }

        /**
         * For stepId "3" this yields TIME_HOLDER_KEY + "3". The instance overload gives the same
         * string for its own stepId, and a null id appends "null".
         */
        public static String generateSharedPrefKey(String stepId){
            return TIME_HOLDER_KEY+stepId;
        }
        public String generateSharedPrefKey() {
            return TIME_HOLDER_KEY + stepId;
        }

        /**
         * Same zero-padding as the step's own formatter, applied to this holder's hour and
         * minutes.
         */
        public String getStepDataAsHumanReadableString() {
            String hours = hour > 9 ? String.valueOf(hour) : "0" + hour;
            String min = minutes > 9 ? String.valueOf(minutes) : "0" + minutes;
            return hours + ":" + min;
        }
    }
}
