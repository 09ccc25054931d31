/*
 * Collects a partner's e-mail, checks it, and writes an invite record to the Firebase Realtime
 * Database so the partner can join the same wedding. onCreate obtains the database and auth
 * handles, and onCreateView binds the views and wires the invite button to addPartner and the
 * share button to shareLink. addPartner runs validateForm, rejects the signed-in user's own
 * address, and then stores an InvitedUser. Once the write succeeds, the screen reveals the success
 * text and the share button, and it remembers in Settings that a partner was added.
 */
package ru.dalletro.android.fragments.auth

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase

import java.util.Locale

import ru.dalletro.android.R
import ru.dalletro.android.fragments.BaseFragment
import ru.dalletro.android.models.auth.InvitedUser
import ru.dalletro.android.utils.Settings

// the fragment initialization parameters
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [AddPartnerFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class AddPartnerFragment : BaseFragment() {
    private var param1: String? = null
    private var param2: String? = null
    /**
     * These view references are set in onCreateView, and every use goes through a safe call, so
     * code that touches them before the view exists does nothing.
     */
    private var emailEditText: EditText? = null
    private var inviteTextView: TextView? = null
    private var shareButton: TextView? = null
    private var successText: TextView? = null

    /**
     * Both handles are assigned in onCreate, which runs before onCreateView wires the click
     * listeners that use them.
     */
    private lateinit var database: DatabaseReference
    private lateinit var auth: FirebaseAuth

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }

        database = FirebaseDatabase.getInstance().reference
        auth = FirebaseAuth.getInstance()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val view: View = inflater.inflate(R.layout.fragment_add_partner, container, false)
        this.emailEditText = view.findViewById(R.id.email_edit_text)
        this.inviteTextView = view.findViewById(R.id.invite_button)
        this.shareButton = view.findViewById(R.id.share_button)
        shareButton?.setOnClickListener { _: View? -> shareLink() }
        this.successText = view.findViewById(R.id.success_text)

        this.inviteTextView?.setOnClickListener { _: View? -> addPartner() }

        return view
    }


    /**
     * Nothing is written unless validation passes and the address differs from the current user's.
     */
    private fun addPartner() {
        if (!validateForm()) {
            return
        }
        val inviteEmail = emailEditText?.text.toString()
        if( true == inviteEmail.equals(auth.currentUser?.email, ignoreCase = true)) {
            emailEditText?.error = "Введите другой e-mail"
            return
        } else {
            emailEditText?.error = null
        }
        val user: InvitedUser = InvitedUser(auth.currentUser?.uid, emailEditText?.text.toString().trim(), Settings.get().weddingKey)
        // the invite is stored under the e-mail without dots, lower-cased
        database
                .child("invited-users")
                .child(emailEditText?.text.toString().trim().replace(".", "").lowercase(Locale.getDefault()))
                .setValue(user)
                .addOnSuccessListener {
                    // Shown only once the invite is stored, and only while the screen is still
                    // there.
                    if (!isAdded) return@addOnSuccessListener
                    // The e-mail is inserted into the success_text string resource as the user
                    // typed it, without trimming.
                    successText?.text = String.format(getString(R.string.success_text), emailEditText?.text.toString())
                    successText?.visibility = View.VISIBLE
                    shareButton?.visibility = View.VISIBLE
                    inviteTextView?.text = getString(R.string.go_on)
                    // The listener is replaced, so after a successful invite the same button
                    // closes the hosting activity instead of sending another invite.
                    inviteTextView?.setOnClickListener { _: View? -> activity?.finish() }
                    // запоминаем что добавили партнера в настройках
                    Settings.get().setPartnerAdded()
                }
    }

    private fun shareLink() {
        try {
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.type = "text/plain"
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "BrideList")
            // The plain-text message tells the partner to sign in with the typed e-mail, which is
            // the address the invite entry is keyed by.
            var shareBody: String = "\nДавай планировать нашу свадьбу вместе!\nДля этого:\n"
            shareBody += "Скачай приложение\nЗайди в Настройки и выбери Присоединиться к свадьбе\nВойди, используя Email "+"\n"
            shareBody += emailEditText?.text.toString() + "\n"
            shareBody +="Ссылка на приложение\n"
            shareBody += "https://play.google.com/store/apps/details?id=ru.dalletro.android"+"\n\n"
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
            startActivity(Intent.createChooser(sharingIntent, "Выберите приложение"))
        } catch (e: Exception) {
        }
    }

    private fun validateForm(): Boolean {
        // An empty field and text that does not fully match Android's e-mail pattern, such as
        // "anna@", both get the same error and return false.
        if (TextUtils.isEmpty(emailEditText?.text.toString()) || !Patterns.EMAIL_ADDRESS.matcher(emailEditText?.text.toString()).matches()) {
            emailEditText?.error = "Поле обязательно"
            return false
        }
        else{
            emailEditText?.error = null
        }
        return true
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment AddPartnerFragment.
         */
        @JvmStatic
        fun newInstance() =
                AddPartnerFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }
}
