/*
 * Supplies the two rows of the signing step bottom sheet: step settings and cancel. The hosting
 * sheet calls setItemLayout and setOnInteractionClickListener before the adapter is attached. Each
 * row inflates that layout, shows its interaction's title and icon, and reports a click with its
 * position and interaction.
 */
package com.dratavo.signnownew.screen_invite_signers.bottom_menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.screen_main.actions.DocumentInteraction
import com.dratavo.signnownew.view.bottom_menu.InteractionMenuAdapter
import com.signnow.android.appliance.R

/**
 * Rows of the signing step bottom sheet of the invite signers screens: the step settings and
 * cancel. A primitive row shows only its title.
 */
class InviteSignersBottomMenuAdapter : RecyclerView.Adapter<InviteSignersBottomMenuAdapter.ItemViewHolder>(),
    InteractionMenuAdapter {

    private val interactions = listOf(DocumentInteraction.INVITE_SIGNERS_STEP_SETTINGS, DocumentInteraction.CANCEL)
    /**
     * Read in onCreateViewHolder, so a change affects only rows created afterwards.
     */
    private var itemLayout = R.layout.item_bottom_sheet_invites
    private var isPrimitive = false
    private var listener: ((Int, DocumentInteraction) -> Unit)? = null

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun setItemLayout(layoutRes: Int, isPrimitive: Boolean) {
        itemLayout = layoutRes
        this.isPrimitive = isPrimitive
    }

    override fun setOnInteractionClickListener(listener: (position: Int, interaction: DocumentInteraction) -> Unit) {
        this.listener = listener
    }

    override fun getItemCount(): Int = interactions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(itemLayout, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val interaction = interactions[position]
        // The ?. skips rows whose layout lacks the text or icon view, so a simpler item layout
        // still works.
        holder.itemView.findViewById<TextView>(R.id.doc_interaction_text)?.setText(interaction.titleRes)
        holder.itemView.findViewById<ImageView>(R.id.doc_interaction_icon)?.apply {
            // The icon is hidden in the primitive style or when the interaction has no icon
            // (iconRes 0).
            if (isPrimitive || interaction.iconRes == 0) {
                visibility = View.GONE
            } else {
                setImageResource(interaction.iconRes)
            }
        }
        // adapterPosition is read at click time, so it gives the row's current position.
        holder.itemView.setOnClickListener { listener?.invoke(holder.adapterPosition, interaction) }
    }
}
