/*
 * Shows one survey question as a list of options. onCreate reads the FeedbackDataLocal from the
 * arguments, and onViewCreated builds a FeedbackAdapter over its options with three callbacks.
 * Tapping a question opens its follow-up through the activity's openNextTopic, and tapping an
 * answer sends it at once. The send action submits the adapter's selected checkboxes and text
 * answers. The question marked default is treated as the main list and gets no header.
 */
package com.dratavo.signnownew.screen_account.delete_feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.dratavo.signnownew.network.response.AnswerOption
import com.dratavo.signnownew.network.response.FeedbackDataLocal
import com.dratavo.signnownew.network.response.Question
import com.dratavo.signnownew.screen_main.fragment.BaseReplaceableFragment
import com.dratavo.signnownew.utils.helpers.inflateLayoutWith
import com.signnow.android.appliance.R
import kotlinx.android.synthetic.main.fragment_delete_account_main_form.*

class DeleteFeedbackFormFragment : BaseReplaceableFragment() {

    // Opens a follow-up only when the question has a nextQuestionId and the host is
    // DeleteFeedbackActivity; otherwise an error toast is shown.
    private val questionClickCallback: (Question) -> Unit = { question ->
        val nextQuestionId = question.nextQuestionId
        val parentActivity = activity
        if (nextQuestionId != null && parentActivity is DeleteFeedbackActivity) {
            parentActivity.openNextTopic(nextQuestionId)
        } else {
            showToast(getString(R.string.error))
        }
    }

    // Forwards a single chosen answer straight to the activity for sending.
    private val answerClickCallback: (AnswerOption) -> Unit = { option ->
        (activity as DeleteFeedbackActivity).sendFeedback(option)
    }

    // Does nothing until onViewCreated has created the adapter.
    private val sendFeedbackCallback: () -> Unit = {
        feedbackAdapter?.let {
            (activity as DeleteFeedbackActivity).sendFeedback(it.getSelectedOptions(), it.getTextAnswers())
        }
    }

    private var data: FeedbackDataLocal? = null

    // True only when default equals 1; with null data it is false.
    private val isMainList: Boolean
        get() = data?.default == 1

    private var feedbackAdapter: FeedbackAdapter? = null

    fun onBackPressed(): Boolean = true

    /** The form has content when its question offers options. */
    override fun hasContent(): Boolean = !data?.options.isNullOrEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returns null when there is no container, so no view is created.
        return container?.let {
            inflateLayoutWith(it, inflater, R.layout.fragment_delete_account_main_form)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        data = arguments?.getParcelable(DATA_KEY)
        feedbackAdapter?.isMainListDisplayed = isMainList
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerView = rv_topics

        // Follow-up forms use the question name as header; the main list (default 1) gets null and
        // so no header.
        val headerText = data?.name?.takeUnless { isMainList }

        feedbackAdapter = FeedbackAdapter(
            questionClickCallback = questionClickCallback,
            answerClickCallback = answerClickCallback,
            sendFeedbackCallback = sendFeedbackCallback,
            header = headerText
        ).apply {
            // Set before any items are added.
            isMainListDisplayed = isMainList
        }.also {
            recyclerView.adapter = it
            recyclerView.layoutManager = LinearLayoutManager(context)
        }

        // Options are added after the adapter is attached; with null options the list stays empty.
        data?.options?.let {
            feedbackAdapter?.addItems(it)
        }
    }

    companion object {
        private const val DATA_KEY = "DATA_KEY"

        /**
         * The data travels in the arguments bundle, which Android keeps when it recreates the
         * fragment.
         */
        fun newInstance(data: FeedbackDataLocal): DeleteFeedbackFormFragment {
            val bundle = Bundle().apply {
                putParcelable(DATA_KEY, data)
            }
            return DeleteFeedbackFormFragment().apply {
                arguments = bundle
            }
        }
    }
}
