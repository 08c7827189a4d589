/*
 * Shows a web page in a full-screen WebView, with a title and link passed in as intent extras by
 * start. onCreate reads the extras, sets the title and up navigation, then hands the link to
 * initWebView, which turns on JavaScript, loads the page and attaches customWebViewClient. The
 * client keeps the activity title in step with the page title and sends mailto links to another
 * app. The back key walks the WebView history before the activity closes.
 */
package com.dratavo.signnownew

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.MailTo
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MenuItem
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dratavo.signnownew.utils.helpers.ActivityUtils
import com.signnow.android.appliance.R
import app.base.loading.BaseActivityWithLoading

class BlankWebViewActivity : BaseActivityWithLoading() {

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(link: String) {
        val mWebView: WebView = findViewById(R.id.webView_blank)

        mWebView.settings.javaScriptEnabled = true
        // An empty link falls back to a fixed start page. A null link never gets here, because
        // onCreate calls this only when the extra is present.
        if (TextUtils.isEmpty(link))
            mWebView.loadUrl("https://www.esign.example/")
        else
            mWebView.loadUrl(link)
        mWebView.webViewClient = customWebViewClient
        mWebView.zoomOut()
    }

    /**
     * Created along with the activity, so it already exists when initWebView assigns it.
     * onLoadResource runs for each resource the page fetches, so the title is set again each time
     * and follows the page title once that title is known.
     */
    private val customWebViewClient: WebViewClient = object : WebViewClient() {

        override fun onLoadResource(view: WebView?, url: String?) {
            view?.let { setActivityTitle(it.title) }
            super.onLoadResource(view, url)
        }

        // Returns true only for mailto links: it opens them with an ACTION_VIEW intent and reloads
        // the current page. Other links are loaded into the same view. When the request, its URL
        // or the view is null, the decision goes to the default WebViewClient.
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            var result = false
            request?.url?.let { url ->
                view?.let { webView ->
                    val link = url.toString()
                    if (MailTo.isMailTo(link)) {
                        val i = Intent(Intent.ACTION_VIEW, url)
                        startActivity(i)
                        webView.reload()
                        result = true
                    } else {
                        webView.loadUrl(link)
                        return@shouldOverrideUrlLoading false // then it is not handled by default action
                    }
                } ?: let {
                    result = super.shouldOverrideUrlLoading(view, request)
                }
            } ?: let {
                result = super.shouldOverrideUrlLoading(view, request)
            }
            return result
        }
    }

    fun setActivityTitle(title: String?) {
        this@BlankWebViewActivity.title = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If redirectIfNeeded returns true, onCreate stops before any layout is set, so no WebView
        // exists in that case.
        if (ActivityUtils.redirectIfNeeded(this)) {
            return
        }

        setContentView(R.layout.activity_blank_web_view)
        val intent: Intent? = this.intent
        // A missing title becomes an empty string. A missing link stays null, and then no page is
        // loaded at all.
        val title = intent?.extras?.getString("EXTRA_TITLE") ?: ""
        val link = intent?.extras?.getString("EXTRA_LINK")

        setActivityTitle(title)
        supportActionBar?.run {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }

        link?.let { initWebView(it) }
    }

    /**
     * Both back-key branches return true, so the system never sees the event. It either steps back
     * one page or finishes the activity when there is no history.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if ((event.action == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (findViewById<WebView>(R.id.webView_blank).canGoBack()) {
                findViewById<WebView>(R.id.webView_blank).goBack()
            } else {
                finish()
            }

            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Home finishes the activity, and the item is still passed on to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            finish()
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Uses the same extra keys that onCreate reads. With a null context, the intent is built
         * but nothing is started.
         */
        fun start(context: Context?, title: String?, link: String?)  {
            val detailsIntent = Intent(context, BlankWebViewActivity::class.java)
            detailsIntent.putExtra("EXTRA_TITLE", title)
            detailsIntent.putExtra("EXTRA_LINK", link)

            context?.startActivity(detailsIntent)
        }
    }
}
