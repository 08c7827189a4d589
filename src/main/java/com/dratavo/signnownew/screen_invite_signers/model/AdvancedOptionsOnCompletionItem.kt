/*
 * Holds the chosen completion option for a document and whether that document has attachment
 * fields, and lets both travel through an Android Parcel. writeToParcel writes the option string
 * and then an int flag, and CREATOR reads them back in that same order, so the two must change
 * together. The companion also lists four option codes, each paired with a display label from
 * string resources.
 */
package com.dratavo.signnownew.screen_invite_signers.model

import android.os.Parcel
import android.os.Parcelable
import com.dratavo.signnownew.utils.helpers.ResourceUtils
import com.signnow.android.appliance.R

data class AdvancedOptionsOnCompletionItem(
    var completionOption: String = "",
    val hasAttachmentFields: Boolean
) : Parcelable, AdvancedOptionsData {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(completionOption)
        // The Boolean is stored as an int; createFromParcel treats any nonzero value as true.
        parcel.writeInt(if (hasAttachmentFields) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {

        const val EMAIL_DOC_AND_ANY_ATTACHMENTS_TO_ALL_PARTIES = ""
        const val EMAIL_ONLY_DOC_TO_ALL_PARTIES = "no_document_file_attachments"
        const val EMAIL_DOCUMENT_AND_ANY_ATTACHMENTS_ONLY_TO_SIGNERS = "document_attachment_only_for_signer"
        const val DO_NOT_EMAIL_DOCUMENT_OR_ANY_ATTACHMENTS = "no_document_attachment"

        /**
         * The labels are looked up only once, when the companion object is first initialised.
         */
        val options = arrayListOf(
            CompletionItem(
                EMAIL_DOC_AND_ANY_ATTACHMENTS_TO_ALL_PARTIES,
                ResourceUtils.getString(R.string.email_doc_and_attachments_to_all_parties)
            ),

            CompletionItem(
                EMAIL_ONLY_DOC_TO_ALL_PARTIES,
                ResourceUtils.getString(R.string.email_only_doc_to_all_parties)
            ),

            CompletionItem(
                EMAIL_DOCUMENT_AND_ANY_ATTACHMENTS_ONLY_TO_SIGNERS,
                ResourceUtils.getString(R.string.email_doc_and_any_attachments_only_to_signers)
            ),

            CompletionItem(
                DO_NOT_EMAIL_DOCUMENT_OR_ANY_ATTACHMENTS,
                ResourceUtils.getString(R.string.do_not_email_doc_or_any_attachments)
            )
        )


        @JvmField
        val CREATOR = object : Parcelable.Creator<AdvancedOptionsOnCompletionItem> {
            // A null string read from the parcel becomes an empty string, so completionOption is
            // never null after unparcelling.
            override fun createFromParcel(parcel: Parcel) = AdvancedOptionsOnCompletionItem(
                parcel.readString() ?: "",
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<AdvancedOptionsOnCompletionItem?> {
                return arrayOfNulls(size)
            }
        }

    }

}
