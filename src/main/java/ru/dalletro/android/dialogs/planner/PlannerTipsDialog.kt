/*
 * Shows a bottom-sheet tips dialog only while the persisted Settings flag is unset. newInstance
 * checks the flag, sets it and then shows the dialog. onCreate inflates the layout and makes the
 * OK area dismiss it.
 */
package ru.dalletro.android.dialogs.planner

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import com.google.android.material.bottomsheet.BottomSheetDialog

import ru.dalletro.android.R
import ru.dalletro.android.utils.Settings

class PlannerTipsDialog(context: Context) : BottomSheetDialog(context, R.style.TransparentBottomSheet) {

    override fun onCreate(savedInstanceState: Bundle?) {
        val view = View.inflate(context, R.layout.planner_tips_dialog, null)
        setContentView(view)
        // Tapping OK only dismisses the dialog. The visited flag was already recorded in
        // newInstance.
        view.findViewById<LinearLayout>(R.id.ok_button).setOnClickListener { dismiss() }
        super.onCreate(savedInstanceState)

    }

    companion object {

        fun newInstance(context: Context) {
            val settings = Settings.get()
            if (!settings.isPlannerTipsDialogVisited) {
                val dialog = PlannerTipsDialog(context)
                // The flag is set when the dialog is created and shown, not when the user taps OK.
                // Closing it any other way still counts as visited.
                Settings.get().setPlannerTipsDialogVisited()
                dialog.show()
            }
        }
    }
}
