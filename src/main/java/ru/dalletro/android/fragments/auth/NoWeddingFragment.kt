package ru.dalletro.android.fragments.auth

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import ru.dalletro.android.R

// the fragment initialization parameters
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [NoWeddingFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class NoWeddingFragment : Fragment() {
    /**
     * These fields are only read back from the arguments and are not used elsewhere in this class.
     */
    private var param1: String? = null
    private var param2: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    /**
     * The view is only inflated; no listeners or state are attached here.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_no_wedding, container, false)
    }

    /**
     * Callback for interaction events coming from this fragment.
     */
    interface OnFragmentInteractionListener {
        /**
         * Declared for host activities to implement; this fragment never calls it.
         */
        fun onFragmentInteraction(uri: Uri?)
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment NoWeddingFragment.
         */
        @JvmStatic
        fun newInstance() =
                NoWeddingFragment().apply {
                    // The values put here are the new instance's own fields, still null at this
                    // point, so both arguments are always null.
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }
}
