package com.dratavo.signnownew.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * One line with a document's statuses: the signing status, then the payment status and the upload
 * status when they carry a value ("none" counts as no value).
 */
class SnDocumentStatusView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setStatus(info: DocumentStatusInfo.DocumentHeaderInfo) {
        text = listOf(info.status, info.paymentStatus, info.uploadStatus)
                .filter { !it.isNullOrBlank() && it != "none" }
                .joinToString(" · ")
    }
}
