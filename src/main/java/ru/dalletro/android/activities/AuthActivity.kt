package ru.dalletro.android.activities

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.google.firebase.auth.FirebaseAuth
import ru.dalletro.android.R
import ru.dalletro.android.analytics.Analytics
import ru.dalletro.android.analytics.SimpleStringEvent
import ru.dalletro.android.fragments.auth.AddPartnerFragment
import ru.dalletro.android.fragments.auth.SignUpFragment
import ru.dalletro.android.utils.Settings

/**
 * Partner sync: SignUpFragment signs the user up or in by e-mail, then AddPartnerFragment invites
 * the partner. Only the e-mail way exists; the other sign-up buttons say so.
 */
class AuthActivity : BaseActivity(), SignUpFragment.SignUpListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // setSupportActionBar has just set the action bar from the toolbar, so it is not null
        // here.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setTitle(R.string.sync_settings)

        // A user who already created a wedding here goes straight to the invitation.
        if (FirebaseAuth.getInstance().currentUser != null && !Settings.get().weddingKey.isNullOrEmpty()) {
            showAddPartner()
        } else {
            // There is no back stack entry, so Back on the sign-up screen closes the activity.
            loadFragment(SignUpFragment.newInstance(), false)
        }
    }

    /**
     * Replaces the sign-up screen, so Back then closes the activity instead of returning to it.
     */
    fun showAddPartner() {
        // The title follows the screen shown. onCreate sets the sign-up title.
        supportActionBar?.setTitle(R.string.add_partner_title)
        loadFragment(AddPartnerFragment.newInstance(), false)
    }

    /**
     * SignUpFragment opens its e-mail form itself; the choice is only reported here.
     */
    override fun onEmailSignUp() {
        Analytics.trackEvent("Экран Синхронизация", SimpleStringEvent("Регистрация по e-mail"))
    }

    override fun onGoogleSignUpClicked() {
        showEmailOnly()
    }

    override fun onFbSignUpClicked() {
        showEmailOnly()
    }

    override fun onVkSignUpClicked() {
        showEmailOnly()
    }

    /**
     * A long toast shared by the Google, Fb and Vk sign-up callbacks. None of them starts a
     * sign-up.
     */
    private fun showEmailOnly() {
        Toast.makeText(this, getString(R.string.auth_email_only), Toast.LENGTH_LONG).show()
    }
}
