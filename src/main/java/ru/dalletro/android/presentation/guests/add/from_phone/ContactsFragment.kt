/*
 * Lets the user pick wedding guests from the phone's contacts, search them, and tick or untick
 * each one to add or remove it. Search text is debounced and normalized when it looks like a phone
 * number, then used to filter the presenter's contact list; if contact access isn't granted yet, a
 * permission request runs instead. Ticking a contact hands it to the presenter and, when a user is
 * signed in and a wedding key is set, also writes it to the wedding's guests node in Firebase;
 * unticking removes it from both. The Firebase path is built in onStart from the references
 * created in onCreate, so writes depend on that order.
 */
package ru.dalletro.android.presentation.guests.add.from_phone

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import ru.dalletro.android.HandyApplication
import ru.dalletro.android.R
import ru.dalletro.android.adapters.ContactsAdapter
import ru.dalletro.android.base.base_fragments.BaseStateFragment
import ru.dalletro.android.models.vo.LongPullVo.GuestInfo
import ru.dalletro.android.presentation.guests.GuestsView
import ru.dalletro.android.ui.search.SearchBar
import ru.dalletro.android.utils.Settings
import ru.dalletro.android.utils.SoftKeyboard
import ru.dalletro.android.utils.isEnteredPhone

/**
 * Leading digit removed from a normalized phone string by clearPhoneNumber.
 */
private const val PREFIX = "7"

/**
 * Start index for substring, so exactly one leading character is dropped.
 */
private const val FIRST_NUMBER = 1

class ContactsFragment : BaseStateFragment<ContactsPresenter>(), GuestsView {

    var guestsListRecyclerView: RecyclerView? = null

    internal var searchBarView: SearchBar? = null

    var addSelectedGuestButton: TextView? = null

    private var guestsAdapter: ContactsAdapter? = null
    /**
     * Stays false until access is confirmed (or the SDK is below M); while false, every search
     * event asks for permission instead of filtering.
     */
    var isPermissionOk: Boolean = false
    override fun createPresenter(): ContactsPresenter {
        return HandyApplication.getAppComponent().newContactsPresenter()
    }


    private var auth: FirebaseAuth? = null
    private var database: DatabaseReference? = null
    /**
     * Null until onStart sees a signed-in user and a non-empty wedding key; every Firebase write
     * and remove uses safe calls on it, so they are skipped while it is null.
     */
    private var weddingReference: DatabaseReference? = null
    /**
     * Matches any single non-digit character, so replacing with "" keeps digits only.
     */
    private val regexNumbers = Regex("[^0-9]")


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        database = FirebaseDatabase.getInstance().reference
        auth = FirebaseAuth.getInstance()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_add_guest, container, false)
        unbinder = ButterKnife.bind(this, view)
        guestsListRecyclerView = view.findViewById(R.id.content)
        searchBarView = view.findViewById(R.id.search_bar)
        addSelectedGuestButton = view.findViewById(R.id.add_selected_guests)
        // Closing the host activity is enough to finish, since each tick is already saved when the
        // checkbox is clicked.
        addSelectedGuestButton!!.setOnClickListener { activity!!.finish() }

        val layoutManager = LinearLayoutManager(activity)
        guestsListRecyclerView!!.layoutManager = layoutManager
        guestsListRecyclerView!!.addItemDecoration(
            DividerItemDecoration(
                context!!,
                DividerItemDecoration.VERTICAL
            )
        )

        // Emits only after 300 ms without typing, then continues on the main thread so the
        // presenter and adapter are touched from the UI thread.
        searchBarView!!.getTextChangeListener()
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map { event -> event.editable() }
                .map { input -> input.toString() }
                .map { number ->
                    if (number.isEnteredPhone()) {
                        // Example: "+7 912-345" loses spaces and non-digits to become "7912345",
                        // then the leading 7 is dropped, giving "912345".
                        clearPhoneNumber(number)
                    } else {
                        number
                    }
                }
                .subscribe { name ->
                    if (isPermissionOk) {
                        // The query, phone-shaped or not, is matched against contact names only
                        // (see searchQuery).
                        presenter.setContacts(searchQuery(name))
                    } else {
                        askForContactPermission()
                    }
                }


        // Empties the query and hides the soft keyboard from this fragment's root view.
        searchBarView!!.getSearchTabCancelListener().subscribe {
            searchBarView!!.searchTabEditText.text.clear()
            SoftKeyboard.hideKeyboardFrom(context!!, this@ContactsFragment.view!!)
        }

        guestsAdapter = ContactsAdapter(mutableListOf(), object : ContactsAdapter.ContactClickListener {
            override fun onCheckBoxClicked(guestInfo: GuestInfo, checked: Boolean) {
                if (checked) {
                    addGuestToFirebase(guestInfo)
                } else {
                    // Firebase removal needs a signed-in user, a non-empty wedding key and a built
                    // reference; the presenter deletion below runs in every case.
                    if (auth?.currentUser != null) {
                        val settings = Settings.get()
                        val weddingKey = settings.getWeddingKey()
                        if (weddingKey.isNotEmpty()) {
                            weddingReference?.let {
                                it.child(guestInfo.getFirebaseId())?.removeValue()
                            }
                        }
                    }
                    presenter.deleteGuest(guestInfo)
                }
            }
        })
        guestsListRecyclerView!!.adapter = guestsAdapter
        return view
    }

    /**
     * Case-insensitive substring match on fullName, keeping the presenter's order; an empty query
     * matches every contact.
     */
    fun searchQuery(name: String): List<GuestInfo> {
        val contactsList = presenter.getContactsList()
        return contactsList.filter {
            it.fullName.toLowerCase().contains(name.toLowerCase())
        }.toList()
    }

    /**
     * Strips spaces and every other non-digit, then removes one leading PREFIX if present, so
     * "77123" becomes "7123", not "123".
     */
    fun clearPhoneNumber(number: String): String {
        var result = regexNumbers.replace(number.replace(" ", ""), "")
        if (result.startsWith(PREFIX)) {
            result = result.substring(FIRST_NUMBER)
        }

        return result
    }

    override fun onStart() {
        super.onStart()
        val settings = Settings.get()
        val weddingKey = settings.getWeddingKey()
        if (auth?.currentUser != null) {
            if (weddingKey.isNotEmpty()) {
                // Path is weddings/<weddingKey>/guests; rebuilt on each start, so a key set while
                // the fragment was stopped is picked up.
                weddingReference = database?.child("weddings")?.child(weddingKey)?.child("guests")
            }
        }
    }

    /**
     * The guest always reaches the presenter. Only when signed in with a wedding key does push()
     * create a unique child key, which is stored on guestInfo before addGuest so the presenter's
     * record carries it; that record is then read back by the key and written under the same
     * child.
     */
    internal fun addGuestToFirebase(guestInfo: GuestInfo) {
        if (auth?.currentUser != null) {
            val settings = Settings.get()
            val weddingKey = settings.getWeddingKey()
            if (weddingKey.isNotEmpty()) {
                val newGuestReference = weddingReference?.push()
                val postKey = newGuestReference?.key
                guestInfo.setFirebaseId(postKey)
                presenter.addGuest(guestInfo)
                val guest = presenter.getGuest(postKey)
                weddingReference?.child(postKey!!)?.setValue(guest)
            } else {
                presenter.addGuest(guestInfo)
            }
        } else {
            presenter.addGuest(guestInfo)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Loading dialog wraps the adapter update, which replaces the list with the given guests.
     */
    override fun showAllPossibleGuests(allFriends: List<GuestInfo>) {
        showLoadingDialog(activity)
        guestsAdapter!!.setGuests(allFriends)
        dismissLoadingDialog()
    }

    /**
     * Three outcomes: ask with an explanation, ask directly, or load contacts at once when access
     * exists or runtime permissions don't apply.
     */
    fun askForContactPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                // True when the user has denied the request before; the dialog's dismiss listener,
                // reached via OK or any other dismissal, issues the request.
                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {//если уже запрашивал, но запретили
                    val builder = AlertDialog.Builder(activity!!)
                    builder.setTitle("Список контактов")
                    builder.setPositiveButton(android.R.string.ok, null)
                    builder.setMessage("Чтобы добавить гостя из вашего списка контактов, нажмите Разрешить. Это безопасно.")
                    builder.setOnDismissListener {
                        requestPermissions(
                                arrayOf(Manifest.permission.READ_CONTACTS),
                                PERMISSION_REQUEST_CONTACT)
                    }
                    builder.show()
                } else { //Если первый запрос
                    requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), PERMISSION_REQUEST_CONTACT)
                }
            } else {
                //Если есть права то получаем спиок контактов
                isPermissionOk = true
                presenter.getContacts()
            }
        } else {
            //Если версия SDK ниже Android M, то просто получаем спиок контактов из телефонной книги
            isPermissionOk = true
            presenter.getContacts()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == PERMISSION_REQUEST_CONTACT) {
            Log.d("CTEST", "PERMISSION_REQUEST_CONTACT")
            // An empty grantResults, as on an interrupted request, counts as denial. Contacts load
            // right away, but the current query isn't re-run; filtering starts with the next text
            // change.
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                presenter.getContacts()
                isPermissionOk = true
            } else {
                Toast.makeText(activity, "Невозможно добавить гостей из телефонной книги. Отказан доступ к контактам", Toast.LENGTH_LONG).show()
            }
            Log.d("CTEST", "return")
        }

    }

    companion object {

        /**
         * Request code that onRequestPermissionsResult matches; writable only inside this class.
         */
        var PERMISSION_REQUEST_CONTACT = 1
            private set

        fun newInstance(): ContactsFragment {
            return ContactsFragment()
        }
    }


}
