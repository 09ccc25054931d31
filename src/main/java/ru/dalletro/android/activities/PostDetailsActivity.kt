package ru.dalletro.android.activities

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import ru.dalletro.android.R

/**
 * Shows one advice post: the page from the "url" extra, with the "title" extra in the toolbar.
 */
class PostDetailsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_details)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        // getStringExtra returns null for a missing extra, which leaves the toolbar without a
        // title.
        supportActionBar!!.title = intent.getStringExtra("title")

        val webView = findViewById<WebView>(R.id.post_web_view)
        // Links inside the post open in this view rather than in a browser.
        webView.webViewClient = WebViewClient()
        // A missing url extra loads an empty address rather than passing null.
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }
}
