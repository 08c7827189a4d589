/*
 * Shows a star-rating dialog built in code and hands each user action to RateDialogPresenter,
 * which answers through the RateView callbacks below. onCreateDialog attaches this view to the
 * presenter before asking for the RATING state, and onDestroyView detaches it, so the presenter
 * only has a view while the dialog exists. On each tap, the positive button picks its action by
 * which of the two inputs is visible.
 */
package com.dratavo.signnownew.rate_manager

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.signnow.android.appliance.R

/**
 * The rate dialog: stars first; a low rating asks for feedback, which [RateDialogPresenter]
 * sends. "Later" (cancel) starts the count again.
 */
class RateDialogs : DialogFragment(), RateView {

    companion object {
        fun newInstance() = RateDialogs()
    }

    /**
     * A second factory with the same result as newInstance: each returns a new dialog without
     * arguments.
     */
    object Dialog {
        fun create() = RateDialogs()
    }

    private val presenter = RateDialogPresenter()

    private lateinit var ratingBar: RatingBar
    private lateinit var feedback: EditText

    override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog {
        presenter.attachView(this)
        // A step of 1 keeps the rating to whole stars, so the toInt call on tap loses nothing;
        // three stars give 3.
        ratingBar = RatingBar(requireContext()).apply { numStars = 5; stepSize = 1f }
        // The feedback box starts hidden; its visibility is the state the positive button reads.
        feedback = EditText(requireContext()).apply { visibility = View.GONE }
        val content = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(ratingBar, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
            addView(feedback)
        }
        // The OK listener is left null here and set once the dialog shows. Cancel resets the
        // launch count, as onCancel does for back or an outside tap.
        val alertDialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.rate_us)
            .setView(content)
            .setPositiveButton(R.string.ok, null)
            .setNegativeButton(R.string.cancel) { _, _ -> presenter.clearCounter() }
            .create()
        alertDialog.setOnShowListener {
            // set here so that a tap does not close the dialog before the presenter answers
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                // A visible feedback box means the presenter already switched to showFeedback, so
                // this second tap sends the text instead of the stars.
                if (feedback.visibility == View.VISIBLE) {
                    presenter.sendFeedback(feedback.text.toString())
                } else {
                    presenter.processRate(ratingBar.rating.toInt())
                }
            }
        }
        // Comes after both lateinit views are assigned, since the presenter answers by calling
        // showRating on them.
        presenter.showNewState(RateDialogPresenter.RateBoxState.RATING)
        return alertDialog
    }

    /**
     * Detaching first means no presenter answer reaches views that are being torn down.
     */
    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onCancel(dialog: DialogInterface) {
        presenter.clearCounter()
        super.onCancel(dialog)
    }

    override fun showRating() {
        ratingBar.visibility = View.VISIBLE
        feedback.visibility = View.GONE
    }

    override fun showFeedback() {
        ratingBar.visibility = View.GONE
        feedback.visibility = View.VISIBLE
    }

    /**
     * Thanks and a successful rating both just close the dialog.
     */
    override fun showThanks() {
        close()
    }

    override fun showRateSuccess() {
        close()
    }

    override fun showSendComplete() {
        showMessage(R.string.account_rate_feedback_sent)
    }

    /**
     * Allowing state loss lets the dialog close even when the presenter answers after the host has
     * saved its state.
     */
    override fun close() {
        dismissAllowingStateLoss()
    }

    /**
     * This dialog shows no loading indicator; these callbacks do nothing.
     */
    override fun showLoading() {}

    override fun showLoading(message: String) {}

    override fun showLoading(message: Int) {}

    override fun dismissLoading() {}

    /**
     * Without an attached context the message is dropped.
     */
    override fun showMessage(message: String) {
        context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }

    override fun showMessage(messageResId: Int) {
        context?.let { Toast.makeText(it, messageResId, Toast.LENGTH_SHORT).show() }
    }

    override fun goBack() = close()
}
