package com.dratavo.signnownew.screen_create_fields.create_fields_screens.text_field.validators_list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.signnow.android.appliance.R

/**
 * The validator list: category headers and validators in the given order; the validator with the
 * selected id is checked, and a tap on a validator goes to onClick.
 */
class ValidatorsAdapter(private val onClick: (ValidatorItem) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<BaseValidator>()
    private var selectedId: String? = null

    fun setValidators(validators: List<BaseValidator>) {
        items.clear()
        items.addAll(validators)
        notifyDataSetChanged()
    }

    fun setSelectedValidatorId(id: String?) {
        selectedId = id
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = if (items[position] is ValidatorItem) TYPE_ITEM else TYPE_HEADER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_ITEM) {
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.validator_item, parent, false))
        } else {
            Holder(TextView(parent.context).apply { setPadding(24, 24, 24, 8) })
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val entry = items[position]
        val view = holder.itemView
        if (entry is ValidatorItem) {
            view.findViewById<TextView>(R.id.tv_name).text = entry.name
            view.findViewById<TextView>(R.id.tv_example).text = entry.description ?: ""
            view.findViewById<CheckBox>(R.id.cb_validator).isChecked = entry.id == selectedId
            view.setOnClickListener { onClick(entry) }
        } else {
            (view as TextView).text = entry.name
        }
    }

    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
    }
}
