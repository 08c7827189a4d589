/*
 * Reuses the create-folder screen to build a document group: onCreate relabels the name and
 * document-list views and hides the destination-folder views, while addDocuments opens document
 * selection seeded with the current selection. create passes the typed name and selected ids to
 * the view model. Each group id the view model posts shows a dialog leading to the group details
 * screen under request code 7787. Returning from there with RESULT_CANCELED calls
 * finishCreateFolder with RESULT_OK.
 */
package com.dratavo.signnownew.screen_main.fragment.document_groups_mvvm.create_dg

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.dratavo.signnownew.mvp.AlertDialogBuilder
import com.dratavo.signnownew.mvvm.observe
import com.dratavo.signnownew.screen_create_folder.CreateFolderActivity
import com.dratavo.signnownew.screen_main.fragment.documet_groups.group_details.GroupDetailsIntentFactory
import com.dratavo.signnownew.screen_select_documents.SelectDocumentsAim
import com.dratavo.signnownew.screen_select_documents.SelectDocumentsIntents
import com.dratavo.signnownew.utils.helpers.KeyboardUtils
import com.dratavo.signnownew.utils.helpers.finishCreateFolder
import com.dratavo.signnownew.utils.helpers.hide
import com.dratavo.signnownew.utils.helpers.setActive
import com.signnow.android.appliance.R
import kotlinx.android.synthetic.main.activity_create_folder.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class CreateDocumentGroupsActivityMVVM : CreateFolderActivity() {

    override val vm: CreateDocumentGroupsActivityViewModel by viewModel()

    private fun dgCreated(groupId: String) {
        AlertDialogBuilder.showSimpleAlertDialog(this,
                getString(R.string.your_group_was_created),
                getString(R.string.you_can_review_th_documents),
                getString(R.string.ok),
                null,
                false, false,
                {
                    // The OK button's callback opens details for the new group; 7787 is the code
                    // that onActivityResult matches.
                    startActivityForResult(GroupDetailsIntentFactory.createIntent(this, groupId), 7787)
                }
        )
    }


    override val titleRes = R.string.create_document_group

    override val createFolderButtonRes = R.string.create_group

    override fun addDocuments() {
        // The selected ids are copied into an ArrayList for the intent; request 4438 has no branch
        // here, so its result reaches only super.onActivityResult.
        startActivityForResult(4438, SelectDocumentsIntents.createIntent(this, SelectDocumentsAim.DefaultAim, ArrayList<String>(adapter.getSelectedIds())))
    }

    override fun setCreateGroupButtonState() {
        // The create button is active only while the adapter holds at least one document.
        btn_create_folder.setActive(adapter.hasDocuments())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        choose_folder_name_title.text = getString(R.string.choose_name_for_dg)
        // The name field starts with a stub name, so creating without typing uses that text.
        et_folder_name.setText(getString(R.string.dg_stub_name))
        destination_folder_title.hide()
        tv_destination_folder.hide()
        move_documents_title.text = getString(R.string.add_documents_to_this_group)

        // Every id posted to createdDocumentGroupId shows a new confirmation dialog.
        observe(vm.createdDocumentGroupId) {
            dgCreated(it)
        }
    }


    override fun create() {
        // The keyboard is hidden before the request starts.
        KeyboardUtils.hide(this, currentFocus)
        vm.createGroup(et_folder_name.text.toString(), adapter.getSelectedIds())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a cancelled return from group details finishes this screen; every result, including
        // this one, still goes to super afterwards.
        if (resultCode == RESULT_CANCELED && requestCode == 7787) {
            finishCreateFolder(RESULT_OK)
        }

        super.onActivityResult(requestCode, resultCode, data)

    }

    /**
     * Only home triggers goBack, yet true is returned for every item, null included, so no item
     * reaches default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        item?.itemId?.let(fun(it: Int) {
            if (it == android.R.id.home) {
                goBack()
            }
        })
        return true
    }
}
