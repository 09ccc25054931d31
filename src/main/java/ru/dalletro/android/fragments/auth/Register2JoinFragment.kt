/*
 * Lets a user create an e-mail and password account or sign in with Firebase Authentication, then
 * closes the host activity and opens JoinToWeddingActivity. Both buttons first pass validateForm
 * and show the progress dialog, which is hidden when the Firebase task completes. Sign-up also
 * sends a verification e-mail and stores a users/{uid} record with an empty wedding id before
 * leaving; sign-in writes nothing. The Firebase handles are file-level lateinit values assigned in
 * onCreate, so onCreate must run before any click handler, and every instance of this fragment
 * shares and reassigns the same two handles.
 */
package ru.dalletro.android.fragments.auth

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

import ru.dalletro.android.R
import ru.dalletro.android.activities.JoinToWeddingActivity
import ru.dalletro.android.fragments.BaseFragment
import ru.dalletro.android.models.auth.User
import ru.dalletro.android.models.auth.Wedding
import ru.dalletro.android.repositories.CostsRepository
import ru.dalletro.android.repositories.TaskRepository
import ru.dalletro.android.utils.Settings

// TODO: Rename parameter arguments, choose names that match
// the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
/**
 * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
 */
private lateinit var auth : FirebaseAuth
private lateinit var database : DatabaseReference

/**
 * A simple [Fragment] subclass.
 * Use the [Register2JoinFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class Register2JoinFragment : BaseFragment() {
    // TODO: Rename and change types of parameters
    private var param1: String? = null
    private var param2: String? = null
    /**
     * onStop removes postListener from postReference only when postListener is non-null, so
     * postReference must be assigned before a listener is stored.
     */
    private lateinit var postReference: DatabaseReference
    private var postListener: ValueEventListener? = null

    /**
     * Found in onCreateView and read by validateForm, signUp and signIn; they stay null until the
     * view exists.
     */
    var emailTextView: EditText? = null
    var passwordTextView: EditText? = null

    lateinit var taskRepository: TaskRepository
    lateinit var costRepository: CostsRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // newInstance passes no arguments, so with that factory arguments is null and both params
        // stay null.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }

        database = FirebaseDatabase.getInstance().reference
        auth = FirebaseAuth.getInstance()

        taskRepository = TaskRepository(activity)
        costRepository = CostsRepository(activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val rootView  = inflater.inflate(R.layout.fragment_register2_join, container, false)

        emailTextView = rootView.findViewById(R.id.email_edit_text)
        passwordTextView = rootView.findViewById(R.id.password_edit_text)

        val signupButton = rootView.findViewById<TextView>(R.id.signup_button)
        val signinButton = rootView.findViewById<TextView>(R.id.signin_button)

        signupButton.setOnClickListener { signUp() }
        signinButton.setOnClickListener { signIn() }
        return rootView
    }


    /**
     * Creates the account, then runs three steps in order: verification mail, users record,
     * navigation. A failed task only shows a toast and leaves the form open.
     */
    private fun signUp() {
        if (!validateForm()) {
            return
        }

        showProgressDialog()
        // Both fields are trimmed, here and in signIn, so a password typed with spaces at either
        // end signs in to the account it created.
        val email = emailTextView?.text.toString().trim()
        val password = passwordTextView?.text.toString().trim()

        auth.createUserWithEmailAndPassword(email, password)
            .addOnCompleteListener { task ->
                hideProgressDialog()

                if (task.isSuccessful) {
                    // The !! throws if the result carries no user; a successful Firebase sign-up
                    // supplies one.
                    sendVerification(task.result?.user!!)

                    val user = auth.currentUser
                    // weddingId takes its default empty string, so the new users/{uid} record
                    // names no wedding until SelectWeddingFragment.joinWedding sets one. Example:
                    // "name@host" is stored with username "name".
                    writeNewUser(
                        user!!.uid,
                        usernameFromEmail(user.email!!), user.email
                    )

                    // Runs last because onAuthSuccess finishes the activity; the verification and
                    // database calls above have already been started by then.
                    onAuthSuccess(task.result?.user!!)
                } else {
                    Toast.makeText(
                        activity, getString(R.string.sign_up_failed_error),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
    }

    private fun signIn() {
        if (!validateForm()) {
            return
        }

        showProgressDialog()
        val email = emailTextView?.text.toString().trim()
        val password = passwordTextView?.text.toString().trim()


        // Sign-in uses the same trimmed values and, on success, goes straight to onAuthSuccess
        // without writing to the database.
        auth?.signInWithEmailAndPassword(email, password)
            ?.addOnCompleteListener { task ->
                hideProgressDialog()

                if (task.isSuccessful) {
                    onAuthSuccess(task.result?.user!!)
                } else {
                    Toast.makeText(
                        activity, getString(R.string.sign_in_failed_error),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
    }

    /**
     * The activity is finished before the next one starts, so it is not left on the back stack; if
     * the fragment is detached, activity is null and neither call happens.
     */
    private fun onAuthSuccess(user: FirebaseUser) {
        activity?.finish()

        val i = Intent(context, JoinToWeddingActivity::class.java)
        activity?.startActivity(i)
    }

    /**
     * The context check skips both toasts once the fragment is detached, where getString would
     * throw IllegalStateException.
     */
    private fun sendVerification(user: FirebaseUser) {

        // Send verification email
        user.sendEmailVerification()
            .addOnCompleteListener { task ->
                if (context != null) {
                    if (task.isSuccessful) {
                        Toast.makeText(
                            activity,
                            getString(R.string.verification_sent_text) + user.email,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    } else {
                        Toast.makeText(
                            activity,
                            getString(R.string.verification_sent_failed_text),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
    }

    private fun usernameFromEmail(email: String): String {
        return if (email.contains("@")) {
            email.split("@".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
        } else {
            email
        }
    }

    /**
     * setValue replaces the whole users/{userId} node, so any field already stored there is
     * overwritten.
     */
    private fun writeNewUser(userId: String, name: String, email: String?, weddingId: String = "") {
        val user = User(name, email, weddingId)
        database.child("users").child(userId).setValue(user)
    }

    /**
     * Takes a client-generated push key, writes the same wedding map to weddings/{key} and
     * user-weddings/{uid}/{key} in one updateChildren call, then rewrites users/{uid} with that
     * key as its wedding id.
     */
    private fun writeNewWedding(user: FirebaseUser) {
        // Create new wedding at /weddings/$key and at
        // /user-weddings/$userId/$key simultaneously
        val key = database.child("weddings").push().key
        if (key == null) {
            Log.w("javaClass", "Couldn't get push key for posts")
            return
        }

        val userId = user.uid
        val wedding = Wedding(user.uid, usernameFromEmail(user.email!!), key, Settings.get().date, Settings.get().selectedCover).toMap()

        val childUpdates = HashMap<String, Any?>()
        childUpdates["/weddings/$key"] = wedding
        childUpdates["/user-weddings/$userId/$key"] = wedding

        database.updateChildren(childUpdates)

        //Add new user data to DB
        writeNewUser(user.uid, usernameFromEmail(user.email!!), user.email, key)
    }

    /**
     * Both checks always run, so each field shows its own error at once; the result is false if
     * either fails. The checks see the untrimmed text.
     */
    private fun validateForm(): Boolean {
        var result = true
        // A missing view yields the string "null" here, which fails the e-mail pattern.
        if (TextUtils.isEmpty(emailTextView?.text.toString()) ||
            !Patterns.EMAIL_ADDRESS.matcher(emailTextView?.text.toString()).matches()
        ) {
            emailTextView?.error = emailTextView?.context?.getString(R.string.auth_filled_requered)
            result = false
        } else {
            emailTextView?.error = null
        }

        if (TextUtils.isEmpty(passwordTextView?.text.toString())) {
            passwordTextView?.error = emailTextView?.context?.getString(R.string.auth_filled_requered)
            result = false
        } else {
            passwordTextView?.error = null
        }

        return result
    }

    override fun onStop() {
        super.onStop()
        if (postListener != null) {
            postReference.removeEventListener(postListener!!)
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
        * this fragment.
        *
        * @return A new instance of fragment Register2JoinFragment.
        */
                // TODO: Rename and change types and number of parameters
        @JvmStatic
        fun newInstance() =
            Register2JoinFragment()
    }
}
