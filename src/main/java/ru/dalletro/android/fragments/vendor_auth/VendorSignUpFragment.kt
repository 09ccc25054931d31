/*
 * Lets a vendor create an account or log in with email and password through Firebase
 * Authentication. Both buttons first check the form, show a progress dialog and hide it when the
 * Firebase task completes. On success the email is stored in Settings and the hosting
 * VendorLkActivity is asked to show its edit-details screen. Sign-up also sends a verification
 * email and writes a Vendor record under "vendors". Sign-in attaches a live listener to the
 * "invited-users" entry for the email, and onStop detaches it.
 */
package ru.dalletro.android.fragments.vendor_auth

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
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

import ru.dalletro.android.R
import ru.dalletro.android.activities.VendorLkActivity
import ru.dalletro.android.fragments.BaseFragment
import ru.dalletro.android.models.auth.InvitedUser
import ru.dalletro.android.models.auth.Vendor
import ru.dalletro.android.utils.Settings

/**
 * Bundle keys written by newInstance and read back in onCreate.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class VendorSignUpFragment : BaseFragment() {

    private var param1: String? = null
    private var param2: String? = null
    private lateinit var database: DatabaseReference

    var emailTextView: EditText? = null
    var passwordTextView: EditText? = null
    private lateinit var auth: FirebaseAuth
    /**
     * Assigned only in fetchData, so onStop reads it only after checking that postListener is
     * non-null.
     */
    private lateinit var postReference: DatabaseReference
    /**
     * Kept so onStop can detach the listener. It stays null until fetchData runs.
     */
    private var postListener: ValueEventListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
        // Both handles are created here so they exist before any button click can reach signUp,
        // signIn or writeNewVendor.
        database = FirebaseDatabase.getInstance().reference
        auth = FirebaseAuth.getInstance()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_vendor_sign_up, container, false)
        emailTextView = view.findViewById(R.id.email_edit_text)
        passwordTextView = view.findViewById(R.id.password_edit_text)

        val buttonSignup = view.findViewById<TextView>(R.id.signup_button)
        val buttonSignin = view.findViewById<TextView>(R.id.signin_button)

        buttonSignup.setOnClickListener { signUp() }
        buttonSignin.setOnClickListener { signIn() }
        return view
    }

    private fun signUp() {
        if (!validateForm()) {
            return
        }
        showProgressDialog()
        // The trimmed text goes to Firebase, so " shop@x " and "shop@x" give the same account.
        val email = emailTextView?.text.toString().trim()
        val password = passwordTextView?.text.toString().trim()

        auth.createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener { task ->
                    hideProgressDialog()
                    if (task.isSuccessful) {
                        // The verification mail and the vendor record are started before
                        // onAuthSuccess switches the screen. Neither is awaited.
                        sendVerification(task.result?.user!!)
                        writeNewVendor(
                                task.result?.user!!.uid,
                                usernameFromEmail(task.result?.user!!.email!!),
                                task.result?.user!!.email!!
                        )
                        onAuthSuccess(task.result?.user!!)
                    } else {
                        // A weak password, an email already in use or a network error all end up
                        // in this same generic message.
                        Toast.makeText(activity, getString(R.string.sign_up_failed_error), Toast.LENGTH_SHORT).show()
                    }
                }
    }

    private fun signIn() {
        if (!validateForm()) {
            return
        }

        showProgressDialog()
        // Trimmed as in signUp, so the password matches the one the account was created with.
        val email = emailTextView?.text.toString().trim()
        val password = passwordTextView?.text.toString().trim()

        auth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener { task ->
                    hideProgressDialog()
                    if (task.isSuccessful) {
                        // This runs before onAuthSuccess, and auth.currentUser already holds the
                        // signed-in user here, so the email key is available.
                        fetchData()
                        onAuthSuccess(task.result?.user!!)
                    } else {
                        Toast.makeText(activity, getString(R.string.sign_in_failed_error), Toast.LENGTH_SHORT)
                                .show()
                    }
                }
    }

    fun fetchData() {
        val invitedUsersRef = FirebaseDatabase.getInstance().reference.child("invited-users")
        // Dots are removed because Firebase keys may not contain them, and the text is lowercased
        // so case does not matter. For example, "Shop.One@X" becomes "shopone@x".
        val key = auth.currentUser?.email?.replace(".", "")?.toLowerCase() ?: ""
        postReference = invitedUsersRef.child(key)

        // This local shadows the field. It is copied into the field at the end so onStop can
        // remove it.
        val postListener = object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // Yields null when no entry exists under the key.
                val post = dataSnapshot.getValue(InvitedUser::class.java)
                val weddingRef = FirebaseDatabase.getInstance().reference.child("weddings").child(post?.weddingId
                        ?: "").child("tasks")
            }

            // Called when the server refuses or cancels the read, for example because the rules
            // deny access.
            override fun onCancelled(databaseError: DatabaseError) {
                Log.w("SelectWeddingFragment", "loadPost:onCancelled", databaseError.toException())
                Toast.makeText(activity, "Failed to load wedding", Toast.LENGTH_SHORT).show()
            }
        }
        // addValueEventListener fires once now and again on every later change until the listener
        // is removed.
        postReference.addValueEventListener(postListener)
        this.postListener = postListener
    }

    private fun onAuthSuccess(user: FirebaseUser) {
        val username = usernameFromEmail(user.email!!)

        // The `as?` cast makes this navigation do nothing when the host activity is of another
        // type.
        Settings.get().storeVendorEmail(user.email!!)
        (activity as? VendorLkActivity)?.showEditDetails()
    }

    private fun sendVerification(user: FirebaseUser) {
        user.sendEmailVerification().addOnCompleteListener {
            if (it.isSuccessful) {
                // The address is appended directly after the string resource text.
                Toast.makeText(activity, getString(R.string.verification_sent_text) + user.email, Toast.LENGTH_SHORT)
                        .show()
            } else {
                Toast.makeText(activity, getString(R.string.verification_sent_failed_text), Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun usernameFromEmail(email: String): String {
        return if (email.contains("@")) {
            // "shop@x" splits into ["shop", "x"], so index 0 gives "shop". Only the text before
            // the first "@" is kept.
            email.split("@".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
        } else {
            email
        }
    }

    private fun writeNewVendor(userId: String, name: String, email: String) {
        val user = Vendor(uid, name, email)

        // setValue replaces whatever is already stored at vendors/<userId>.
        database.child("vendors").child(userId).setValue(user)
    }

    private fun validateForm(): Boolean {
        var result = true
        // Both fields are always checked and result is only lowered, never returned early, so both
        // error hints can show at once.
        if (TextUtils.isEmpty(emailTextView?.text.toString())
                || !Patterns.EMAIL_ADDRESS.matcher(emailTextView?.text).matches()) {
            emailTextView?.error = getString(R.string.auth_filled_requered)
            result = false
        } else {
            emailTextView?.error = null
        }

        // The password only has to be non-empty here. Any stricter rules are left to Firebase,
        // whose rejection shows the failure toast.
        if (TextUtils.isEmpty(passwordTextView?.text.toString())) {
            passwordTextView?.error = getString(R.string.auth_filled_requered)
            result = false
        } else {
            passwordTextView?.error = null
        }
        return result
    }

    override fun onStop() {
        super.onStop()

        // Remove post value event listener
        if (postListener != null) {
            // Nothing re-attaches the listener in onStart, so updates stop after the fragment is
            // stopped until fetchData runs again.
            postReference.removeEventListener(postListener!!)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() =
                VendorSignUpFragment().apply {
                    // Builds the arguments bundle under the two ARG keys that onCreate reads back.
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }

}
