/*
 * Shows the sign-up choices and, for the e-mail choice, an e-mail and password form backed by
 * Firebase Authentication. Sign-up creates the account, sends a verification mail, creates a new
 * wedding in the Realtime Database, uploads the local tasks, costs and guests into it and links
 * users/{uid} to it. Sign-in looks up the invitation stored under the user's e-mail and copies
 * that wedding's data into the local repositories through copyWedding. Both paths then ask an
 * AuthActivity host to show the add-partner step. The host must implement SignUpListener, which
 * receives the provider button clicks; onAttach throws otherwise.
 */
package ru.dalletro.android.fragments.auth

import android.content.Context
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
import ru.dalletro.android.activities.AuthActivity
import ru.dalletro.android.fragments.BaseFragment
import ru.dalletro.android.models.auth.InvitedUser
import ru.dalletro.android.models.auth.User
import ru.dalletro.android.models.auth.Wedding
import ru.dalletro.android.models.cost.Cost
import ru.dalletro.android.models.todo.TodoTask
import ru.dalletro.android.models.vo.LongPullVo.GuestInfo
import ru.dalletro.android.repositories.CostsRepository
import ru.dalletro.android.repositories.GuestsRepository
import ru.dalletro.android.repositories.TaskRepository
import ru.dalletro.android.utils.Settings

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
     * Set in onAttach; every choice button click calls into it.
     */
    private lateinit var signUpListener:SignUpListener
    private lateinit var auth: FirebaseAuth
    private lateinit var database: DatabaseReference
    /**
     * Set by fetchData together with postListener; onStop detaches that one listener from this
     * reference.
     */
    private lateinit var postReference: DatabaseReference
    private var postListener: ValueEventListener? = null
    lateinit var taskRepository: TaskRepository
    lateinit var costRepository: CostsRepository
    lateinit var guestRepository: GuestsRepository
    /**
     * Found in onCreateView; both start hidden with the rest of the e-mail form.
     */
    var emailTextView: EditText? = null
    var passwordTextView: EditText? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
        // The repositories hold the local tasks, costs and guests, which are uploaded on sign up;
        // copyWedding refills them from Firebase on sign in.
        taskRepository = TaskRepository(activity)
        costRepository = CostsRepository(activity)
        guestRepository = GuestsRepository(activity)
        database = FirebaseDatabase.getInstance().reference
        auth = FirebaseAuth.getInstance()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_sign_up, container, false)
        emailTextView = rootView.findViewById(R.id.email_edit_text)
        passwordTextView = rootView.findViewById(R.id.password_edit_text)
        val signUpButton = rootView.findViewById<TextView>(R.id.signup_button)
        val signInButton = rootView.findViewById<TextView>(R.id.signin_button)
        signUpButton.setOnClickListener { signUp() }
        signInButton.setOnClickListener { signIn() }
        // The layout holds both the sign-up choice buttons and the e-mail form; the form stays
        // hidden until the e-mail option is chosen, and then replaces the choice buttons.
        val emailForm = listOf(emailTextView!!, passwordTextView!!, signUpButton, signInButton)
        // The four provider buttons, hidden together once the e-mail option opens the form.
        val choiceButtons = listOf(R.id.signup_email_btn, R.id.signup_vk_btn, R.id.signup_google_btn, R.id.signup_fb_btn)
            .map { rootView.findViewById<TextView>(it) }
        // Hidden before any click, so only the provider choices show at first.
        emailForm.forEach { it.visibility = View.GONE }

        // Each button forwards to the host; the e-mail one also opens the form here.
        rootView.findViewById<TextView>(R.id.signup_email_btn).setOnClickListener {
                choiceButtons.forEach { it.visibility = View.GONE }
                emailForm.forEach { it.visibility = View.VISIBLE }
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

    /**
     * Validates, creates the account, then in order sends verification, builds and uploads the
     * wedding, and moves to the add-partner step; a failed task only shows a toast.
     */
    private fun signUp() {
        if (!validateForm()) {
            return
        }

        showProgressDialog()
        val email = emailTextView?.text.toString().trim()
        val password = passwordTextView?.text.toString().trim()

        auth.createUserWithEmailAndPassword(email, password)
            .addOnCompleteListener { task ->
                hideProgressDialog()

                if (task.isSuccessful) {
                    sendVerification(task.result?.user!!)
                    // Runs before onAuthSuccess, so the wedding key is already in Settings and the
                    // uploads are started before the next step shows. Each !! throws if the result
                    // has no user.
                    writeNewWedding(task.result?.user!!)
                    onAuthSuccess(task.result?.user!!)
                } else {
                    Toast.makeText(activity, getString(R.string.sign_up_failed_error), Toast.LENGTH_SHORT).show()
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

        auth.signInWithEmailAndPassword(email, password)
            .addOnCompleteListener { task -> hideProgressDialog()
                if (task.isSuccessful) {
                    // fetchData only attaches a listener whose callbacks arrive later, so
                    // onAuthSuccess runs before any wedding data has been copied.
                    fetchData()
                    onAuthSuccess(task.result?.user!!)
                } else {
                    Toast.makeText(activity, getString(R.string.sign_in_failed_error), Toast.LENGTH_SHORT).show()
                }
            }

    }

    fun fetchData() {
        val reference = FirebaseDatabase.getInstance().reference.child("invited-users")
        val userEmail = auth.currentUser?.email?.replace(".", "")?.toLowerCase() ?: ""
        postReference = reference.child(userEmail)
        // addValueEventListener fires now and on every later change under the node; each call runs
        // copyWedding again, which attaches another three listeners. A missing invitation gives a
        // null InvitedUser, and copyWedding then receives an empty id.
        reference.child(userEmail).addValueEventListener(object: ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                val invitedUser = dataSnapshot.getValue(InvitedUser::class.java)
                copyWedding(activity, invitedUser?.weddingId ?: "")
            }

            override fun onCancelled(databaseError: DatabaseError) {
                Log.w("SelectWeddingFragment", "loadPost:onCancelled", databaseError.toException())
                Toast.makeText(activity, "Failed to load wedding", Toast.LENGTH_SHORT).show()
            }
        }.also {
            // Stored so onStop can detach it.
            postListener = it
        })
    }

    /**
     * Only an AuthActivity host is sent to the add-partner step; any other host gets no
     * navigation.
     */
    private fun onAuthSuccess(user: FirebaseUser) { val username = usernameFromEmail(user.email!!)
        if (activity is AuthActivity) {
            (activity as AuthActivity).showAddPartner()
        }
    }

    /**
     * The toasts report whether Firebase sent the verification mail; the success text has the
     * user's address appended to the string resource.
     */
    private fun sendVerification(user: FirebaseUser) {
        user.sendEmailVerification()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    Toast.makeText(activity,
                        getString(R.string.verification_sent_text) + user.email,
                        Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(activity,
                        getString(R.string.verification_sent_failed_text),
                        Toast.LENGTH_SHORT).show()
                }
            }
    }

    /**
     * "name@host" gives "name"; a string without "@" is returned unchanged.
     */
    private fun usernameFromEmail(email: String): String {
        return if (email.contains("@")) {
            email.split("@".toRegex()).dropLastWhile{ it.isEmpty() }.toTypedArray()[0]
        } else {
            email
        }
    }

    /**
     * setValue replaces the whole users/{userId} node with name, e-mail and wedding id.
     */
    private fun writeNewUser(userId: String, name: String, email: String?, weddingId: String) {
        val user = User(name, email, weddingId)
        database.child("users").child(userId).setValue(user)
    }

    /**
     * Order matters: the push key is saved to Settings first, the wedding map is written, each
     * task, cost and guest then gets its own push key, and users/{uid} is written last with the
     * wedding key. A null key returns before any write.
     */
    private fun writeNewWedding(user: FirebaseUser) {
        val weddingReference = database.child("weddings").push()
        val key = weddingReference.key
        if (key == null) {
            Log.w("javaClass", "Couldn't get push key for posts")
            return
        }

        Settings.get().weddingKey = key
        // Owner uid, username, key, date and cover, then the names from Settings; the two
        // remaining arguments are fixed values.
        val wedding = Wedding(
            user.uid,
            usernameFromEmail(user.email!!),
            key,
            Settings.get().date,
            Settings.get().selectedCover,
            0,
            null,
            Settings.get().secondName,
            Settings.get().firstName
        )
        val weddingValues = wedding.toMap()
        val childUpdates = HashMap<String, Any?>()
        // Both paths go into one updateChildren call, so Firebase applies them together or not at
        // all.
        childUpdates["/weddings/$key"] = weddingValues
        childUpdates["/user-weddings/" + user.uid + "/$key"] = weddingValues
        database.updateChildren(childUpdates)
        // The dialog spans only the synchronous loop below; the database writes it starts complete
        // later.
        showProgressDialog()
        val taskReference = database.child("weddings").child(key).child("tasks")
        val costReference = database.child("weddings").child(key).child("costs")
        val guestReference = database.child("weddings").child(key).child("guests")
        // Each local task gets a push key as its firebaseId, is written to
        // weddings/{key}/tasks/{taskKey}, and is handed back to taskRepository.addTask with that
        // id set. Costs and guests below follow the same pattern under their own nodes.
        for (task in taskRepository.allTasks) {
            val taskKey = taskReference.push().key
            task.firebaseId = taskKey
            taskReference.child(taskKey!!).setValue(task)
            taskRepository.addTask(task)
        }
        for (cost in costRepository.allCosts) {
            val costKey = costReference.push().key
            cost.firebaseId = costKey
            costReference.child(costKey!!).setValue(cost)
            costRepository.addCost(cost)
        }
        for (guest in guestRepository.allInvitedGuests) {
            val guestKey = guestReference.push().key
            guest.firebaseId = guestKey
            guestReference.child(guestKey!!).setValue(guest)
            guestRepository.addGuest(guest)
        }
        // Written after the uploads, so users/{uid} points at the new wedding key.
        writeNewUser(user.uid, usernameFromEmail(user.email!!), user.email, key)
        hideProgressDialog()
    }

    /**
     * Both checks always run, so each field shows its own error; a null e-mail view is matched as
     * an empty string and fails.
     */
    private fun validateForm(): Boolean {
        var valid = true
        if (TextUtils.isEmpty(emailTextView?.text.toString())
            || !Patterns.EMAIL_ADDRESS.matcher(emailTextView?.text ?: "").matches()) {
            emailTextView?.error = getString(R.string.auth_filled_requered)
            valid = false
        } else {
            emailTextView?.error = null
        }

        if (TextUtils.isEmpty(passwordTextView?.text.toString())) {
            passwordTextView?.error = getString(R.string.auth_filled_requered)
            valid = false
        } else {
            passwordTextView?.error = null
        }

        return valid
    }

    /**
     * Only the fetchData listener is tracked; listeners added inside copyWedding are not removed
     * here.
     */
    override fun onStop() {
        super.onStop()
        if (postListener != null) postReference.removeEventListener(postListener!!)
    }

    /**
     * Throws if the host does not implement SignUpListener, so every host activity must implement
     * it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(context is SignUpListener) {
            signUpListener = context
        }
        else {
            throw RuntimeException(context.toString() + ". must implements SignUpListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
    }

    /**
     * onEmailSignUp fires after the form is shown; the other three only forward the provider
     * button clicks.
     */
    interface SignUpListener{
        fun onEmailSignUp()
        fun onGoogleSignUpClicked()
        fun onFbSignUpClicked()
        fun onVkSignUpClicked()

    }

    companion object {
        @JvmStatic
        fun newInstance(): SignUpFragment {
            return SignUpFragment().apply {
                arguments = Bundle().apply {
                    // Inside apply, param1 and param2 resolve to the new fragment's own fields,
                    // which are still null, so both arguments are stored as null.
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
        }
    }
}

/**
 * Copies the wedding's tasks, costs and guests into the local lists, and again on each later
 * change there: sign-in here and joining in SelectWeddingFragment both take an invited wedding so.
 */
fun copyWedding(activity: Context?, weddingId: String) {
    // Fresh repositories are built from the given context on each call.
    val taskRepository = TaskRepository(activity)
    val costRepository = CostsRepository(activity)
    val guestRepository = GuestsRepository(activity)
    // Each list is captured by one listener and cleared at the start of every callback, so it
    // holds only the latest snapshot.
    var taskList: MutableList<TodoTask> = ArrayList()
    var costList: MutableList<Cost> = ArrayList()
    var guestsList: MutableList<GuestInfo?> = ArrayList()
    val weddingsRef = FirebaseDatabase.getInstance().reference.child("weddings")
    // Each snapshot of weddings/{id}/tasks is read in full; an empty one adds nothing and leaves
    // the local tasks as they were.
    weddingsRef.child(weddingId).child("tasks").addValueEventListener(object: ValueEventListener {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            taskList.clear()
            for (data in dataSnapshot.children) {
                val task = data.getValue(TodoTask::class.java)
                // A child that maps to null makes the !! throw inside the callback.
                taskList.add(task!!)
            }
            // The whole list is passed in one addTask call.
            if (taskList.isNotEmpty()) taskRepository.addTask(taskList)
            val wedding = dataSnapshot.getValue(Wedding::class.java)
        }

        // Logs the error and shows a toast; nothing is written locally.
        override fun onCancelled(databaseError: DatabaseError) {
            Log.w("SelectWeddingFragment", "loadPost:onCancelled", databaseError.toException())
            Toast.makeText(activity, "Failed to load wedding", Toast.LENGTH_SHORT).show()
        }
    })

    // Costs follow the same pattern as tasks: clear, rebuild from every child, add in one call
    // when non-empty.
    weddingsRef.child(weddingId).child("costs").addValueEventListener(object: ValueEventListener {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            costList.clear()
            for (data in dataSnapshot.children) {
                val cost = data.getValue(Cost::class.java)
                costList.add(cost!!)
            }
            if (costList.isNotEmpty()) costRepository.addCost(costList)
        }

        override fun onCancelled(databaseError: DatabaseError) {
            Log.w("SelectWeddingFragment", "loadPost:onCancelled", databaseError.toException())
            Toast.makeText(activity, "Failed to load costs", Toast.LENGTH_SHORT).show()
        }
    })

    // Guests follow the same pattern; a child that maps to null makes the !! throw.
    weddingsRef.child(weddingId).child("guests").addValueEventListener(object: ValueEventListener {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            guestsList.clear()
            for (data in dataSnapshot.children) {
                val guest = data.getValue(GuestInfo::class.java)
                guestsList.add(guest!!)
            }
            if (guestsList.isNotEmpty()) guestRepository.addGuest(guestsList)
        }

        override fun onCancelled(databaseError: DatabaseError) {
            Log.w("SelectWeddingFragment", "loadGuest:onCancelled", databaseError.toException())
            Toast.makeText(activity, "Failed to load guests", Toast.LENGTH_SHORT).show()
        }
    })
}
