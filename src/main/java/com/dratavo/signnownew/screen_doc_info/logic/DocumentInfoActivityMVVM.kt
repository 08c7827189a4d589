/*
 * Shows one document's details. The view model is built with the document id from the intent and
 * publishes the header, signers, attachments, history and a share intent, and each observer
 * redraws its part of the layout. All observers are registered before loadHistory is called at the
 * end of onCreate. The three lists are drawn by fillRows, which replaces a container's rows with
 * one text row per string, so each new list replaces the old one.
 */
package com.dratavo.signnownew.screen_doc_info.logic

import android.os.Bundle
import android.view.MenuItem
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.dratavo.signnownew.mvvm.BaseMVVMActivityV2
import com.dratavo.signnownew.mvvm.observe
import com.dratavo.signnownew.utils.DateUtils
import com.signnow.android.appliance.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The document info screen: name and last change, the signers, the attachments (a tap shares one)
 * and the history of the document given under "DOCUMENT_ID_KEY".
 */
class DocumentInfoActivityMVVM : BaseMVVMActivityV2<DocumentInfoActivityViewModel>() {

    /**
     * Resolved lazily through Koin on first use of vm. The extra is read at that point and passed
     * as the view model's parameter.
     */
    override val vm: DocumentInfoActivityViewModel by viewModel {
        parametersOf(intent.getStringExtra("DOCUMENT_ID_KEY"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_document_info_mvvm)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        observe(vm.headerData) {
            findViewById<TextView>(R.id.tv_document_info_name).text = it.documentName
            findViewById<TextView>(R.id.tv_document_info_updated).text = it.displayedUpdateTimestamp
        }
        // Each row is the email and the status title, two spaces apart. A null part shows as empty
        // text.
        observe(vm.signers) { signers ->
            fillRows(R.id.ll_document_info_signers, signers.map { "${it.email.orEmpty()}  ${it.status?.statusTitle.orEmpty()}" })
        }
        // fillRows runs first and adds exactly one row per attachment, in the same order. So child
        // index i is the row for attachments[i] and gets that attachment's share listener.
        observe(vm.attachments) { attachments ->
            val container = findViewById<LinearLayout>(R.id.ll_document_info_attachments)
            fillRows(R.id.ll_document_info_attachments, attachments.map { it.originalAttachmentName.orEmpty() })
            attachments.forEachIndexed { index, attachment ->
                container.getChildAt(index).setOnClickListener { vm.shareAttachment(attachment) }
            }
        }
        observe(vm.intentToShowAttachment) { startActivity(it) }
        observe(vm.history) { events ->
            fillRows(R.id.ll_document_info_history, events.map {
                "${DateUtils.formatDateTimeAt(it.eventTimeStamp)}  ${it.emailEventProducer.orEmpty()}  ${it.eventContent.orEmpty()}"
            })
        }
        vm.loadHistory()
    }

    /**
     * Removes the old rows before adding the new ones, so an empty list leaves the container
     * empty.
     */
    private fun fillRows(containerId: Int, rows: List<String>) {
        val container = findViewById<LinearLayout>(containerId)
        container.removeAllViews()
        rows.forEach { row -> container.addView(TextView(this).apply { text = row }) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
