/*
 * Backs the multisignature list, which mixes saved signatures with an empty-state stub and a
 * max-limit message stub, each drawn with its own layout. Callers change the list through the add,
 * update, replace, remove and clear methods, and each one sends the matching RecyclerView
 * notification. Row clicks are pushed as ItemAction values into uiActionSubject for the screen to
 * handle. The isSignMyself flag selects a legacy flow, which appends, refreshes everything and
 * skips default styling, or a flow that inserts in place and marks the default signature.
 */
package com.dratavo.signnownew.screen_multisignature

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.app.config.flags.AppConfig
import com.dratavo.signnownew.utils.helpers.ResourceUtils
import com.dratavo.signnownew.utils.helpers.bitmapFromBase64String
import com.dratavo.signnownew.utils.helpers.hide
import com.dratavo.signnownew.utils.helpers.inflateLayout
import com.dratavo.signnownew.utils.helpers.show
import com.signnow.android.appliance.R
import io.reactivex.subjects.PublishSubject
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject

internal class MultisignatureAdapter(
        private val isInitials: Boolean,
        private val onDefaultItemRemoved: () -> Unit
) : RecyclerView.Adapter<MultisignatureAdapter.ViewHolder>(), KoinComponent {
    /**
     * Only SignatureContent entries are real signatures, and counts and positions taken from
     * getSignatures() ignore the stubs.
     */
    private var signatures: MutableList<MultisignatureContent> = ArrayList()

    val uiActionSubject: PublishSubject<ItemAction> = PublishSubject.create()

    private val maxSignaturesCountProvider: MaxSignaturesCountProvider by inject()
    /**
     * Read once on first use and fixed for the adapter's lifetime.
     */
    private val isLegacySignaturesFlow: Boolean by lazy { get<AppConfig>().isSignMyself }

    override fun getItemCount(): Int = signatures.size

    /**
     * Any entry other than the two stubs gets the content layout, and populateContent skips it
     * unless it is a SignatureContent.
     */
    override fun getItemViewType(position: Int): Int = when (signatures[position]) {
        is MultisignatureContent.EmptyStub -> TYPE_EMPTY
        is MultisignatureContent.MessageStub -> TYPE_MESSAGE
        else -> TYPE_CONTENT
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder.itemViewType) {
            TYPE_CONTENT -> populateContent(holder, position)
            TYPE_MESSAGE -> populateMessage(holder)
            TYPE_EMPTY -> populateEmpty(holder)
        }
    }

    /**
     * The else branch covers TYPE_EMPTY and any unknown type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        TYPE_CONTENT -> ViewHolder(parent.inflateLayout(R.layout.item_multisignature_content))
        TYPE_MESSAGE -> ViewHolder(parent.inflateLayout(R.layout.item_multisignature_message))
        else -> ViewHolder(parent.inflateLayout(R.layout.item_multisignature_empty))
    }

    fun addSignature(content: MultisignatureContent.SignatureContent) {
        if (isLegacySignaturesFlow) {
            signatures.add(content)
            // The empty stub is dropped once a signature exists, and notifyDataSetChanged covers
            // both changes.
            signatures.remove(MultisignatureContent.EmptyStub)
            notifyDataSetChanged()
        } else {
            // Inserts at the index equal to the signature count before the add. For example, [S1,
            // S2, MessageStub] puts the new item at 2, ahead of the stub, and the notified
            // position is 3 - 1 = 2.
            signatures.add(signatures.getSignatures().size, content)
            notifyItemInserted(-1 + signatures.getSignatures().size)
        }
    }

    fun updateData(newItems: List<MultisignatureContent>) {
        // An empty list is ignored and leaves the existing rows in place.
        if (newItems.isNotEmpty()) {
            removeItem { item -> item is MultisignatureContent.EmptyStub }
            // Items equal to incoming ones are removed first, so a re-sent item moves to the end
            // and does not appear twice.
            signatures.removeAll(newItems)
            signatures.addAll(newItems)

            notifyDataSetChanged()
        }
    }

    fun removeSignatureById(id: String) {
        removeItem { item -> (item as? MultisignatureContent.SignatureContent)?.id == id }
    }

    private fun removeItem(predicate: (MultisignatureContent) -> Boolean) {
        // Only the first match is removed, and when nothing matches there is no change and no
        // notification.
        val itemToDelete = signatures.firstOrNull(predicate) ?: return
        val deletedItemPosition = signatures.indexOf(itemToDelete)
        signatures.removeAt(deletedItemPosition)
        notifyItemRemoved(deletedItemPosition)

        // Fires only when a default signature was removed and other signatures remain. Deleting
        // the default from [S1*, S2] calls it, but deleting a lone S1* does not.
        if (itemToDelete is MultisignatureContent.SignatureContent && itemToDelete.isDefault && signatures.getSignatures().isNotEmpty()) {
            onDefaultItemRemoved()
        }
    }

    fun replaceSignature(content: MultisignatureContent.SignatureContent) {
        // An unknown id changes nothing.
        val itemToReplace = signatures.find { item -> (item as? MultisignatureContent.SignatureContent)?.id == content.id } ?: return
        try {
            // A new default signature resets the default flag of the previous one
            if (content.isDefault) {
                // Either return here still runs the finally block, so when no default exists or
                // the current default is re-marked, only the demotion step is skipped.
                val previousDefaultSignature = signatures.filterIsInstance<MultisignatureContent.SignatureContent>().firstOrNull { it.isDefault } ?: return
                if (content.id == previousDefaultSignature.id) {
                    return
                }

                val indexOfPreviousDefaultSignature = signatures.indexOf(previousDefaultSignature)
                signatures.removeAt(indexOfPreviousDefaultSignature)
                // The old default is rebuilt from only its content, id and timestamp, leaving
                // isDefault out.
                signatures.add(
                        indexOfPreviousDefaultSignature,
                        MultisignatureContent.SignatureContent(content = previousDefaultSignature.content, id = previousDefaultSignature.id, timestamp = previousDefaultSignature.timestamp)
                )

                notifyItemChanged(indexOfPreviousDefaultSignature)
            }
        } finally {
            // Runs on every path after the lookup succeeds, including the early returns above. The
            // item is found by equality and swapped at the same index.
            val indexOfItemToReplace = signatures.indexOf(itemToReplace)
            signatures.removeAt(indexOfItemToReplace)
            signatures.add(indexOfItemToReplace, content)

            notifyItemChanged(indexOfItemToReplace)
        }
    }

    fun setLoading(isLoading: Boolean) {

    }

    fun clearItems() {
        // Stubs are removed too, so the list is blank until new items arrive.
        signatures.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns signatures in list order with the stubs filtered out.
     */
    fun getSignatures(): List<MultisignatureContent.SignatureContent> {
        return signatures.getSignatures()
    }

    private fun populateEmpty(holder: ViewHolder) {
        // Fills the empty-state template with the word for initials or signature, depending on
        // isInitials.
        val message = ResourceUtils.getFormattedString(R.string.empty_signature_message, ResourceUtils.getString(if (isInitials) R.string.initials else R.string.signature))
        holder.itemView.findViewById<TextView>(R.id.empty_message).text = message
    }

    private fun populateContent(holder: ViewHolder, position: Int) {
        val content = signatures[position] as? MultisignatureContent.SignatureContent ?: return
        holder.itemView.run {
            // A null id is sent as an empty string.
            findViewById<FrameLayout>(R.id.content_holder).setOnClickListener { uiActionSubject.onNext(ItemAction.OnSignatureClick(content.id.orEmpty())) }
            findViewById<ImageView>(R.id.iv_options).setOnClickListener { uiActionSubject.onNext(ItemAction.OptionsClick(content.id.orEmpty(), content.isDefault)) }

            findViewById<ImageView>(R.id.signature_image).setImageBitmap(content.content?.bitmapFromBase64String())

            // In the legacy flow the default label and background are left untouched.
            if (!isLegacySignaturesFlow) {
                if (content.isDefault) {
                    findViewById<TextView>(R.id.default_label).show()
                    findViewById<FrameLayout>(R.id.content_holder).setBackgroundResource(R.drawable.shape_signature_default_background)
                } else {
                    findViewById<TextView>(R.id.default_label).hide()
                    findViewById<FrameLayout>(R.id.content_holder).setBackgroundResource(R.drawable.shape_signature_background)
                }
            }
        }
    }

    private fun populateMessage(holder: ViewHolder) {
        holder.itemView.run {
            findViewById<TextView>(R.id.max_message).text = getMaxSignaturesMessage()
            findViewById<TextView>(R.id.btn_dont_show).setOnClickListener {
                // Sends the signatures present at click time, without stubs.
                uiActionSubject.onNext(ItemAction.MaxSignaturesMessageClick(signatures.getSignatures()))
            }
        }
    }

    private fun getMaxSignaturesMessage(): String {
        // For initials both slots use the same word, while for signatures the first is plural and
        // the second singular.
        val (signaturesMessage, securityLevelMessage) = if (isInitials)
            ResourceUtils.getString(R.string.initials_lower) to ResourceUtils.getString(R.string.initials_lower)
        else
            ResourceUtils.getString(R.string.signatures_lower) to ResourceUtils.getString(R.string.signature_lower)

        // The limit is 1 in the legacy flow and otherwise the user's limit or 1000.
        return ResourceUtils.getFormattedString(
                R.string.multisignature_max_signatures_message,
                maxSignaturesCountProvider.getMaxSignaturesCount(),
                signaturesMessage,
                securityLevelMessage
        )
    }

    private fun List<MultisignatureContent>.getSignatures() = filterIsInstance<MultisignatureContent.SignatureContent>()

    sealed class ItemAction {
        class OptionsClick(val signatureId: String, val isDefault: Boolean) : ItemAction()
        class OnSignatureClick(val signatureId: String) : ItemAction()
        class MaxSignaturesMessageClick(signatures: List<MultisignatureContent.SignatureContent>) : ItemAction()
        object AddSignatureClick : ItemAction()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        /**
         * Distinct view-type ids shared by getItemViewType and onCreateViewHolder.
         */
        private const val TYPE_CONTENT = 234244
        private const val TYPE_MESSAGE = 234245
        private const val TYPE_EMPTY = 234243
    }
}
