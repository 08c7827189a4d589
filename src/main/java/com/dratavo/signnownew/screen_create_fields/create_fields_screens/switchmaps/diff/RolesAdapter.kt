package com.dratavo.signnownew.screen_create_fields.create_fields_screens.switchmaps.diff

import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.diff.OptionsDiffCallback

/**
 * The signer roles a new field can be given; one of them is selected.
 */
class RolesAdapter(
    private val onSelected: (RoleItemCreateField) -> Unit
) : RecyclerView.Adapter<RolesAdapter.RoleViewHolder>() {

    private var items: List<RoleItemCreateField> = emptyList()

    data class RoleItemCreateField(
        val name: String,
        val id: String,
        val isSelected: Boolean = false
    )

    fun setItems(newItems: List<RoleItemCreateField>) {
        val diff = DiffUtil.calculateDiff(OptionsDiffCallback(items, newItems))
        items = newItems
        diff.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RoleViewHolder(RadioButton(parent.context))

    override fun onBindViewHolder(holder: RoleViewHolder, position: Int) {
        val item = items[position]
        holder.button.text = item.name
        holder.button.isChecked = item.isSelected
        holder.button.setOnClickListener {
            setItems(items.map { it.copy(isSelected = it.id == item.id) })
            onSelected(item)
        }
    }

    class RoleViewHolder(val button: RadioButton) : RecyclerView.ViewHolder(button)
}
