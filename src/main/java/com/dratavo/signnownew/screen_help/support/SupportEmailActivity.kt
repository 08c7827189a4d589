/*
 * Builds its form in code: the user's email from the presenter, subject and problem fields, and a
 * send button that passes the typed text to SupportPresenter.sendEmail. The presenter replies
 * through showSuccess, showEmptyProblem or showError.
 */
package com.dratavo.signnownew.screen_help.support

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.base.loading.BaseActivityWithLoading
import com.signnow.android.appliance.R

/** Sends a support ticket from the user's primary email (see [SupportPresenter]). */
class SupportEmailActivity : BaseActivityWithLoading(), SupportView {

    private val presenter = SupportPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.contact_support)
        val subject = EditText(this).apply { setHint(R.string.account_support_subject_hint) }
        val problem = EditText(this).apply { setHint(R.string.account_support_problem_hint) }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // The email is read once, when the form is built, and is not refreshed afterwards.
            addView(TextView(this@SupportEmailActivity).apply { text = presenter.email })
            addView(subject)
            addView(problem)
            addView(Button(this@SupportEmailActivity).apply {
                setText(R.string.send)
                // Both fields are read at tap time and sent as typed, untrimmed; no check happens
                // here before the presenter gets them.
                setOnClickListener { presenter.sendEmail(subject.text.toString(), problem.text.toString()) }
            })
        })
        presenter.attachView(this)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun showSuccess() {
        showMessage(R.string.account_support_sent)
        // Only a success closes the screen; the other replies leave the typed text in place for
        // another try.
        finish()
    }

    override fun showEmptyProblem() {
        showMessage(R.string.account_support_empty_problem)
    }

    override fun showError() {
        showMessage(R.string.something_went_wrong)
    }
}
