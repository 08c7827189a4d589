/*
 * Lets the user pick documents to merge, reusing the ChooseDocumentsActivity chooser. On create it
 * reads the origin document id, then a start-mode flag and the already added items, which replace
 * the shared SelectedDocsHolder contents. When the user confirms, it either opens the merge screen
 * with the selection or returns the selection to the caller, and it finishes in both cases.
 */
package com.dratavo.signnownew.screen_merge_documents

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dratavo.signnownew.screen_main.DocumentContent
import com.dratavo.signnownew.screen_main.fragment.documet_groups.creation.choose_documents.DocToChoose
import com.dratavo.signnownew.screen_main.fragment.documet_groups.creation.choose_documents.ChooseDocumentsActivity
import com.dratavo.signnownew.screen_main.fragment.documet_groups.creation.choose_documents.SelectedDocsHolder

class ChooseDocumentForMergingActivity : ChooseDocumentsActivity() {

    companion object

    private var isStartFromMainDocumentsList = false
    private var originDocId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, so the value is already set if the base setup builds the
        // chooser fragment.
        originDocId = intent.getStringExtra("jjjllvvooenjlkm333")
        super.onCreate(savedInstanceState)
        fetchDataFromIntent(intent)
    }

    private fun fetchDataFromIntent(intent: Intent) {
        isStartFromMainDocumentsList = intent?.extras?.getBoolean("jjjllvvooenjlkm222")!!
        val alreadyChoosedItems = intent.extras?.getParcelableArrayList<DocToChoose>("ALREADY_ADDED_ITEMS").orEmpty()
        // The holder is shared, so it is cleared before the add to drop earlier selections; a
        // missing list leaves it empty.
        SelectedDocsHolder.selectedDocs.clear()
        SelectedDocsHolder.selectedDocs.addAll(alreadyChoosedItems)
    }

    override fun addDocumentsAction() {
        if (isStartFromMainDocumentsList) {
            startActivityForResult(3860, MergeActivityNavigator.createMergeIntent(
                context = this,
                selectedDocs = SelectedDocsHolder.selectedDocs,
                sourceDocId = originDocId
            ))
        } else {
            // hand the chosen documents back to the caller
            val intent = Intent().apply {
                // The selection is copied into an ArrayList because putParcelableArrayListExtra
                // accepts only that type.
                putParcelableArrayListExtra("CHOOSED_LIST_KEY", ArrayList(SelectedDocsHolder.selectedDocs))
            }
            setResult(Activity.RESULT_OK, intent)
        }
        finish()
    }

    /**
     * The origin document id is passed to the fragment along with the folder.
     */
    override fun initChooserFragment(folderId: String) = ChooseDocForMergeFragment.newInstance(folderId, originDocId)
}
