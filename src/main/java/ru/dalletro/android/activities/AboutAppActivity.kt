/*
 * Shows an about screen as a list of one header and seven buttons, each of which logs an analytics
 * event under the same screen name and then leaves the app through an implicit intent. onCreate
 * fills the list through setItems, which runs a GroupListBuilder block and hands the built groups
 * to the single adapter. The button extension turns each title and click handler into an
 * ItemTransition row. The two mail actions share composeEmail, while the link actions each fire
 * ACTION_VIEW themselves.
 */
package ru.dalletro.android.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import ru.dalletro.android.R
import ru.dalletro.android.analytics.Analytics
import ru.dalletro.android.analytics.SimpleStringEvent
import ru.dalletro.android.recycler.about.AboutAppHeader
import ru.dalletro.android.recycler.common.ItemTransition
import ru.dalletro.android.recycler.common.TransitionButtonData
import ru.dalletro.android.utils.GroupAdapter
import ru.dalletro.android.utils.GroupListBuilder

class AboutAppActivity : AppCompatActivity() {
    /**
     * Created with the activity and empty until onCreate attaches it to the RecyclerView and
     * setItems adds the rows.
     */
    private val adapter = GroupAdapter<Any>()

    private val EMAIL = "support@mail.example"
    private val SUBJECT = "support"
    private val PARTNER_SUBJECT = "Реклама в BrideList"

    val FEEDBACK_FORM_LINK = "https://forms.example/feedback"
    val WEB_PAGE_LINK = "http://www.app.example/"
    val VENDOR_PAGE_LINK = "https://forms.example/vendor"
    val VK_LINK = "https://social.example/app"
    val INSTA_LINK = "https://photos.example/app/"

    override fun onCreate(savedInstanceState: Bundle?)  {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_about_app)
        setSupportActionBar(findViewById(R.id.toolbar))

        // The !! assumes the toolbar set just above has produced a non-null action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        // This context is used only to resolve the button titles from string resources.
        val context = findViewById<RecyclerView>(R.id.about_app_recycler).context
        findViewById<RecyclerView>(R.id.about_app_recycler).adapter = adapter
        // Row order on screen follows call order here, so the header is always first and the
        // buttons follow top to bottom as listed.
        setItems {
            item(AboutAppHeader())
            button(context.getString(R.string.sent_us_feedback)) { sendEmailToDeveloper() }
            button(context.getString(R.string.rate_app)) { rateApp() }
            button(context.getString(R.string.fill_us_feedback)) { fillGoogleDocs() }
            button(context.getString(R.string.vk_blog)) { openVk() }
            button(context.getString(R.string.insta_blog)) { openInsta() }
            button(context.getString(R.string.partner)) { openForAdvertising() }
            button(context.getString(R.string.web)) { openBrideListWebPage() }
        }
    }

    /**
     * Every item is reported as handled, whatever super returns; Up is routed through
     * onBackPressed so it behaves like the Back key.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        } else {
            super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Uses the same address as openForAdvertising and differs from it only in the subject line.
     */
    internal fun sendEmailToDeveloper() {
        Analytics.trackEvent("Экран Настройки", SimpleStringEvent("Нажатие Написать разработчикам "))
        composeEmail(arrayOf(EMAIL), SUBJECT)
    }

    /**
     * The store page is addressed by a fixed package id, not read from the running app.
     */
    internal fun rateApp() {
        val intent = Intent(Intent.ACTION_VIEW)
        Analytics.trackEvent("Экран Настройки", SimpleStringEvent("Нажатие на Оценить приложение"))
        intent.data = Uri.parse("https://play.google.com/store/apps/details?id=ru.dalletro.android")
        startActivity(intent)
    }

    internal fun fillGoogleDocs() {
        Analytics.trackEvent("Экран Настройки", SimpleStringEvent("Нажатие на Пройти опрос"))
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(FEEDBACK_FORM_LINK)
        startActivity(intent)
    }

    internal fun openVk() {
        Analytics.trackEvent("Экран Настройки", SimpleStringEvent("Нажатие на Идеи для свадьбы"))
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(VK_LINK)
        startActivity(intent)
    }

    internal fun openInsta() {
        Analytics.trackEvent("Экран Настройки", SimpleStringEvent("Нажатие на Наш Блог"))
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(INSTA_LINK)
        startActivity(intent)
    }

    internal fun openForAdvertising() {
        Analytics.trackEvent("Экран Настройки", SimpleStringEvent("Нажатие Для рекламодателей"))
        composeEmail(arrayOf(EMAIL), PARTNER_SUBJECT)
    }

    internal fun openBrideListWebPage() {
        Analytics.trackEvent("Экран Настройки", SimpleStringEvent("Нажатие на Веб Сайт"))
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(WEB_PAGE_LINK)
        startActivity(intent)
    }
    /**
     * All groups are built first and then passed to the adapter in one addAll call.
     */
    private fun setItems(block: GroupListBuilder.() -> Unit) {
        val builder = GroupListBuilder()
        builder.block()
        val groups = builder.build()
        adapter.addAll(groups)
    }

    /**
     * Only usable inside this activity's builder blocks; the click lambda just forwards to
     * onClick.
     */
    internal fun GroupListBuilder.button(title: String, onClick: () -> Unit) {
        item {
            ItemTransition(TransitionButtonData(title), { onClick() })
        }
    }

    /**
     * With an address-less mailto: URI, ACTION_SENDTO matches mail apps, and the recipients go in
     * EXTRA_EMAIL as an array; if nothing resolves, the tap does nothing.
     */
    private fun composeEmail(addresses: Array<String>, subject: String) {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, addresses)
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        // Only start it when some mail app can handle the intent
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }
}
