/*
 * Shows prefilled values in a RecyclerView, with a checkbox row for standard values and a row with
 * an editable text field for custom values. onBindViewHolder picks the row from the item's subtype
 * and attaches click listeners and, for custom rows, a text watcher. Every click goes through
 * setSelectionForItem, which unmarks the first valid item and then marks the clicked one,
 * notifying both positions. Text typed in a custom row is written back into that item's name, and
 * isCustomOptionTextLimitExceeded tracks whether the latest edit passed 400 characters. Callers
 * fill the list with addItems and read it back with getItems.
 */
package com.dratavo.signnownew.screen_create_fields.create_fields_screens

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.utils.helpers.KeyboardUtils
import com.dratavo.signnownew.utils.helpers.ResourceUtils
import com.dratavo.signnownew.utils.helpers.ViewInflateUtils
import com.dratavo.signnownew.utils.helpers.hide
import com.signnow.android.appliance.R
import kotlinx.android.synthetic.main.prefilled_custom_allowed_option.view.et_custom_prefilled_value
import kotlinx.android.synthetic.main.prefilled_custom_allowed_option.view.view_that_handle_click
import kotlinx.android.synthetic.main.validator_item.view.cb_validator
import kotlinx.android.synthetic.main.validator_item.view.tv_example
import kotlinx.android.synthetic.main.validator_item.view.tv_name

class PrefilledValueAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items: MutableList<PrefilledValue> = mutableListOf()
    /**
     * getItemViewType returns these view type codes, and onCreateViewHolder and onBindViewHolder
     * match on them.
     */
    private val customPrefilledValueType: Int = 1
    private val prefilledValueType: Int = 0

    /**
     * PrefilledTextWatcher rewrites this on every edit, so it reflects only the most recent change
     * to a custom field.
     */
    var isCustomOptionTextLimitExceeded: Boolean = false

    override fun getItemCount(): Int = items.size

    /**
     * An item that is neither subtype gets the standard row.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is CustomPrefilledValue -> customPrefilledValueType
        is PrefilledStandardValue -> prefilledValueType
        else -> prefilledValueType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder.itemViewType) {
            // Standard rows reuse the validator layout, so its example text is hidden here.
            prefilledValueType -> holder.itemView
                .apply { tv_example.hide() }
                .also { view ->
                    (item as? PrefilledValue)?.let { prefilledValue ->
                        view.tv_name.text = prefilledValue.name
                        view.cb_validator.isChecked = prefilledValue.isValid
                        view.setOnClickListener(ItemClickListener(prefilledValue, view, this, item))
                    }
                }
            customPrefilledValueType -> holder.itemView
                .also { view ->
                    (item as? CustomPrefilledValue)?.let { customValue ->
                        view.cb_validator.isChecked = customValue.isValid
                        // If the holder is of another class, no earlier watcher is removed and the
                        // new one is not stored.
                        val customHolder = holder as? PrefilledWithCustomAllowedOptionItemViewHolder
                        customHolder?.textWatcher?.let {
                            view.et_custom_prefilled_value.removeTextChangedListener(it)
                        }

                        // The old watcher is already detached, so setText here does not write back
                        // into the item. Example: if the field already shows "abc" and the name is
                        // "abc", the field and cursor are left alone. If a recycled row shows
                        // "xyz", the text becomes "abc" and the cursor moves to 3.
                        if (view.et_custom_prefilled_value.text.toString() != customValue.name) {
                            view.et_custom_prefilled_value.setText(customValue.name)
                            view.et_custom_prefilled_value.setSelection(customValue.name.length)
                        }
                        // The watcher from the previous bind is removed above, so one edit runs
                        // only the watcher bound with the current position.
                        val watcher = PrefilledTextWatcher(
                            view,
                            this,
                            item,
                            position
                        )
                        view.et_custom_prefilled_value.addTextChangedListener(watcher)
                        // The watcher is stored so that the next bind of this holder can detach
                        // it.
                        customHolder?.textWatcher = watcher
                        // Clicks are taken by this separate view, not by the whole row.
                        view.view_that_handle_click.setOnClickListener(
                            CustomOptionClickListener(
                                customValue,
                                view,
                                this,
                                item,
                                position
                            )
                        )
                    }
                }
        }
    }

    /**
     * Any view type other than the two codes throws.
     */
    override fun onCreateViewHolder(group: ViewGroup, i: Int) = when (i) {
        prefilledValueType -> PrefilledItemViewHolder(
            ViewInflateUtils.inflateLayout(
                group,
                R.layout.validator_item
            )
        )
        customPrefilledValueType -> PrefilledWithCustomAllowedOptionItemViewHolder(
            ViewInflateUtils.inflateLayout(
                group,
                R.layout.prefilled_custom_allowed_option
            )
        )
        else -> throw RuntimeException("Undefined type in PrefilledValueAdapter")
    }

    /**
     * Appends to the current items without clearing them, then redraws the whole list.
     */
    fun addItems(list: List<PrefilledValue>) {
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Returns a new list that holds the same item objects, so later changes to isValid or name
     * still show through it.
     */
    fun getItems(): List<PrefilledValue> = items.toList()

    /**
     * Clearing runs before selecting. If the clicked item is already the first valid one, it is
     * set to false and then back to true.
     */
    private fun setSelectionForItem(id: String) {
        val clearSelection = {
            items.indexOfFirst {
                it.isValid
            }.also {
                // indexOfFirst gives -1 when no item is valid, and this check skips the write in
                // that case.
                if (it >= 0) {
                    items[it].isValid = false
                }
            }.also {
                notifyItemChanged(it)
            }
        }

        val selectItem = {
            items.indexOfFirst {
                it.id == id
            }.also {
                if (it >= 0) {
                    items[it].isValid = true
                }
            }.also {
                notifyItemChanged(it)
            }
        }

        clearSelection()
        selectItem()
    }

    class PrefilledItemViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class PrefilledWithCustomAllowedOptionItemViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        /**
         * Holds the watcher attached during the last bind, or null before the first bind.
         */
        var textWatcher: TextWatcher? = null
    }

    class ItemClickListener(
        private val item: PrefilledValue,
        private val itemView: View,
        private val adapter: PrefilledValueAdapter,
        private val holderItem: PrefilledValue
    ) : View.OnClickListener {

        /**
         * Selects the clicked value and hides the keyboard.
         */
        override fun onClick(view: View) = with(adapter) {
            setSelectionForItem(item.id)
            KeyboardUtils.hideKeyboard(itemView.context, view)
        }
    }

    class PrefilledTextWatcher(
        private val view: View,
        private val adapter: PrefilledValueAdapter,
        private val item: PrefilledValue,
        private val position: Int
    ) : TextWatcher {
        override fun afterTextChanged(p0: Editable?) {
            // A null Editable counts as length 0. Example: 400 characters clears the flag and the
            // error, while 401 sets the flag and shows the error.
            if ((p0?.toString()?.length ?: 0) > 400) {
                adapter.isCustomOptionTextLimitExceeded = true
                // The limit is passed as text into the formatted string resource.
                val error =
                    ResourceUtils.getString(R.string.prefilled_text_error, 400.toString())
                view.et_custom_prefilled_value?.error = error
            } else {
                adapter.isCustomOptionTextLimitExceeded = false
                view.et_custom_prefilled_value?.error = null
            }

            (adapter.items[position] as? CustomPrefilledValue)?.name = p0.toString()
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
    }

    class CustomOptionClickListener(
        private val customValue: CustomPrefilledValue,
        private val itemView: View,
        private val adapter: PrefilledValueAdapter,
        private val item: PrefilledValue,
        position: Int
    ) : View.OnClickListener {
        override fun onClick(view: View) = with(adapter) {
            // Selection runs 100 ms after the click, while focus and the keyboard below happen at
            // once.
            view.postDelayed({
                setSelectionForItem(customValue.id)
            }, 100)

            // The field is made focusable in touch mode before requestFocus, so it can take focus
            // from a touch.
            itemView.et_custom_prefilled_value.isFocusableInTouchMode = true
            itemView.et_custom_prefilled_value.requestFocus()
            KeyboardUtils.showKeyboard(itemView.context)
        }
    }
}
