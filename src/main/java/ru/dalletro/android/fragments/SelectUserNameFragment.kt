package ru.dalletro.android.fragments

import android.app.DatePickerDialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import java.util.Calendar
import java.util.Locale
import ru.dalletro.android.R
import ru.dalletro.android.dialogs.SelectCurrencyDialog
import ru.dalletro.android.utils.AssetReader
import ru.dalletro.android.utils.SessionManager
import ru.dalletro.android.utils.Settings
import ru.dalletro.android.utils.SnackbarFactory

private const val ARG_PARAM1 = "param1"

private const val ARG_PARAM2 = "param2"

/**
 * [Fragment] subclass.
 * Use the [SelectUserNameFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class SelectUserNameFragment : Fragment(), DatePickerDialog.OnDateSetListener, SelectCurrencyDialog.CurrencyDialogListener {
    private var param1: String? = null
    private var param2: String? = null
    private var listener: OnFragmentInteractionListener? = null
    lateinit var dateEditText: EditText
    lateinit var saveButton: TextView
    lateinit var showCounterCheckBox: CheckBox
    lateinit var currencyContainer: RelativeLayout
    lateinit var currencyTextView: TextView
    lateinit var selectCurrencyDialog: SelectCurrencyDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val v = inflater.inflate(R.layout.fragment_select_user_name, container, false)

        dateEditText = v.findViewById(R.id.date_edit_text)
        saveButton = v.findViewById(R.id.save_button)
        showCounterCheckBox = v.findViewById(R.id.show_counter_checkbox)
        currencyContainer = v.findViewById(R.id.currency_container)
        currencyTextView = v.findViewById(R.id.currency)
        // Uses the stored currency if there is one, otherwise a default picked from the device
        // language.
        currencyTextView.setText(activity?.getString(R.string.current_currency_title) + " " + getCurrency())
        currencyContainer.setOnClickListener {
            showSelectCurrencyDialog()
        }

        val firstNameEdit = v.findViewById<EditText>(R.id.first_name)
        val secondNameEdit = v.findViewById<EditText>(R.id.second_name)

        firstNameEdit.setText(Settings.get().firstName)
        secondNameEdit.setText(Settings.get().secondName)
        dateEditText.setText(Settings.get().date)
        showCounterCheckBox.isChecked = Settings.get().isShowCounter

        showCounterCheckBox.setOnCheckedChangeListener { compoundButton, isChecked ->
            Settings.get().updateCounterStatus(isChecked)
        }
        saveButton.setOnClickListener {
            // Only the names are written here; the date and the counter flag are saved as soon as
            // they change.
            Settings.get().saveNames(firstNameEdit.text.toString(), secondNameEdit.text.toString())
            val snackbar = SnackbarFactory.createSnackbar(dateEditText,
                    getString(R.string.action_success_update),
                    Snackbar.LENGTH_LONG)
            snackbar.show()

            // The snackbar is attached to this fragment's view and the activity is finished right
            // after, so it may not stay visible for LENGTH_LONG.
            activity?.finish()
        }

        // The picker opens on focus, not on click, so touching the field again while it already
        // has focus does not reopen it.
        dateEditText.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, isFocused: Boolean) {
                if(isFocused) {
                    // The picker always starts at today's date, not at the saved date shown in the
                    // field.
                    val c = Calendar.getInstance()
                    val year = c.get(Calendar.YEAR)
                    val month = c.get(Calendar.MONTH)
                    val day = c.get(Calendar.DAY_OF_MONTH)

                    val datePickerDialog = DatePickerDialog(activity, this@SelectUserNameFragment, year, month, day)
                    datePickerDialog.show()
                }
            }

        }

        return v
    }

    private fun getCurrency(): String {
        var currency = SessionManager.get().getCurrency()

        if (currency == null) {
            val defaultLocale = Locale.getDefault()
            val language = defaultLocale.language
            
            // Only the language part of the default locale is compared, except that a Russian
            // locale in Ukraine skips the rubles branch and gets hryvnia.
            if (language == Locale("ru", "RU").language && defaultLocale.country != "UA") {
                currency = activity?.getString(R.string.rub)
            } else if (language == Locale("be", "BY").language) {
                currency = activity?.getString(R.string.byn)
            } else if (language == Locale("ru", "UA").language
                    || language == Locale("uk", "UA").language) {
                currency = activity?.getString(R.string.ukraine)
            } else if(AssetReader.isHindi()){
                currency = activity?.getString(R.string.india)
            } else {
                currency = activity?.getString(R.string.usd)
            }

            // activity is null when the fragment is detached, so every branch above can yield
            // null; falling back to "" keeps the return type non-null.
            currency = currency ?: ""
        } else {
            // Reads the stored currency a second time; it must still be non-null here, or the
            // non-null return fails.
            currency = SessionManager.get().getCurrency()
        }
        return currency
    }

    fun showSelectCurrencyDialog() {
        // The dialog is kept in a field so onCurrencyClicked can dismiss it; that callback must
        // not run before this method has set it.
        selectCurrencyDialog = SelectCurrencyDialog.newInstance(activity as Context, this)
        selectCurrencyDialog.show()
    }

    /**
     * This method will be invoked when the current date is changed by the user.
     *
     * @param view  The view associated with this listener.
     * @param year  The year that was set.
     * @param month The month that was set (0-11) for compatibility
     * with [java.util.Calendar].
     * @param day   The day of the month that was set.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        // Builds a date with no zero padding: day 5, month index 2 and year 2020 give "5.3.2020".
        // The month is 0-based, hence the +1.
        dateEditText.setText(day.toString() + "." + (month+1).toString() + "." + year.toString())
        // The same string goes to the text field and to Settings, so both always hold one format.
        Settings.get().saveDate(day.toString() + "." + (month+1).toString() + "." + year.toString())
    }

    override fun onCurrencyClicked(currency: String, allCurrencyText: String) {
        currencyTextView.setText(activity?.getString(R.string.current_currency_title) + " " + allCurrencyText)
        // Stores the short currency value, while the label shows the full text, so getCurrency
        // later returns the short form.
        SessionManager.get().saveCurrency(currency)

        selectCurrencyDialog.dismiss()
    }

    fun onButtonPressed(uri: Uri) {
        listener?.onFragmentInteraction(uri)
    }

    override fun onDetach() {
        super.onDetach()
        // listener is never assigned in this class, so onButtonPressed does nothing unless it is
        // set elsewhere.
        listener = null
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment SelectUserNameFragment.
         */
        @JvmStatic
        fun newInstance(): SelectUserNameFragment {
            val fragment = SelectUserNameFragment()
            val args = Bundle()
            // fragment.param1 and param2 are still null on a new instance, so both arguments are
            // stored as null and onCreate reads back null.
            args.putString(ARG_PARAM1, fragment.param1)
            args.putString(ARG_PARAM2, fragment.param2)
            fragment.arguments = args
            return fragment
        }
    }
}
