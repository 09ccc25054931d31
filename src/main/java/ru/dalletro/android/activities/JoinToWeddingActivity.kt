/*
 * Walks a user from their invitation to a wedding choice. onCreate sends a signed-out user to the
 * registration fragment. For a signed-in user, getInvitedUser listens on their invited-users
 * record and shows the wedding selection if the record exists, or the no-wedding fragment if it
 * does not. The selection fragment calls back onWeddingSelected, which closes the screen, and
 * onDestroy detaches the database listener so it stops driving fragment changes.
 */
package ru.dalletro.android.activities

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

import java.util.Locale

import ru.dalletro.android.R
import ru.dalletro.android.fragments.auth.NoWeddingFragment
import ru.dalletro.android.fragments.auth.Register2JoinFragment
import ru.dalletro.android.fragments.auth.SelectWeddingFragment
import ru.dalletro.android.models.auth.InvitedUser

class JoinToWeddingActivity  : BaseActivity(), SelectWeddingFragment.OnWeddingSelectedListener {

    /**
     * Assigned in onCreate before getInvitedUser runs, which reads currentUser from it.
     */
    private lateinit var auth: FirebaseAuth

    /**
     * Stays null when the user was signed out at onCreate, because getInvitedUser is then never
     * called.
     */
    private var invitationListener: ValueEventListener? = null

    private lateinit var invitationReference : DatabaseReference

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_join_to_wedding)

        val toolbar = findViewById<Toolbar>(R.id.toolbar);
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        auth = FirebaseAuth.getInstance()

        if (auth.currentUser != null) {
            getInvitedUser()
        } else {
            loadFragment(Register2JoinFragment.newInstance())
        }

    }

    fun getInvitedUser() {
        val database = FirebaseDatabase.getInstance()
        val invitedUsersRef = database.reference
            .child("invited-users")

        // Invited users are keyed by their e-mail without dots, in lower case
        val currentUser = auth.currentUser
        val emailKey = currentUser?.email?.replace(".","")?.lowercase(Locale.getDefault()) ?: ""
        invitationReference = invitedUsersRef.child(emailKey)

        val invitationListener = object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                val invitation = dataSnapshot.getValue(InvitedUser::class.java)
                // A missing record makes getValue return null, so the user is told there is no
                // wedding rather than offered one.
                if (invitation != null) {
                    selectWedding(invitation)
                } else {
                    loadFragment(NoWeddingFragment.newInstance())
                }

            }

            // Only logs and shows a toast, and no fragment is loaded, so whatever was on screen
            // stays.
            override fun onCancelled(databaseError: DatabaseError) {
                Log.w("SelectWeddingFragment", "loadPost:onCancelled", databaseError.toException())
                Toast.makeText(applicationContext, "Failed to load wedding",
                    Toast.LENGTH_SHORT).show()
            }
        }
        // addValueEventListener stays attached until onDestroy, so every later change to this
        // record runs onDataChange again and reloads the fragment.
        invitationReference.addValueEventListener(invitationListener)

        // Kept in a field so the same listener instance can later be detached from invitationReference.
        this.invitationListener = invitationListener

    }

    fun selectWedding(invitedUser: InvitedUser) {
        // The fragment shows who invited and joins the invitation's wedding
        loadFragment(SelectWeddingFragment.newInstance(invitedUser.weddingId ?: "", invitedUser.whoInvitedId ?: ""))
    }

    /**
     * SelectWeddingFragment requires its host to listen; once a wedding is chosen the join flow is
     * over.
     */
    override fun onWeddingSelected() {
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                val fm = supportFragmentManager
                // Back-stack entries are popped only while more than one remains. With one or none
                // the default up handling runs, and true is returned in both cases.
                if (fm.backStackEntryCount > 1) {
                    fm.popBackStack()
                } else {
                    super.onOptionsItemSelected(item)
                }
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The null check also guards invitationReference. Both are set together in getInvitedUser,
        // so when the listener was never added, the lateinit reference is never read.
        invitationListener?.let { invitationReference.removeEventListener(it) }
    }

}
