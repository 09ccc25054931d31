/*
 * Edits one cost record and saves it on the device, and also to Firebase when a wedding key is set
 * and a user is signed in. onCreate must run first, because it picks the record that onCreateView
 * reads: one loaded by id from the repository, or a new Cost. onCreateView fills the fields and
 * adds listeners that keep the remaining amount equal to total minus prepaid. The save button
 * copies the fields into currentCost and calls saveCost. The pay button saves, then calls
 * markAsPaid, which saves again.
 */
package ru.dalletro.android.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase

import ru.dalletro.android.R
import ru.dalletro.android.models.cost.Cost
import ru.dalletro.android.repositories.CostsRepository
import ru.dalletro.android.utils.Settings

class EditCostFragment : Fragment() {

    private lateinit var database: DatabaseReference
    private lateinit var auth: FirebaseAuth
    lateinit var costRepository: CostsRepository
    /**
     * Category type passed in the arguments; it is used only to preselect the spinner when the
     * loaded cost has no type of its own.
     */
    private var costType: String? = null
    private var costId: Long? = null
    /**
     * Set on every path through onCreate (loaded, new, or no arguments at all), so onCreateView
     * and saveCost can read it; saveCost and markAsPaid change this object in place.
     */
    lateinit var currentCost: Cost
    /**
     * Parallel to categoriesTypes: a spinner position indexes both lists, the name is shown and
     * the type is stored.
     */
    lateinit var categoriesNames: List<String>
    lateinit var categoriesTypes: List<String>
    /**
     * Written only by the spinner listener; the save handler copies it into currentCost.type, so
     * it must have fired by then.
     */
    lateinit var selectedCategory: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        costRepository = CostsRepository(activity as Context)

        arguments?.let {
            // Bundle.getLong gives 0 for a missing key, and newInstance stores a null id as 0, so
            // 0 means a new cost.
            if (it.getLong(EXTRA_COST_ID) > 0) {
                costId = it.getLong(EXTRA_COST_ID)
                currentCost = costRepository.getCostById(costId ?: 0)
            } else {
                currentCost = Cost()
            }
            costType = it.getString(EXTRA_COST_TYPE)
        }
        // The let block is skipped when there are no arguments, so this branch still initialises
        // currentCost.
        if (arguments == null) {
            currentCost = Cost()
        }

        database = FirebaseDatabase.getInstance().reference
        auth = FirebaseAuth.getInstance()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_edit_cost, container, false)

        val payButton = view.findViewById<TextView>(R.id.pay_button)

        val taskTitleEditText = view.findViewById<TextView>(R.id.task_title_edit_text)
        taskTitleEditText.text = currentCost.description

        val costTotal = view.findViewById<TextView>(R.id.cost_edit_text_total)
        costTotal.text = "${currentCost.value}"

        val costRemain = view.findViewById<TextView>(R.id.cost_remain)
        costRemain.text = "${currentCost.remainValue}"

        val costPrepaid = view.findViewById<TextView>(R.id.cost_edit_text_prepaid)
        costPrepaid.text = "${currentCost.prepaidValue}"

        val taskNotes = view.findViewById<TextView>(R.id.task_notes_edit_text)
        taskNotes.text = currentCost.notes

        // A lone "0" is cleared on focus so typing replaces it; on blur an empty field gets "0"
        // back, and the text watcher runs again.
        costTotal.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                if (costTotal.text.toString() == "0") costTotal.text = ""
            }
            if (!hasFocus) {
                if (costTotal.text.toString().isEmpty()) {
                    costTotal.text = "0"
                }
            }
        }

        costTotal.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int,
                                           count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int,
                                       before: Int, count: Int) {
                // Total 1000 and prepaid 300 give a remain of 700; total 100 and prepaid 150 give
                // -50.
                if (costTotal.text.toString().isNotEmpty() && costTotal.text.toString() != "0" && costPrepaid.text.toString().isNotEmpty()) {
                    val remain = costTotal.text.toString().toLong() - costPrepaid.text.toString().toLong()
                    costRemain.text = "$remain"
                } else if (costTotal.text.toString().isNotEmpty() && costTotal.text.toString() != "0") {
                    // Total is set but prepaid is empty: the remain value stays as it is
                } else {
                    // An empty or "0" total clears the remain field and hides the pay button.
                    costRemain.text = ""
                    payButton.visibility = View.GONE
                }
                // The pay button shows for any non-empty, nonzero total, whatever prepaid holds.
                if (costTotal.text.toString().isNotEmpty() && costTotal.text.toString() != "0") {
                    payButton.visibility = View.VISIBLE
                }
            }
        })

        costPrepaid.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                if (costPrepaid.text.toString() == "0") costPrepaid.text = ""
            }
            if (!hasFocus) {
                if (costPrepaid.text.toString().isEmpty()) {
                    costPrepaid.text = "0"
                }
            }
        }
        // The remain field gets no "0" back on blur, unlike total and prepaid.
        costRemain.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                if (costRemain.text.toString() == "0") costRemain.text = ""
            }
        }

        costPrepaid.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int,
                                           count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int,
                                       before: Int, count: Int) {
                // Same formula as the total watcher, so remain follows whichever field was edited
                // last.
                if (costTotal.text.toString().isNotEmpty() && costTotal.text.toString() != "0" && costPrepaid.text.toString().isNotEmpty()) {
                    val remain = costTotal.text.toString().toLong() - costPrepaid.text.toString().toLong()
                    costRemain.text = "$remain"
                } else if (costPrepaid.text.toString().isNotEmpty() && costPrepaid.text.toString() != "0") {
                    // Prepaid is set without a usable total: the remain value stays as it is
                } else {
                    // Reached when prepaid is empty (for example just cleared on focus), or when
                    // prepaid is "0" and total is empty or "0"; remain then copies the total text.
                    costRemain.text = costTotal.text.toString()
                }
            }
        })


        // Both arrays must have the same length and order, or onItemSelected stores the wrong
        // type.
        categoriesNames = resources.getStringArray(R.array.cost_categories_array).toList()
        categoriesTypes = resources.getStringArray(R.array.cost_categories_types_array).toList()
        val adapter = ArrayAdapter<String>(activity as Context, android.R.layout.simple_spinner_item, categoriesNames)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        val spinner = view.findViewById<Spinner>(R.id.category_spinner)
        spinner.adapter = adapter
        spinner.prompt = context?.getString(R.string.edit_cost_type) ?: "Категория"
        // A stored type wins over the passed one; indexOf returns -1 when the type is not in the
        // array.
        if (currentCost.type.isNullOrEmpty()) {
            spinner.setSelection(categoriesTypes.indexOf(costType))
        } else {
            spinner.setSelection(categoriesTypes.indexOf(currentCost.type))
        }
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // The position indexes the types list, not the displayed names.
                selectedCategory = categoriesTypes[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }



        val saveButton = view.findViewById<TextView>(R.id.save_button)

        // Starting visibility only; the total watcher changes it as the user edits.
        if (currentCost.value > 0 && currentCost.remainValue > 0) {
            payButton.visibility = View.VISIBLE
        } else {
            payButton.visibility = View.GONE
        }

        // callOnClick runs the whole save handler, which also calls finish, and then markAsPaid
        // overwrites prepaid and remain and saves a second time.
        payButton.setOnClickListener {
            saveButton.callOnClick()
            markAsPaid()
            activity?.finish()
        }

        saveButton.setOnClickListener {
            // Clearing focus fires the blur listeners, which put "0" back into an empty total and
            // prepaid before they are parsed; an empty remain leaves remainValue unchanged.
            costTotal.clearFocus()
            costRemain.clearFocus()
            costPrepaid.clearFocus()
            currentCost.description = taskTitleEditText.text.toString()
            // Empty notes keep the notes already stored on the cost.
            if (!taskNotes.text.isNullOrEmpty()) {
                currentCost.notes = taskNotes.text.toString()
            }
            if (costTotal.text.toString().isNotEmpty()) {
                currentCost.value = costTotal.text.toString().toLong()
            }
            if (costPrepaid.text.toString().isNotEmpty()) {
                currentCost.prepaidValue = costPrepaid.text.toString().toLong()
            }
            if (costRemain.text.toString().isNotEmpty()) {
                currentCost.remainValue = costRemain.text.toString().toLong()
            }
            currentCost.type = selectedCategory

            saveCost()
            activity?.finish()
        }
        return view
    }

    /**
     * Three outcomes: with no wedding key, or no signed-in user, the cost is written locally only;
     * otherwise it is written locally and the local row is copied to weddings/<key>/costs.
     */
    fun saveCost() {
        if (Settings.get().weddingKey.isNullOrEmpty()) {
            costRepository.addCost(currentCost)
            return
        }
        if (auth.currentUser != null) {
            var costsRef = database.child("weddings").child(Settings.get().weddingKey).child("costs")
            // For a known remote id, the local write comes first and the row is read back by that
            // id, so Firebase gets the stored row rather than the edited object.
            if (!currentCost.firebaseId.isNullOrEmpty()) {
                costRepository.addCost(currentCost)
                val costByFbId = costRepository.getCostByFbId(currentCost.firebaseId)
                costsRef.child(currentCost.firebaseId).setValue(costByFbId)
            } else {
                // push().key makes a new key on the client. It is set on the cost before the local
                // write, so the stored row carries the key and getCostByFbId can find it.
                val pushKey = costsRef.push().key
                currentCost.firebaseId = pushKey
                costRepository.addCost(currentCost)
                val costByFbId = costRepository.getCostByFbId(pushKey)
                costsRef.child(pushKey!!).setValue(costByFbId)
            }
        } else {
            costRepository.addCost(currentCost)
        }
    }

    fun deleteCost() {
        // The remote node is removed only when a wedding key is set, a user is signed in and the
        // cost has a remote id. The local row is deleted in both branches.
        if (!Settings.get().weddingKey.isNullOrEmpty() && auth.currentUser != null && !currentCost.firebaseId.isNullOrEmpty()) {
            var costsRef = database.child("weddings").child(Settings.get().weddingKey).child("costs")
            costsRef.child(currentCost.firebaseId).removeValue()
            costRepository.deleteCost(currentCost)
        } else {
            costRepository.deleteCost(currentCost)
        }
        activity?.finish()
    }

    /**
     * For a value of 1000, prepaid becomes 1000 and remain 0; the result then goes through the
     * same local and remote path as saveCost.
     */
    fun markAsPaid() {
        currentCost.remainValue = 0
        currentCost.prepaidValue = currentCost.value
        saveCost()
    }

    companion object {
        /**
         * A null costId is stored as 0, which onCreate reads as "new cost".
         */
        fun newInstance(costId: Long?, type: String): EditCostFragment {
            var fragment = EditCostFragment()
            var arguments = Bundle()
            arguments.putLong(EXTRA_COST_ID, costId ?: 0)
            arguments.putString(EXTRA_COST_TYPE, type)
            fragment.arguments = arguments
            return fragment
        }

        /**
         * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them.
         */
        val EXTRA_COST_TYPE = "type"
        val EXTRA_COST_ID = "costId"
    }
}
