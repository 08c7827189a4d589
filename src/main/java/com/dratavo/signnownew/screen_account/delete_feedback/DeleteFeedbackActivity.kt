/*
 * Hosts the account-deletion feedback survey as a stack of form fragments. On creation it either
 * asks the presenter to fetch the survey or, if DeleteFeedbackStore already holds one, shows the
 * question marked default. Form fragments call back into sendFeedback and openNextTopic;
 * openNextTopic finds the next question in the stored survey and pushes a new form for it. The
 * presenter is attached in onCreate and detached in onDestroy, and answers through
 * showFeedbackForm and showSendResult. Back presses go to the navigation manager first.
 */
package com.dratavo.signnownew.screen_account.delete_feedback

import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.dratavo.signnownew.network.response.AnswerOption
import com.dratavo.signnownew.network.response.AnswerOptionCheckbox
import com.dratavo.signnownew.network.response.AnswerOptionText
import com.dratavo.signnownew.utils.helpers.startActivitySafely
import com.dratavo.signnownew.utils.managers.CustomFragmentNavigationManager
import com.signnow.android.appliance.R
import app.base.loading.BaseActivityWithLoading
import org.koin.android.ext.android.inject

class DeleteFeedbackActivity : BaseActivityWithLoading(), DeleteFeedbackView {

    fun sendFeedback(answer: AnswerOption) {
        presenter.sendFeedback(answer)
    }

    fun sendFeedback(selectedOptions: List<AnswerOptionCheckbox>, textAnswers: List<AnswerOptionText>) {
        presenter.sendFeedback(selectedOptions, textAnswers)
    }

    /**
     * Searches the cached survey for the question with this id. If the survey is missing, no id
     * matches or toLocalObject yields null, nothing is shown. The tag joins FRAGMENT_TAG and the
     * id, for example "DeleteFeedbackFormFragment q2".
     */
    fun openNextTopic(nextQuestionId: String) {
        DeleteFeedbackStore.surveyResponse?.data
            ?.find { feedbackQuestion -> feedbackQuestion?.id == nextQuestionId }
            ?.toLocalObject()
            ?.let {
                fragmentNavigationManager.showFragment(
                    DeleteFeedbackFormFragment.newInstance(it),
                    "$FRAGMENT_TAG $nextQuestionId"
                )
            }
    }

    private val presenter by inject<DeleteFeedbackPresenter>()

    /**
     * Set in onCreate, so openNextTopic or onBackPressed running before that would throw.
     */
    lateinit var fragmentNavigationManager: CustomFragmentNavigationManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delete_feedback)

        title = this.getString(R.string.delete_account)

        // Attached before fetchData below, so the fetch has a view to report to.
        presenter.attachView(this)

        fragmentNavigationManager = CustomFragmentNavigationManager(supportFragmentManager, R.id.delete_account_container)

        // A survey already held by the singleton store skips a new fetch, for example when the
        // activity is recreated.
        if (DeleteFeedbackStore.surveyResponse == null) {
            presenter.fetchData()
        } else {
            showFeedbackForm()
        }
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // Returns true for every item, so all menu events are consumed, not only Up.
        return true
    }

    /**
     * Shows the first question whose default equals 1; if there is none, or no survey, an error
     * message is shown instead.
     */
    override fun showFeedbackForm() {
        DeleteFeedbackStore.surveyResponse?.data?.find {
            it?.default == 1
        }?.toLocalObject()?.let {
            fragmentNavigationManager.showFragment(
                DeleteFeedbackFormFragment.newInstance(it),
                FRAGMENT_TAG
            )
        } ?: showMessage(R.string.error)
    }

    override fun showSendResult() {
        startActivitySafely(this, ContactSupportIntents.createIntent(this))
    }

    override fun onBackPressed() {
        // The default back behaviour runs only when switchToCurrent returns false.
        if (!fragmentNavigationManager.switchToCurrent()) {
            super.onBackPressed()
        }
    }

    companion object {
        private const val FRAGMENT_TAG = "DeleteFeedbackFormFragment"

        fun start(fragment: Fragment) {
            fragment.startActivity(fragment.context?.let { DeleteFeedbackStore.createIntent(it) })
        }
    }
}
