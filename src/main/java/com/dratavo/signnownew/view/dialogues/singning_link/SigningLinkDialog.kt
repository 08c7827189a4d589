/*
 * Builds a dialog that asks the presenter for the signing link of the document id in its
 * arguments, shows the link, and lets the user copy it to the clipboard or send it through a share
 * chooser. The dialog keeps the current link string. showSigningDto sets it from the received dto,
 * and showLink replaces it and puts it on screen. Each checkbox change passes that link and the
 * new state to the presenter, and copy and share use the link as it is at the moment of the tap.
 * The presenter is attached at the end of initDialog and detached in onDestroyView.
 */
package com.dratavo.signnownew.view.dialogues.singning_link

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import com.dratavo.signnownew.view.dialog.BaseDialog
import com.signnow.android.appliance.R

/**
 * Generates the signing link of a document or template and lets the user choose its options
 * (form, guest signing), copy it or share it.
 */
class SigningLinkDialog : BaseDialog(), SigningLinkView {

    /**
     * Created with the dialog, but bound to this view only between initDialog and onDestroyView.
     */
    private val presenter = SigningLinkPresenter()
    /**
     * Empty until a dto arrives, so copying or sharing before then hands out an empty string.
     */
    private var link = ""
    private lateinit var linkView: TextView
    private lateinit var formOption: CheckBox
    private lateinit var guestOption: CheckBox

    override val dialogId: String
        get() = "SIGNING_LINK_DIALOG_ID"

    override fun getContent(): Int = R.layout.dialog_signing_link

    override fun initDialog(contentViewGroup: ViewGroup) {
        linkView = contentViewGroup.findViewById(R.id.tv_signing_link)!!
        formOption = contentViewGroup.findViewById(R.id.cb_signing_link_form)!!
        guestOption = contentViewGroup.findViewById(R.id.cb_signing_link_guest)!!
        // Unchecking the form box also unchecks a checked guest box, which fires the guest
        // listener, so the presenter then gets secondOptionSelected(link, false) as well.
        formOption.setOnCheckedChangeListener { _, isChecked ->
            presenter.firstOptionSelected(link, isChecked)
            // The guest flag only exists after the form flag, so it goes with it.
            guestOption.isEnabled = isChecked
            if (!isChecked) guestOption.isChecked = false
        }
        guestOption.setOnCheckedChangeListener { _, isChecked ->
            presenter.secondOptionSelected(link, isChecked)
        }
        contentViewGroup.findViewById<Button>(R.id.btn_signing_link_copy)!!.setOnClickListener { copyLink() }
        contentViewGroup.findViewById<Button>(R.id.btn_signing_link_share)!!.setOnClickListener { shareLink() }

        // The view is attached before the link is requested, so any callback made during
        // generateSigningLink already reaches this dialog.
        presenter.attachView(this)
        // Without a document id argument no link is requested. newInstance always supplies one.
        arguments?.getString(DOCUMENT_ID_KEY)?.let { presenter.generateSigningLink(it) }
    }

    override fun showSigningDto(dto: SigningLinkDto) {
        // A dto without a link leaves the stored link empty, and that empty value is what goes to
        // the presenter.
        link = dto.link ?: ""
        // The form option starts checked, so the link starts with its flag.
        presenter.firstOptionSelected(link, formOption.isChecked)
    }

    /**
     * Later checkbox changes send this new link to the presenter, not the one from the dto.
     */
    override fun showLink(link: String) {
        this.link = link
        linkView.text = link
    }

    override fun showError() {
        showMessage(R.string.something_went_wrong)
    }

    private fun copyLink() {
        // With no context, or no ClipboardManager, copying does nothing and no toast appears.
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.action_signing_link), link))
        Toast.makeText(context, R.string.views_signing_link_copied, Toast.LENGTH_SHORT).show()
    }

    private fun shareLink() {
        // A plain-text ACTION_SEND wrapped in a chooser, so the user picks the receiving app every
        // time.
        startActivity(
                Intent.createChooser(
                        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link),
                        getString(R.string.views_signing_link_share)
                )
        )
    }

    /**
     * The presenter is detached before the views go away, so it stops reporting to them first.
     */
    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    companion object {
        private const val DOCUMENT_ID_KEY = "DOCUMENT_ID_KEY"

        /**
         * Puts the document id under the key that initDialog reads.
         */
        fun newInstance(documentId: String): SigningLinkDialog = SigningLinkDialog().apply {
            arguments = Bundle().apply { putString(DOCUMENT_ID_KEY, documentId) }
        }
    }
}
