/*
 * The same feedback screen, driven by a view model instead of a presenter. The rating extra fills
 * the rating bar, and typing in the box toggles the send button. A click passes the raw text and
 * the current rating to the view model, with no email prefix added here. Each emission of
 * feedbackSentLiveData closes the screen through goBack. startForRating builds the intent with
 * RateUsIntentFactory and starts it for result with request code 653.
 */
package com.dratavo.signnownew.screen_account.rate_us.mvvm

import android.os.Bundle
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.dratavo.signnownew.mvvm.BaseMVVMActivityV2
import com.dratavo.signnownew.mvvm.observe
import com.dratavo.signnownew.utils.popup.BooleanTextWatcher
import com.dratavo.signnownew.view.SnPlainTextButton
import com.dratavo.signnownew.view.SnRatingBar
import com.signnow.android.appliance.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The screen where the user sends feedback together with the rating.
 */
class RateUsFeedbackActivityMVVM : BaseMVVMActivityV2<RateUsFeedbackViewModel>() {

    override val vm: RateUsFeedbackViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rate_us_feedback)

        setTitle(R.string.rate_us)

        setupUI()
        initObservers()
    }

    private fun setupUI() {
        // A missing extra yields -1, which goes straight into the rating bar.
        val intRating = intent.getFloatExtra("RATING_KEY", -1f)

        val srbRating = findViewById<SnRatingBar>(R.id.srb_rating_feedback)
        srbRating.rating = intRating

        val etFeedback = findViewById<EditText>(R.id.et_rate_feedback)
        etFeedback.addTextChangedListener(BooleanTextWatcher { data ->
            findViewById<SnPlainTextButton>(R.id.sptb_send_feedback).setEnabledButton(data)
        })

        val bnSend = findViewById<SnPlainTextButton>(R.id.sptb_send_feedback)
        bnSend.setOnClickListener {
            vm.sendFeedback(
                etFeedback.text.toString(),
                srbRating.rating
            )
        }
        // Text watcher callbacks fire only on changes, so the button starts disabled until the
        // user types.
        bnSend.setEnabledButton(false)
    }

    /**
     * Observe view model's state changes.
     */
    private fun initObservers() {
        // The emitted value is ignored, so any emission returns to the previous screen.
        observe(vm.feedbackSentLiveData) {
            goBack()
        }
    }

    companion object {
        /**
         * Start [RateUsFeedbackActivityMVVM] for result.
         */
        fun startForRating(
            fragment: Fragment,
            rating: Float
        ) {
            // The rating travels as the RATING_KEY extra, which setupUI reads back.
            fragment.startActivityForResult(
                fragment.context?.let { RateUsIntentFactory.createIntent(it, rating) },
                653
            )
        }
    }
}
