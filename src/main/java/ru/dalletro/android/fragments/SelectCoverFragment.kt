/*
 * Shows a grid of cover images: four are always free, and twelve are blocked unless BillingChecker
 * reports that gold was bought. Tapping a free cover saves its url in Settings and marks it as the
 * only selected item. Tapping a blocked cover opens GoldStatusActivity. onAttach creates
 * billingChecker, and onCreateView uses it through isPurchased, so the view can only be built
 * after attach (Android's normal lifecycle order). The cover list is built in onCreateView and
 * captured by the click listener, which changes the same CoverItem objects the adapter shows and
 * then asks it to redraw.
 */
package ru.dalletro.android.fragments

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import kotlin.jvm.JvmStatic
import ru.dalletro.android.GoldStatusActivity
import ru.dalletro.android.R
import ru.dalletro.android.adapters.CoverGridAdapter
import ru.dalletro.android.billing.BillingChecker
import ru.dalletro.android.models.CoverItem
import ru.dalletro.android.utils.Settings

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class SelectCoverFragment : Fragment() {

    /**
     * Filled in onCreate from the arguments Bundle, or left null when there is none.
     */
    private var param1: String? = null
    private var param2: String? = null
    private var listener: OnFragmentInteractionListener? = null
    /**
     * Assigned in onAttach; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var billingChecker: BillingChecker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    /**
     * Returns true only when billing reports gold as purchased, and records the purchase in
     * Settings on every such call; a false result leaves Settings unchanged.
     */
    internal fun isPurchased(): Boolean {
        if (billingChecker.isGoldPurchased()) {
            Settings.get().setBought()
            return true
        }
        return false
    }

    lateinit var layoutManager: LinearLayoutManager
    lateinit var gridView: GridView
    lateinit var servicesAdapter: CoverGridAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        val v: View = inflater.inflate(R.layout.fragment_select_cover, container, false)

        // Simple covers pass false, so they are unblocked whatever the purchase state is.
        val simpleCover1 = CoverItem(
            "https://pp.userapi.com/c824203/v824203152/11d22d/uJM2MbW4x3k.jpg",
            false
        )
        val simpleCover2 = CoverItem("https://pp.userapi.com/c627831/v627831695/4607c/NH4EdEDyqFw.jpg", false)
        val simpleCover3 = CoverItem("https://pp.userapi.com/PybySmE2uRgrLRf7La3-Yl3UO8Ua7NASe_bBCw/72IvXSm40dU.jpg", false)
        val simpleCover4 = CoverItem("https://pp.userapi.com/VM8SptKyFCYa6o8c9OTehsvh2dG1Pg3VMySTpg/QtI47XAH6go.jpg", false)

        // Evaluated once per view creation. For example, if isPurchased returns false, needsBuy is
        // true and every supreme cover below starts blocked. A purchase made later only shows up
        // the next time onCreateView runs.
        var needsBuy = isPurchased().not()

        val supremeCover1 = CoverItem("https://pp.userapi.com/4157tVOjiSXgjd9fNxMvKvNfcM_zJkIDLb05WA/VgqO6N_Gh2g.jpg", needsBuy)
        val supremeCover2= CoverItem("https://pp.userapi.com/c830408/v830408559/be439/zxfch-9yE5w.jpg", needsBuy)
        val supremeCover3 = CoverItem("https://pp.userapi.com/qrq5sttQh1ub5K0RAf2d0GZchNHXABIa4Ho8Fw/A-cmxBNDB7E.jpg", needsBuy)
        val supremeCover4 = CoverItem("https://pp.userapi.com/c841428/v841428903/653a4/gQq78Ss-XIg.jpg", needsBuy)
        val supremeCover5 = supremeCover4
        val supremeCover6 =supremeCover4
        val supremeCover7= CoverItem("https://pp.userapi.com/c824504/v824504002/a03fe/EMsoF0BZx9Y.jpg", needsBuy)
        val supremeCover8 = CoverItem("https://pp.userapi.com/c837420/v837420103/6020/rWU8D8QHu1o.jpg", needsBuy)
        val supremeCover9 = CoverItem("https://pp.userapi.com/c841621/v841621750/62b6f/7zP8KO69Y1c.jpg", needsBuy)
        val supremeCover10 = CoverItem("https://pp.userapi.com/c636430/v636430103/45fe1/6yWkI6H2qqY.jpg", needsBuy)
        val supremeCover11 = CoverItem("https://pp.userapi.com/c840433/v840433181/8b0af/n3NUEU4E5Pw.jpg", needsBuy)
        val supremeCover12 = CoverItem("https://pp.userapi.com/c639424/v639424606/6831a/ZyYbLOPMiTI.jpg", needsBuy)
        val supremeCover13= CoverItem("https://pp.userapi.com/c837431/v837431706/1336d/ASgrf5ddz4c.jpg", needsBuy)
        val supremeCover14 = CoverItem("https://www.oyorooms.com/blog/wp-content/uploads/2018/07/shutterstock_1047560173.jpg", needsBuy)

        // Insertion order is the grid order: the four simple covers, then twelve supreme covers.
        // The click callback's position indexes this list.
        val coverItems: MutableList<CoverItem> = ArrayList()
        coverItems.add(simpleCover1)
        coverItems.add(simpleCover2)
        coverItems.add(simpleCover3)
        coverItems.add(simpleCover4)
        coverItems.add(supremeCover14)
        coverItems.add(supremeCover13)
        coverItems.add(supremeCover1)
        coverItems.add(supremeCover2)
        coverItems.add(supremeCover3)
        coverItems.add(supremeCover4)
        coverItems.add(supremeCover7)
        coverItems.add(supremeCover8)
        coverItems.add(supremeCover9)
        coverItems.add(supremeCover10)
        coverItems.add(supremeCover11)
        coverItems.add(supremeCover12)

        layoutManager = LinearLayoutManager(activity)
        gridView = v.findViewById(R.id.gridview)

        servicesAdapter = CoverGridAdapter(activity, coverItems, object: CoverGridAdapter.CoverClickListener {
            override fun onCoverClicked(coverItem: CoverItem, position: Int) {
                // A blocked cover opens the gold screen with a source label and leaves the current
                // selection untouched; activity!! throws if the fragment is detached.
                if (coverItem.isBlocked) {
                    GoldStatusActivity.startGoldActivity(activity!!, "Выбор обложки")
                } else {
                    // Only the url is persisted; the isSelected flags below exist only in these
                    // in-memory items.
                    Settings.get().storeSelectedCover(coverItem.url)

                    // Clearing every flag first keeps at most one item selected. This only works
                    // if adapter positions match coverItems order.
                    coverItems.forEach {
                        it.isSelected = false
                    }
                    coverItems[position].isSelected = true

                    // A full refresh redraws both the newly selected cell and the one that was
                    // selected before.
                    servicesAdapter.notifyDataSetChanged()
                }
            }
        })

        gridView.adapter = servicesAdapter

        return v
    }

    fun onButtonPressed(uri: Uri) {
        listener?.onFragmentInteraction(uri)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Built from the host activity, so billing state is available before onCreateView calls
        // isPurchased.
        billingChecker = BillingChecker(activity!!)
    }

    override fun onDetach() {
        super.onDetach()
        // Clears the reference on detach; the field is only read by onButtonPressed.
        listener = null
    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            SelectCoverFragment().apply {
                // These keys are the ones onCreate reads back.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
