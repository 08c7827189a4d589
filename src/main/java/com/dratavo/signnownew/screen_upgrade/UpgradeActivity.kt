/*
 * Shows the subscription upgrade pages inside a WebView, driven by an injected presenter that
 * loads the start page, is told about every requested URL, and answers whether the user is
 * subscribed. The presenter is attached in onCreate and detached in onDestroy, and pages are
 * loaded through openUrl. The activity keeps its own back trail: onPageFinished stores the last
 * finished URL, a touch on the WebView pushes it onto loadedUrls, and the back key pops that
 * trail. When the WebView has no history left, back finishes the activity with a result flag
 * telling whether the user subscribed.
 */
package com.dratavo.signnownew.screen_upgrade

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.MailTo
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.MenuItem
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dratavo.signnownew.utils.newEmailIntent
import com.signnow.android.appliance.R
import common.logging.base.analytics.logger.AnalyticsLogger
import app.base.loading.BaseActivityWithLoading
import kotlinx.android.synthetic.main.activity_upgrade.*
import org.koin.android.ext.android.inject

class UpgradeActivity : BaseActivityWithLoading(), UpgradeView2 {

    private val presenter: UpgradePresenter by inject()

    /**
     * Back trail pushed by the touch listener and popped in onKeyDown; the same URL is never
     * pushed twice in a row.
     */
    private val loadedUrls: MutableList<String> = mutableListOf()
    /**
     * Empty until the first onPageFinished with a non-null URL.
     */
    private var lastLoadedUrl: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upgrade)

        setTitle(R.string.subscription_activity__title_upgrade)
        supportActionBar?.let { ab ->
            ab.setDisplayHomeAsUpEnabled(true)
            ab.setDisplayShowHomeEnabled(true)
        }

        presenter.attachView(this)
        initWebView()
        // On recreation the WebView state is restored from the saved bundle, so the authorize
        // URL is requested only on a fresh start or when nothing could be restored.
        if (savedInstanceState == null || subscription_webview.restoreState(savedInstanceState) == null)
            presenter.loadWebPage()
    }

    private fun addUrlCollector() {
        // Returns false so the WebView still handles every touch; recording happens as a side
        // effect.
        subscription_webview.setOnTouchListener { v, _ ->
            val hr = (v as WebView).hitTestResult
            if (hr != null && lastLoadedUrl != null) {
                // Checking the top entry means repeated taps on one page add a single entry.
                if (loadedUrls.isEmpty() || loadedUrls[loadedUrls.size - 1] != lastLoadedUrl)
                    loadedUrls.add(lastLoadedUrl)
                Log.i("DebugDebug", "getExtra = ${hr.extra}\t\t Type = ${hr.type}")
            }
            return@setOnTouchListener false
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {

        subscription_webview?.let {
            it.settings.javaScriptEnabled = true
            it.settings.domStorageEnabled = true
            // webViewClient is a property initialized at construction, so it already exists when
            // onCreate reaches this line.
            it.webViewClient = webViewClient
            // No cache plus the clears below make each start load fresh content with empty
            // history.
            it.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            addUrlCollector()
            it.clearHistory()
            it.clearFormData()
            it.clearCache(true)
        }
    }

    /**
     * The result code mirrors the flag, and the extra carries the same boolean to the caller.
     */
    private fun goBackStack(userSubscribed: Boolean) {
        setResult(
            if (userSubscribed) Activity.RESULT_OK else Activity.RESULT_CANCELED,
            Intent().apply {
                putExtra("fnb41c2i", userSubscribed)
            })
        finish()
    }

    /**
     * A null URL makes the presenter reload the start page instead of changing lastLoadedUrl.
     */
    private fun storeLastLoadedUrl(url: String?) {
        if (url != null)
            lastLoadedUrl = url
        else
            presenter.loadWebPage()
    }

    override fun onBackPressed() {
        // Reached from the toolbar Up item and from back keys that onKeyDown does not consume.
        if (!subscription_webview.canGoBack())
            goBackStack(presenter.isUserSubscribed())
        else
            super.onBackPressed()
    }

    private val webViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
            val uri: Uri? = request?.url

            // Mailto links open an email intent with missing parts as empty strings and reload the
            // current page. Other URLs load in this view, and returning true stops the WebView
            // from loading them itself.
            if (uri?.scheme == "mailto") {
                val emailData = MailTo.parse(uri.toString())
                if (emailData != null && emailData.to != null) {
                    val mailIntent = newEmailIntent(
                        emailData.to,
                        emailData.subject ?: "",
                        emailData.body ?: "",
                        emailData.cc ?: "")
                    startActivity(mailIntent)
                }

                view.reload()
            } else
                view.loadUrl(uri.toString())
            return true
        }

        override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
            // The query part may carry an auth token, so only the part before it is logged
            AnalyticsLogger.log(TAG, "intercepting url: ${url?.substringBefore('?')}")

            // Called for every resource request, not only page loads; the default response lets
            // the WebView fetch the resource normally.
            presenter.interceptRequest(Uri.parse(url))
            return super.shouldInterceptRequest(view, url)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            storeLastLoadedUrl(url)
            hideLoading()
            super.onPageFinished(view, url)
        }
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saving here lets onCreate restore the page instead of asking the presenter again.
        subscription_webview.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            // Up is routed through the same back handling as the system button.
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && subscription_webview.canGoBack()) {
            // Example: touches on page A and then page B give [A, B] with lastLoadedUrl B. Back
            // drops B because it is the current page, loads A and removes it, which leaves [].
            if (loadedUrls.size > 0 && loadedUrls[loadedUrls.size - 1] == lastLoadedUrl)
                loadedUrls.removeAt(loadedUrls.size - 1)
            if (loadedUrls.size > 0) {
                loadedUrls[loadedUrls.size - 1].let {
                    // An authorize URL with a token is not loaded again directly; the presenter
                    // loads the start page instead.
                    if (it.contains("authorize?android=true&token=", true)) {
                        presenter.loadWebPage()
                    } else {
                        subscription_webview.loadUrl(it)
                    }
                    loadedUrls.removeAt(loadedUrls.size - 1)
                }
            } else {
                // Calls the base class back handling directly, bypassing this class's
                // onBackPressed, so no subscription result is set on this path.
                super.onBackPressed()
            }
            // Returning true consumes the key so the WebView gets no default back.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun openUrl(url: String) {
        subscription_webview.loadUrl(url)
    }
}
