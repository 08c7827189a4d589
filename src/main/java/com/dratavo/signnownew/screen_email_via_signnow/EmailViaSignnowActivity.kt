/*
 * Runs a screen for emailing a copy of a document, with recipients collected as chips in
 * scg_dest_email. Chips come from typing, through the popup helper, or from the contacts picker.
 * Each change to the chip data updates sendEnabled and rebuilds the options menu, which dims or
 * enables the send icon. The presenter is attached in onCreate before any call to it and detached
 * in onDestroy. It receives the document id from the intent and reports the name back through
 * showDocumentName. Sending hands it the chips, subject, message and id.
 */
package com.dratavo.signnownew.screen_email_via_signnow

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import com.dratavo.signnownew.utils.helpers.KeyboardUtils
import com.dratavo.signnownew.utils.helpers.IntentUtils
import com.dratavo.signnownew.utils.helpers.isEmptyTrimmed
import com.dratavo.signnownew.utils.openContactsPickerWithEmails
import com.dratavo.signnownew.utils.popup.PopupWindowHelper
import com.signnow.android.appliance.R
import app.base.loading.BaseActivityWithLoading
import kotlinx.android.synthetic.main.activity_email_via_signnow.*
import org.koin.android.ext.android.inject

class EmailViaSignnowActivity : BaseActivityWithLoading(), EmailViaSignnowView {

    companion object {
        /**
         * newIntent stores the document id under this same key, and fetchArguments reads it back
         * from there.
         */
        val documentIdExtra = "DOCUMETN_ID"
        /**
         * onActivityResult checks for this code to recognise the contacts picker's result.
         */
        val pickFileRequestCode = 3551
    }

    private val presenter: EmailViaSignnowPresenter by inject()
    /**
     * Holds whether the chip group has any data. It controls both the icon alpha and whether the
     * send action does anything.
     */
    private var sendEnabled = false
    private var documentId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_email_via_signnow)
        // The view is attached before initDocInfo so the presenter can call showDocumentName.
        presenter.attachView(this)

        initViews()
        supportActionBar?.title = getString(R.string.email_copy)

        // Must run before initDocInfo, or a null id would be passed on.
        fetchArguments()
        presenter?.initDocInfo(documentId)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.email_via_signnow_menu, menu)
        // The send icon is dimmed while there are no recipients
        if (sendEnabled)
            // Alpha runs from 0 to 255, so 100 shows the icon at about 40% opacity.
            menu?.findItem(R.id.send_email)?.icon?.alpha = 255
        else
            menu?.findItem(R.id.send_email)?.icon?.alpha = 100
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.send_email -> {
                // Tapping the dimmed icon does nothing.
                if (sendEnabled)
                    sendEmail()
            }
        }
        return true
    }

    private fun fetchArguments() {
        documentId = intent.getStringExtra(documentIdExtra)
    }

    private fun sendEmail() {
        // The check is not trimmed, so a subject of only spaces is sent as typed. An empty subject
        // falls back to the shown file name, such as "Lease.pdf".
        val subject: String = if (ed_subject.text.isEmpty())
            tv_file_name.text.toString()
        else
            ed_subject.text.toString()
        presenter.sendEmail (
            scg_dest_email?.chipsData,
            subject,
            et_message.text.toString(),
            documentId
        )
    }

    fun addEmailToList(emailUri: String?) {
        // A null address adds no chip.
        emailUri?.let {
            scg_dest_email?.addChip(it)
        }
    }

    override fun goBack() {
        this.currentFocus?.let {
            KeyboardUtils.hideKeyboard(this, it)
        }
        super.goBack()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only OK results reach the picker handling and the superclass call.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                pickFileRequestCode -> {
                    // Null data gives a null address, which addEmailToList ignores.
                    val emailUri = data?.let { IntentUtils.getDataPath(it, contentResolver) }
                    addEmailToList(emailUri)
                }
            }
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun initViews() {
        KeyboardUtils.setupHideOnTouch(this)
        ed_subject.addTextChangedListener(subjectTextWatcher)
        val minPadding = resources.getDimension(
            R.dimen.default_left_right_padding
        )
        val popupHelper = PopupWindowHelper {
            scg_dest_email?.addChip(it) }

        scg_dest_email?.let {
            // Non-empty data enables sending. invalidateOptionsMenu then makes onCreateOptionsMenu
            // apply the new alpha.
            it.onDataChangeListener = {
                sendEnabled = it.isNotEmpty()
                invalidateOptionsMenu()
            }
            it.onInputStartedListener = popupHelper.getEmailStartAddingListener()
        }

        fab_add_email.setOnClickListener {
            val pickIntent = openContactsPickerWithEmails()
            KeyboardUtils.startActivityForResult(this, pickIntent, pickFileRequestCode)
        }
    }

    /**
     * The title follows the subject. A blank or whitespace-only subject restores the default
     * title, even though sendEmail would send those spaces.
     */
    private val subjectTextWatcher = object : TextWatcher {
        override fun afterTextChanged(p0: Editable?) {
            if (p0.toString().isEmptyTrimmed())
                supportActionBar?.title = getString(R.string.email_copy)
            else
                supportActionBar?.title = p0
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
    }

    override fun showDocumentName(docName: String) {
        // Appends ".pdf", so "Lease" becomes "Lease.pdf", which sendEmail also uses as the
        // fallback subject.
        tv_file_name.text = "$docName.pdf"
    }
}
