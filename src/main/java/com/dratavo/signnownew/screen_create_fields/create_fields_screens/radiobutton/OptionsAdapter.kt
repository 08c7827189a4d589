/*
 * Shows an editable list of radio-group options, one row per option, each with a name field and a
 * remove button. Typing writes straight back into the bound option's name through a watcher kept
 * on the holder. Losing focus or the field's validator event reports a blank name through
 * emptyOptionNameCallback. Adding and removing copy the dataset, change it in place, then let
 * DiffUtil compare the copy with the changed list to send row updates.
 */
package com.dratavo.signnownew.screen_create_fields.create_fields_screens.radiobutton

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds
import com.dratavo.signnownew.utils.helpers.addValidator
import com.dratavo.signnownew.utils.helpers.inflateLayout
import com.dratavo.signnownew.utils.helpers.isEmptyTrimmed
import com.signnow.android.appliance.R

class OptionsAdapter(
    var dataset: MutableList<OptionsRadiogroupItem> = mutableListOf(),
    val emptyOptionNameCallback: (() -> Unit)? = null,
    val removeImpossibleCallback: (() -> Unit)? = null
) : RecyclerView.Adapter<OptionsViewHolder>() {
    /**
     * Counts additions: addOption raises it by one and addOptions resets it to zero first, so
     * addOptions(listOf(a, b, c)) leaves it at 3.
     */
    var totalOptionsCount: Int = dataset.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionsViewHolder {
        val view = parent.inflateLayout(R.layout.item_option_creation_radiogroup)
        return OptionsViewHolder(view)
    }

    override fun getItemCount(): Int = dataset.size


    override fun onBindViewHolder(holder: OptionsViewHolder, position: Int) {
        // The item@ label lets the lambdas below refer to this option rather than to the view.
        with(dataset[position]) item@{
            with(holder.itemView) {
                findViewById<EditText>(ResourceIds.et_option_name).apply {
                    // The watcher of the previous bind goes first, so neither setText nor later
                    // typing writes into the option bound before.
                    holder.textWatcher?.let { removeTextChangedListener(it) }
                    setText(name)
                    val watcher = object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            name = s.toString()
                        }

                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                        }

                    }
                    // Kept on the holder so the next bind of this row can detach it.
                    holder.textWatcher = watcher
                    addTextChangedListener(watcher)
                    onFocusChangeListener = OptionFocusListener(this, this@OptionsAdapter, this@item)
                    addValidator(this) { view -> isDoneEvent(view) }
                }
                findViewById<ImageView>(ResourceIds.iv_remove_option).setOnClickListener {
                    // With exactly two options a click only calls removeImpossibleCallback, so
                    // this button never takes the list below two.
                    if (dataset.size == 2) {
                        removeImpossibleCallback?.invoke()
                    } else {
                        removeOption(this@item)
                    }
                }
            }
        }
    }

    /**
     * Always returns true whether or not the name is blank; a blank name is only reported through
     * the callback.
     */
    private fun isDoneEvent(view: TextView): Boolean {
        checkIsEmptyOption(view)
        return true
    }

    private fun checkIsEmptyOption(view: TextView) {
        if (view.text.toString().isEmptyTrimmed()) {
            emptyOptionNameCallback?.invoke()
        }
    }

    private class OptionFocusListener(
        private val editText: EditText,
        private val adapter: OptionsAdapter,
        private val item: OptionsRadiogroupItem
    ) :
        View.OnFocusChangeListener {


        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (!hasFocus) {
                adapter.checkIsEmptyOption(editText)
            }
        }

    }

    /**
     * Stops at the first option whose trimmed name is blank, calls the callback once and returns
     * false; an empty dataset returns true.
     */
    fun checkIfAllOptionsfulfilled(): Boolean {
        val emptyName = dataset.firstOrNull { it.name.isEmptyTrimmed() }
        if (emptyName != null) {
            emptyOptionNameCallback?.invoke()
            return false
        }
        return true
    }

    /**
     * The copy must be taken before the change, because DiffUtil needs the old list to compare
     * against. A null index appends, and index 0 inserts at the top.
     */
    fun addOption(newOption: OptionsRadiogroupItem, index: Int? = null) {
        totalOptionsCount++
        val oldDataset = ArrayList(dataset)
        if (index != null) {
            dataset.add(index, newOption)
        } else {
            dataset.add(newOption)
        }
        DiffUtil.calculateDiff(OptionsDiffCallback(oldDataset, dataset)).dispatchUpdatesTo(this)
    }

    /**
     * Each option is added one at a time, so each addition sends its own diff. A null list leaves
     * the dataset empty.
     */
    fun addOptions(newOptions: List<OptionsRadiogroupItem>?) {
        totalOptionsCount = 0
        dataset.clear()
        newOptions?.forEach { addOption(it) }
    }

    /**
     * Only the first equal option is removed; if none matches, the diff finds no change.
     */
    fun removeOption(option: OptionsRadiogroupItem) {
        val oldDataset = ArrayList(dataset)
        dataset.remove(option)
        DiffUtil.calculateDiff(OptionsDiffCallback(oldDataset, dataset)).dispatchUpdatesTo(this)
    }
}
