/*
 * Hosts the onboarding pager fragment and drives the bottom action button from that fragment's
 * last-page stream. onCreate sets the layout, runs ActivityUtils setup, then initUI, which
 * subscribes to the stream, inflates the navigation bar and wires the skip text. Each emission
 * rewires the same button: before the last page it advances the pager, and on the last page it
 * posts the main editor route. The single subscription is held in pageChanged and disposed in
 * onDestroy.
 */
package com.dratavo.signnownew.onboarding

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.dratavo.signnownew.routing.EditorRoute
import com.dratavo.signnownew.utils.helpers.ActivityUtils
import com.dratavo.signnownew.utils.helpers.hide
import com.dratavo.signnownew.utils.helpers.inflateLayout
import com.dratavo.signnownew.utils.helpers.show
import com.signnow.android.appliance.R
import app.base.loading.BaseActivityWithLoading
import app.base.loading.EventPublisher
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class OnBoardingActivity : BaseActivityWithLoading() {

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, OnBoardingActivity::class.java))
        }
    }

    /**
     * Safe cast, so this is null if the content container holds no OnBoardingFragment; then no
     * subscription is made and the next button is never wired.
     */
    private val fragment by lazy {
        supportFragmentManager.findFragmentById(R.id.f_onboarding_content) as? OnBoardingFragment
    }

    private var pageChanged: Disposable? = null

    private fun initUI() {
        fragment?.let {
            subscribeOnPageChange(it.getLastPageSubject())
        }

        initNavigationButtons()

        // Skip leaves onboarding the same way the last page's button does, by posting
        // EditorRoute.Main.
        findViewById<TextView>(R.id.tv_skip_tutorial)
            .setOnClickListener {
                EventPublisher.postEvent(this, EditorRoute.Main)
            }
    }

    private fun initNavigationButtons() {
        val container = findViewById<FrameLayout>(R.id.cl_view_navigation)

        val viewNavigation =
            container.inflateLayout(R.layout.bottom_view_onboarding)
        container.addView(viewNavigation)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_onboarding)
        ActivityUtils.setupActivity(this)

        initUI()
    }

    override fun onDestroy() {
        // Disposed before super so no emission reaches views of a destroyed activity.
        pageChanged?.dispose()

        super.onDestroy()
    }

    /**
     * The returned Disposable is stored in pageChanged, so onDestroy disposes this stream.
     */
    @SuppressLint("CheckResult")
    private fun subscribeOnPageChange(skipButtonStateEmitter: Observable<Boolean>) {
        // observeOn(mainThread) posts each delivery to the main looper, so handlers run after
        // onCreate returns, not inside this subscribe call.
        pageChanged = skipButtonStateEmitter
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ lastPage ->
                    if (!lastPage) {
                        findViewById<TextView>(R.id.tv_skip_tutorial).hide()
                        val nextButton = findViewById<Button>(R.id.b_action_next)
                        // Replaces the previous listener on each emission; the lazy fragment is
                        // read at click time.
                        nextButton.setOnClickListener { fragment?.moveToNextPage() }
                        nextButton.setText(R.string.onboarding_next)
                    } else {
                        findViewById<TextView>(R.id.tv_skip_tutorial).show()
                        val gotItButton = findViewById<Button>(R.id.b_action_next)
                        // Same button id as the non-last-page branch, so switching pages back and
                        // forth swaps between advancing and finishing.
                        gotItButton.setOnClickListener {
                            EventPublisher.postEvent(
                                this@OnBoardingActivity,
                                EditorRoute.Main
                            )
                        }
                        gotItButton.setText(R.string.onboarding_got_it)
                    }
                }, ErrorLogger)
    }
}
