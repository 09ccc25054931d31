/*
 * Bottom sheet that offers seven currencies. Tapping a row passes the listener that currency's
 * symbol and its label from string resources. The sheet does not dismiss itself on a click, so
 * closing it is up to the listener or the user.
 */
package ru.dalletro.android.dialogs

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import com.google.android.material.bottomsheet.BottomSheetDialog

import ru.dalletro.android.R

/**
 * The listener is required and is kept for the dialog's lifetime, so every row click reaches it.
 */
class SelectCurrencyDialog(context: Context, val listener: CurrencyDialogListener) : BottomSheetDialog(context,R.style.TransparentBottomSheet) {

    override fun onCreate(savedInstanceState: Bundle?) {
        val view = View.inflate(context,R.layout.select_currency_dialog,null)
        setContentView(view)

        view.findViewById<LinearLayout>(R.id.russian_currency).setOnClickListener {
            // Each row sends a fixed symbol and a label read from the context when clicked, so the
            // label follows the current locale while the symbol does not.
            listener.onCurrencyClicked("₽",context.getString(R.string.rub))
        }
        view.findViewById<LinearLayout>(R.id.byn_currency).setOnClickListener {
            listener.onCurrencyClicked("Br",context.getString(R.string.byn))
        }
        view.findViewById<LinearLayout>(R.id.ukr_currency).setOnClickListener {
            listener.onCurrencyClicked("₴",context.getString(R.string.ukraine))
        }
        view.findViewById<LinearLayout>(R.id.eur_currency).setOnClickListener {
            listener.onCurrencyClicked("€",context.getString(R.string.eur))
        }
        view.findViewById<LinearLayout>(R.id.pound_currency).setOnClickListener {
            listener.onCurrencyClicked("£",context.getString(R.string.pound))
        }
        view.findViewById<LinearLayout>(R.id.usd_currency).setOnClickListener {
            listener.onCurrencyClicked("$",context.getString(R.string.usd))
        }
        view.findViewById<LinearLayout>(R.id.india_currency).setOnClickListener {
            listener.onCurrencyClicked("₹",context.getString(R.string.india))
        }
        super.onCreate(savedInstanceState)
    }

    interface CurrencyDialogListener {
        fun onCurrencyClicked(currency: String, allCurrencyText : String)
    }

    companion object {
        /**
         * Only wraps the constructor and adds no state of its own.
         */
        fun newInstance(context: Context,listener: CurrencyDialogListener): SelectCurrencyDialog {
            return SelectCurrencyDialog(context,listener)
        }
    }
}
