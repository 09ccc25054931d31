package ru.dalletro.android.fragments.auth

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import ru.dalletro.android.R
import ru.dalletro.android.fragments.BaseFragment

// TODO: Rename parameter arguments, choose names that match
// the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [SignUpFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class SignUpFragment : BaseFragment() {
    // TODO: Rename and change types of parameters
    private var param1: String? = null
    private var param2: String? = null
    /**
     * lateinit: a click before onAttach, or a host without SignUpListener, never reaches a
     * listener call, because onAttach throws first.
     */
    private lateinit var signUpListener:SignUpListener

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
        val rootView = inflater.inflate(R.layout.fragment_sign_up, container, false)

        // Each button only forwards to the host; this fragment does no sign-up work itself.
        rootView.findViewById<TextView>(R.id.signup_email_btn).setOnClickListener {
                signUpListener.onEmailSignUp()
        }

        rootView.findViewById<TextView>(R.id.signup_vk_btn).setOnClickListener {
            signUpListener.onVkSignUpClicked()
        }

        rootView.findViewById<TextView>(R.id.signup_google_btn).setOnClickListener {
            signUpListener.onGoogleSignUpClicked()
        }

        rootView.findViewById<TextView>(R.id.signup_fb_btn).setOnClickListener {
            signUpListener.onFbSignUpClicked()
        }


        return rootView
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(context is SignUpListener) {
            signUpListener = context
        }
        else {
            // Fails at attach so a wrongly hosted fragment is caught at once rather than on the
            // first button press.
            throw RuntimeException(context.toString() + ". must implements SignUpListener")
        }
    }

    override fun onDetach() {
        // signUpListener is not cleared here, since a lateinit property cannot be set back to
        // null.
        super.onDetach()
    }

    interface SignUpListener{
        fun onEmailSignUp()
        fun onGoogleSignUpClicked()
        fun onFbSignUpClicked()
        fun onVkSignUpClicked()

    }
}
