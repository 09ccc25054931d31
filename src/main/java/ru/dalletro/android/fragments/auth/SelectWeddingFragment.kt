package ru.dalletro.android.fragments.auth

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

import ru.dalletro.android.R
import ru.dalletro.android.fragments.BaseFragment
import ru.dalletro.android.models.auth.User
import ru.dalletro.android.utils.Settings

// TODO: Rename parameter arguments, choose names that match
// the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [SelectWeddingFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class SelectWeddingFragment : BaseFragment() {
    // TODO: Rename and change types of parameters
    private var param1: String? = null
    private var param2: String? = null
    private var listener: OnWeddingSelectedListener? = null
    private var rootView: View? = null
    private val database = FirebaseDatabase.getInstance().reference

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_select_wedding, container, false)
        val invitedByText = rootView!!.findViewById<TextView>(R.id.invited_by_text)
        // The inviter's users/{uid} record gives the name and e-mail shown
        database.child("users").child(param2!!).addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                val inviter = dataSnapshot.getValue(User::class.java)
                invitedByText.text = invitedByText.context.getString(R.string.select_wedding_text, inviter?.username, inviter?.email)
            }

            override fun onCancelled(databaseError: DatabaseError) {
            }
        })
        rootView!!.findViewById<TextView>(R.id.join_button).setOnClickListener { joinWedding() }
        return rootView
    }

    /**
     * The invitation's wedding becomes this user's, here and in users/{uid}, and its rows are
     * copied into the local lists.
     */
    private fun joinWedding() {
        Settings.get().weddingKey = param1
        database.child("users").child(uid).child("weddingId").setValue(param1)
        copyWedding(activity, param1!!)
        listener?.onWeddingSelected()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement OnWeddingSelectedListener; attaching to any other
        // context fails immediately instead of later at selection time.
        if (context is OnWeddingSelectedListener) {
            listener = context
        } else {
            // The message names OnFragmentInteractionListener, but the check is for
            // OnWeddingSelectedListener.
            throw RuntimeException(
                context.toString()
                        + " must implement OnFragmentInteractionListener"
            )
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference on detach keeps the fragment from holding on to a destroyed
        // activity.
        listener = null
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 The invitation's wedding id.
         * @param param2 The uid of the user who invited.
         * @return A new instance of fragment SelectWeddingFragment.
         */
        // TODO: Rename and change types and number of parameters
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            SelectWeddingFragment().apply {
                // Arguments go in a Bundle so they are restored when the system recreates the
                // fragment; onCreate reads them back by the same keys.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

    interface OnWeddingSelectedListener {
        fun onWeddingSelected()
    }
}
