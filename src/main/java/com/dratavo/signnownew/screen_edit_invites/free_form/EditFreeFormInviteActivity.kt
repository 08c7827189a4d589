/*
 * Shows a document's free-form invites in a list and passes user actions to a presenter. onCreate
 * reads the document id from the intent, gets a presenter from Koin for that id, attaches itself,
 * sets up the list and asks for the invites; without an id it goes back. The presenter answers
 * through showInvites, which also stores the folder id that later uninvite and resend actions send
 * back. When the list comes back empty, the document id is set as this screen's result.
 */
package com.dratavo.signnownew.screen_edit_invites.free_form

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.dratavo.signnownew.ui.dialogs.showSimpleAlertDialog
import com.dratavo.signnownew.utils.helpers.ActivityUtils
import com.signnow.android.appliance.R
import app.base.loading.BaseActivityWithLoading
import kotlinx.android.synthetic.main.activity_edit_free_form_invites.*
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

class EditFreeFormInviteActivity : BaseActivityWithLoading(), EditFreeFormInviteView,
    FreeFormEditInvitesActionHandler {
    private lateinit var presenter: EditFreeFormInvitePresenter
    private val editInvitesAdapter by lazy { EditFreeFormInvitesAdapter(this) }
    private var documentId: String? = null
    private var folderId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_free_form_invites)
        setTitle(R.string.activity_title__edit_invites)

        // Same key that EditFreeFormInviteIntents.createIntent writes.
        documentId = intent?.extras?.getString("extra_doc_id")

        if (documentId != null) {
            // The presenter is assigned only on this branch, and attachView runs before
            // loadInvitesData so the loaded invites have a view to reach.
            presenter = get<EditFreeFormInvitePresenter> { parametersOf(documentId) }

            presenter.attachView(this)

            edit_invites_list.apply {
                layoutManager = LinearLayoutManager(this@EditFreeFormInviteActivity, LinearLayoutManager.VERTICAL, false)
                adapter = editInvitesAdapter
            }
            // The cast holds because the branch already checked documentId for null.
            presenter.loadInvitesData(documentId as String)
        } else {
            goBack()
        }
    }

    override fun onDestroy() {
        // Detaching before super stops the presenter from calling into a screen that is being
        // destroyed.
        presenter.detachView()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun showInvites(inviteItems: List<FreeFormInviteItem>, folderId: String) {
        // Kept so the uninvite and resend handlers can pass the current folder to the presenter.
        this.folderId = folderId
        if(inviteItems.isEmpty()) {
            editInvitesAdapter.notifyItemRemoved(0)
            onLastItemDeleted()
        } else {
            editInvitesAdapter.setItems(inviteItems)
        }
    }

    override fun onUnInviteClick(position: Int, signerEmail: String) {
        val message = String.format(getString(R.string.edit_invites__uninvite_signer_message), signerEmail)
        val title = getString(R.string.edit_invites__uninvite_signer)
        val okButton = getString(R.string.edit_invites__uninvite)
        val notOkButton = getString(R.string.cancel)
        // The presenter is asked to uninvite only when the positive button is pressed; cancelling
        // does nothing.
        showSimpleAlertDialog(
            title,
            message,
            okButton,
            notOkButton,
            onPositiveClick = { presenter.proceedUnInviteSigner(position, folderId) }
        )
    }

    override fun onResendClick(position: Int) {
        presenter.resendInviteClickCallback(position, folderId)
    }

    // Hands the document id back to the caller once no invites are left.
    private fun onLastItemDeleted() {
        // The caller must read the id under this key, which is not the one used for the incoming
        // extra.
        intent.putExtra("872938utjdjbjs", documentId)
        ActivityUtils.setResult(this, Activity.RESULT_OK, intent)
    }

    companion object
}
