/*
 * Shows a feedback form in a RecyclerView: an optional header row, the caller's list of questions,
 * answer options, checkbox options and free-text answers, and a send button row at the end.
 * addItems rebuilds the list and always appends the same send item last, and the adapter relies on
 * that when it refreshes the button at itemCount - 1. Each row's type comes from its item's class.
 * Each bind either wires clicks to the constructor callbacks or, for checkboxes and text fields,
 * writes the user's input onto the item and re-checks whether sending is allowed. The send item's
 * checked flag holds that enabled state between binds.
 */
package com.dratavo.signnownew.screen_account.delete_feedback

import android.graphics.Typeface
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds
import com.dratavo.signnownew.network.response.AnswerOption
import com.dratavo.signnownew.network.response.AnswerOptionCheckbox
import com.dratavo.signnownew.network.response.AnswerOptionText
import com.dratavo.signnownew.network.response.Question
import com.dratavo.signnownew.utils.helpers.ResourceUtils
import com.dratavo.signnownew.utils.helpers.hide
import com.dratavo.signnownew.utils.helpers.hideKeyboard
import com.dratavo.signnownew.utils.helpers.inflateLayout
import com.dratavo.signnownew.utils.helpers.isEmptyTrimmed
import com.dratavo.signnownew.utils.helpers.show
import com.dratavo.signnownew.utils.popup.BooleanTextWatcher
import com.dratavo.signnownew.view.SnPlainTextButton
import com.signnow.android.appliance.R
import org.koin.core.KoinComponent

/**
 * Every callback is nullable and is invoked with ?., so a missing callback makes that click do
 * nothing. A null header means no header row is added.
 */
class FeedbackAdapter(
        private val questionClickCallback: ((Question) -> Unit)? = null,
        private val answerClickCallback: ((AnswerOption) -> Unit)? = null,
        private val sendFeedbackCallback: (() -> Unit)? = null,
        private val header: String? = null
) : RecyclerView.Adapter<FeedbackAdapter.ViewHolderFeedback>(), KoinComponent {

    /**
     * Order is the header (if any), then the items passed to addItems, then sendButton.
     */
    private val items = mutableListOf<FeedbackItem>()

    /**
     * A single instance is reused by every addItems call, so its checked state carries over when
     * the list is rebuilt.
     */
    private val sendButton = SendFeedbackItem(false)

    private var headerFeedbackItem: HeaderFeedbackItem? = null

    /**
     * Read only when text rows are bound, to pick their hint and styling. Setting it does not
     * refresh any rows.
     */
    var isMainListDisplayed = false

    /**
     * Sending is allowed when there is any non-blank text answer or at least one selected
     * checkbox, and a null argument counts as false. For example, if it was disabled and one
     * checkbox gets ticked, the count is 1, checked becomes true and the last row is rebound. If
     * the value does not change, nothing is rebound.
     */
    private fun canSendFeedback(otherTextNotEmpty: Boolean?, enabledItemsCount: Int?) {
        val isPreviouslyEnabled = sendButton.checked
        sendButton.checked = otherTextNotEmpty == true || enabledItemsCount?.let { it > 0 } == true
        if (isPreviouslyEnabled != sendButton.checked) {
            // Correct only while sendButton is the last item, which addItems ensures.
            notifyItemChanged(itemCount - 1)
        }
    }

    fun addItems(list: List<FeedbackItem>) {
        items.clear()
        header?.let {
            headerFeedbackItem = HeaderFeedbackItem(header)
            // Kept in a field so the header bind can read its text.
            items.add(headerFeedbackItem!!)
        }
        items.addAll(list)
        items.add(sendButton)
        // sendButton.checked is not recalculated here, so the button keeps its previous enabled
        // state.
        notifyDataSetChanged()
    }

    /**
     * The first matching branch wins. An item that matches an earlier branch and is also an
     * AnswerOption gets the earlier type.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]

        return when (item) {
            is AnswerOptionText -> TEXT
            is AnswerOptionCheckbox -> CHECKBOX
            is AnswerOption -> ANSWER
            is Question -> QUESTION
            is SendFeedbackItem -> SEND_FEEDBACK
            is HeaderFeedbackItem -> HEADER
            else -> throw RuntimeException("Undefined type in FeedbackAdapter")
        }
    }

    /**
     * ANSWER and QUESTION use the same layout. The holder class is what tells onBindViewHolder
     * which item type to cast to.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderFeedback {
        return when (viewType) {
            ANSWER -> ViewHolderAnswer(inflateLayout(parent, R.layout.item_feedback_topic))
            CHECKBOX -> ViewHolderCheckbox(inflateLayout(parent, R.layout.item_feedback_question))
            TEXT -> ViewHolderAnswerText(inflateLayout(parent, R.layout.item_feedback_question_text))
            QUESTION -> ViewHolderQuestion(inflateLayout(parent, R.layout.item_feedback_topic))
            SEND_FEEDBACK -> ViewHolderSendFeedback(inflateLayout(parent, R.layout.item_feedback_send))
            HEADER -> ViewHolderHeader(inflateLayout(parent, R.layout.item_feedback_header))
            else -> throw RuntimeException("Undefined type in FeedbackAdapter")
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Each branch casts the item to match the holder that getItemViewType chose for this position.
     */
    override fun onBindViewHolder(holder: ViewHolderFeedback, position: Int) {
        with(holder.itemView) {

            if (holder is ViewHolderQuestion) {
                val item = items[position] as Question
                findViewById<TextView>(ResourceIds.tv_topic_title)?.text = item.name
                // The listener is set again on every bind, so a recycled view calls back with the
                // item it shows now.
                setOnClickListener {
                    questionClickCallback?.invoke(item)
                }
            }

            if (holder is ViewHolderAnswer) {
                val item = items[position] as AnswerOption
                findViewById<TextView>(ResourceIds.tv_topic_title)?.text = item.name
                setOnClickListener {
                    answerClickCallback?.invoke(item)
                }
            }

            if (holder is ViewHolderCheckbox) {
                val item = items[position] as AnswerOptionCheckbox
                findViewById<TextView>(ResourceIds.tv_question).text = item.name
                findViewById<CheckBox>(ResourceIds.chb_question).isChecked = item.isSelected
                // Checked state and typeface are restored from the item, because a recycled view
                // keeps the previous row's look.
                findViewById<TextView>(ResourceIds.tv_question).typeface = if (item.isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT

                setOnClickListener {
                    // The selection is stored on the item so it survives recycling. The view is
                    // updated directly, without notifying the adapter.
                    item.isSelected = !item.isSelected
                    findViewById<CheckBox>(ResourceIds.chb_question).isChecked = item.isSelected

                    if (findViewById<CheckBox>(ResourceIds.chb_question).isChecked) {
                        findViewById<TextView>(ResourceIds.tv_question).typeface = Typeface.DEFAULT_BOLD
                    } else {
                        findViewById<TextView>(ResourceIds.tv_question).typeface = Typeface.DEFAULT
                    }

                    // Scans all items again on every click to count the selections.
                    canSendFeedback(getTextAnswers().isNotEmpty(), getSelectedOptions().size)
                }
            }

            if (holder is ViewHolderAnswerText) {
                val item = items[position] as AnswerOptionText

                // Shown on every bind because the else branch below may have hidden it on a
                // recycled view.
                findViewById<TextView>(ResourceIds.tv_other).show()
                if (isMainListDisplayed) {
                    findViewById<EditText>(ResourceIds.et_feedback_comment).hint = ResourceUtils.getString(R.string.please_leave_your_feedback_here_it_will_help_understand_why_you_re_leaving)
                    findViewById<View>(ResourceIds.v_divider_feedback_text_bloc).hide()
                    findViewById<TextView>(ResourceIds.tv_other).typeface = Typeface.DEFAULT_BOLD
                } else {
                    findViewById<EditText>(ResourceIds.et_feedback_comment).hint = ResourceUtils.getString(R.string.please_let_us_know_the_reason_you_re_leaving)

                    // The divider separates the text field from other rows. If there are only text
                    // answers, the divider and the label are both hidden.
                    if (!onlyTextAnswers()) {
                        findViewById<View>(ResourceIds.v_divider_feedback_text_bloc).show()
                    } else {
                        findViewById<View>(ResourceIds.v_divider_feedback_text_bloc).hide()
                        findViewById<TextView>(ResourceIds.tv_other).hide()
                    }

                    findViewById<TextView>(ResourceIds.tv_other).typeface = Typeface.DEFAULT
                }


                // Hides the keyboard whenever the comment field loses focus.
                findViewById<EditText>(ResourceIds.et_feedback_comment).setOnFocusChangeListener { view, hasFocus ->
                    if (!hasFocus) {
                        hideKeyboard(view.context, view)
                    }
                }


                // The watcher from the previous bind is removed, and the field shows the answer
                // stored on the item bound now.
                val commentField = findViewById<EditText>(ResourceIds.et_feedback_comment)
                holder.textWatcher?.let { commentField.removeTextChangedListener(it) }
                // The stored text is set before the new watcher is added, so restoring the text
                // does not reach the new watcher.
                commentField.setText(item.answer ?: "")
                val watcher = BooleanTextWatcher {
                            // The answer is saved on the item, so it survives recycling and
                            // getTextAnswers reads it.
                            item.answer = findViewById<EditText>(ResourceIds.et_feedback_comment).text.toString()
                            canSendFeedback(getTextAnswers().isNotEmpty(), getSelectedOptions().size)
                        }
                holder.textWatcher = watcher
                commentField.addTextChangedListener(watcher)
            }

            if (holder is ViewHolderSendFeedback) {
                val btn = findViewById<SnPlainTextButton>(ResourceIds.sptb_send_feedback_delete_account)

                btn?.let {
                    // Shows the state that canSendFeedback last calculated.
                    btn.setEnabledButton(sendButton.checked)
                    btn.setOnClickListener {
                        sendFeedbackCallback?.invoke()
                    }
                }
            }

            if (holder is ViewHolderHeader) {
                findViewById<TextView>(ResourceIds.tv_topic_title).text = headerFeedbackItem?.text
            }
        }
    }

    /**
     * Null answers and answers for which isEmptyTrimmed is true are left out.
     */
    fun getTextAnswers(): List<AnswerOptionText> {
        return items
                .asSequence()
                .filter { it is AnswerOptionText }
                .map { it as AnswerOptionText }
                .filter { it.answer?.isEmptyTrimmed()?.not() == true }
                .toList()
    }

    // True when, apart from the header and the send button, the list holds only text answers
    fun onlyTextAnswers(): Boolean {
        // A list with only a header and the send button also gives true.
        return items.none { it !is AnswerOptionText && it !is HeaderFeedbackItem && it !is SendFeedbackItem }
    }

    /**
     * Only checkbox items with isSelected set are returned, in list order.
     */
    fun getSelectedOptions(): List<AnswerOptionCheckbox> {
        return items
                .asSequence()
                .filter { it is AnswerOptionCheckbox }
                .map { it as AnswerOptionCheckbox }
                .filter { it.isSelected }
                .toList()
    }

    abstract class ViewHolderFeedback(view: View) : RecyclerView.ViewHolder(view)

    inner class ViewHolderAnswer(view: View) : ViewHolderFeedback(view)

    inner class ViewHolderCheckbox(view: View) : ViewHolderFeedback(view)

    inner class ViewHolderAnswerText(view: View) : ViewHolderFeedback(view) {
        /**
         * The watcher added at the last bind, kept so the next bind can remove it.
         */
        var textWatcher: TextWatcher? = null
    }

    inner class ViewHolderQuestion(view: View) : ViewHolderFeedback(view)

    inner class ViewHolderSendFeedback(view: View) : ViewHolderFeedback(view)

    inner class ViewHolderHeader(view: View) : ViewHolderFeedback(view)

    companion object {

        /**
         * View type ids. Each one must match a branch in both getItemViewType and
         * onCreateViewHolder.
         */
        const val ANSWER = 1
        const val CHECKBOX = 2
        const val TEXT = 3
        const val QUESTION = 4
        const val SEND_FEEDBACK = 5
        const val HEADER = 6

    }

}
