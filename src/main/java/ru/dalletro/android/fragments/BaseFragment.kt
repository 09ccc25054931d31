/*
 * Base fragment that gives subclasses a loading dialog and the signed-in user's id from
 * FirebaseAuth. The dialog is created lazily, cannot be cancelled and is reused across show and
 * hide calls.
 */
package ru.dalletro.android.fragments

import android.app.ProgressDialog

import androidx.fragment.app.Fragment

import com.google.firebase.auth.FirebaseAuth

open class BaseFragment : Fragment() {
    private var progressDialog: ProgressDialog? = null

    /**
     * Throws if no Firebase user is signed in, because of the non-null assertion.
     */
    val uid: String
        get() = FirebaseAuth.getInstance().currentUser!!.uid

    fun showProgressDialog() {
        // Created once per fragment and then reused, so repeated calls do not stack dialogs.
        if (progressDialog == null) {
            progressDialog = ProgressDialog(activity)
            progressDialog!!.setCancelable(false)
            progressDialog!!.setMessage("Loading...")
        }

        progressDialog?.show()
    }

    fun hideProgressDialog() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
    }
}
