/*
 * Shows a vendor's view and call counts for today and for the month, read live from the Firebase
 * Realtime Database node vendors_details/<vendorId>, where the id comes from Settings.
 * onViewCreated builds the reference and registers a ValueEventListener. Each data change maps the
 * snapshot to VendorDetails and hands its stat to setStat, which fills four TextViews.
 * onDestroyView detaches that same listener, so vendorDetailsRef and listener must already be
 * assigned in onViewCreated before it runs.
 */
package ru.dalletro.android.fragments.vendor_lk.stat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import ru.dalletro.android.R
import ru.dalletro.android.models.vendor.Stat
import ru.dalletro.android.models.vendor.VendorDetails
import ru.dalletro.android.utils.Settings
import timber.log.Timber

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class VendorStatisticFragment : Fragment() {
    // TODO: Rename and change types of parameters
    private var param1: String? = null
    private var param2: String? = null
    private lateinit var database: DatabaseReference

    private lateinit var vendorDetailsRef: DatabaseReference
    private lateinit var listener: ValueEventListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments is null when the fragment was created without a Bundle, and then both params
        // stay null.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_vendor_statistic, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        database = FirebaseDatabase.getInstance().reference

        val countryCode = "" + Settings.get().countryCode
        val cityCode = "" + Settings.get().cityCode
        val categoryId = Settings.get().categoryId

        // Any change anywhere under this vendor's node, not only its stat, fires onDataChange
        // again and redraws all four counters.
        vendorDetailsRef = database.child("vendors_details").child(Settings.get().vendorId)

        listener = object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // getValue returns null when the node does not exist, for example for an unknown
                // vendor id, and the screen is then left as it was.
                val vendorDetails = dataSnapshot.getValue(VendorDetails::class.java)
                if(vendorDetails!=null)
                setStat(vendorDetails.stat)


                }

            override fun onCancelled(databaseError: DatabaseError) {
                Timber.d(databaseError.toString())
            }
        }
        // Registered in onViewCreated and removed in onDestroyView, so updates arrive for the
        // whole life of the view.
        vendorDetailsRef.addValueEventListener(listener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        vendorDetailsRef.removeEventListener(listener)
    }
    /**
     * Each counter is the eventsCount of the first entry whose periodType is exactly "today" or
     * "month". When no entry matches, firstOrNull yields null and the template prints the text
     * null after the label.
     */
    fun setStat(stat:Stat){
        // view!! relies on the view existing, which holds while the listener is attached between
        // onViewCreated and onDestroyView.
        view!!.findViewById<TextView>(R.id.views_count_today).text =
                "За сегодня: ${stat.viewsStat.firstOrNull { it.periodType == "today" }?.eventsCount}"
        view!!.findViewById<TextView>(R.id.views_count_month).text =
                "Всего за месяц: ${stat.viewsStat.firstOrNull { it.periodType == "month" }?.eventsCount}"

        view!!.findViewById<TextView>(R.id.calls_count_today).text =
                "За сегодня: ${stat.callsStat.firstOrNull { it.periodType == "today" }?.eventsCount}"
        view!!.findViewById<TextView>(R.id.calls_count_month).text =
                "Всего за месяц: ${stat.callsStat.firstOrNull { it.periodType == "month" }?.eventsCount}"
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            VendorStatisticFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

}
