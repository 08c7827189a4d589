/*
 * Shows a rating bar filled from the launching intent and a feedback box, and hands the typed text
 * and the current rating to the presenter. The send button starts disabled and is switched on or
 * off by a text watcher on the box. The text is prefixed with the stored user's primary email
 * before it is sent. The presenter is attached in onCreate and detached in onDestroy, so it holds
 * this view only while the activity lives.
 */
package com.dratavo.signnownew.screen_account.rate_us

import android.os.Bundle
import android.view.MenuItem
import android.widget.EditText
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.utils.popup.BooleanTextWatcher
import com.dratavo.signnownew.view.SnPlainTextButton
import com.dratavo.signnownew.view.SnRatingBar
import com.signnow.android.appliance.R
import app.base.loading.BaseActivityWithLoading
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * The screen where the user sends feedback together with the rating.
 */
class RateUsFeedbackActivity : BaseActivityWithLoading(), RateUsFeedbackView {

    private val presenter: RateUsFeedbackPresenter by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rate_us_feedback)

        title = getString(R.string.rate_us)

        presenter.attachView(this)

        // If the extra is missing, the default of -1 is assigned to the rating bar as is.
        val intRating = intent.getFloatExtra("RATING_KEY", -1f)

        val srbRating = findViewById<SnRatingBar>(R.id.srb_rating_feedback)
        srbRating.rating = intRating

        val etFeedback = findViewById<EditText>(R.id.et_rate_feedback)
        etFeedback.addTextChangedListener(BooleanTextWatcher { data ->
            findViewById<SnPlainTextButton>(R.id.sptb_send_feedback).setEnabledButton(data)
        })

        val bnSend = findViewById<SnPlainTextButton>(R.id.sptb_send_feedback)
        bnSend.setOnClickListener {
            presenter.sendFeedback("Email:[${getUserLocal().primaryEmail}] \n ${etFeedback.text}", srbRating.rating)
        }
        // TextWatcher callbacks run only when the text changes, so the button must start disabled
        // until the user types.
        bnSend.setEnabledButton(false)

    }

    /**
     * Resolves UserLocal from Koin again on every click rather than caching it.
     */
    private fun getUserLocal(): UserLocal {
        return get()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }

        // Returns true for every item, so each menu event counts as handled.
        return true
    }
}
