/*
 * Lets the user browse nested folders, pick documents and return the picks to the calling screen
 * as a result. The current location lives in ChooseDocumentsNavigator.currentFolderId as a chain
 * of folder ids. showFolder appends an id and shows a chooser fragment tagged with the new chain,
 * and back navigation trims the last id and removes that fragment, finishing once the chain equals
 * the root id. The add button is shown only while DocumentsCount events report a nonzero count.
 * onDestroy resets the chain to the root id so the next launch starts there.
 */
package com.dratavo.signnownew.screen_main.fragment.documet_groups.creation.choose_documents

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dratavo.signnownew.utils.helpers.hide
import com.dratavo.signnownew.utils.helpers.show
import com.dratavo.signnownew.utils.managers.CustomFragmentNavigationManager
import com.signnow.android.appliance.R
import common.logging.base.analytics.logger.AnalyticsLogger
import app.base.loading.BaseActivityWithLoading
import kotlinx.android.synthetic.main.activity_choose_documents.*

open class ChooseDocumentsActivity : BaseActivityWithLoading() {
    companion object

    private lateinit var fragmentNavigationManager: CustomFragmentNavigationManager

    // Filled in onCreate from the "ALREADY_ADDED_ITEMS" extra, and empty when the intent carries
    // none.
    var alreadyAddedDocuments: List<DocToChoose> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_documents)
        // Fragments are tagged by the full chain, so the same folder reached from different
        // parents gets different tags.
        fragmentNavigationManager = CustomFragmentNavigationManager(supportFragmentManager, R.id.choose_document_fragment_container)
        fragmentNavigationManager.showFragment(initChooserFragment(ChooseDocumentsNavigator.currentFolderId), ChooseDocumentsNavigator.currentFolderId)
        b_add_documents.setOnClickListener { addDocumentsAction() }
        alreadyAddedDocuments = intent?.extras?.getParcelableArrayList<DocToChoose>("ALREADY_ADDED_ITEMS")
                ?: emptyList()
    }

    // Open so subclasses can supply another fragment; it receives the bare folder id while the tag
    // uses the whole chain.
    open fun initChooserFragment(folderId: String): ChooseDocumentFragment = ChooseDocumentFragment.newInstance(folderId)

    override fun onBackPressed() = showPreviousFolder()

    override fun onDestroy() {
        ChooseDocumentsNavigator.currentFolderId = ChooseDocumentFragment.rootId
        AnalyticsLogger.log("choosedDocuments", SelectedDocsHolder.selectedDocs.size.toString())
        super.onDestroy()
    }

    fun showFolder(folderId: String) {
        ChooseDocumentsNavigator.currentFolderId = addNextFolderIdToCurrent(folderId)
        // If a fragment with this path tag already exists, it is shown again instead of a second
        // one being added.
        if (fragmentNavigationManager.contains(ChooseDocumentsNavigator.currentFolderId)) {
            fragmentNavigationManager.showFragment(initChooserFragment(folderId), ChooseDocumentsNavigator.currentFolderId)
        } else {
            fragmentNavigationManager.showFragment(initChooserFragment(folderId), ChooseDocumentsNavigator.currentFolderId)
        }
    }

    // The trailing let {} makes this return Unit instead of the Intent.
    protected open fun addDocumentsAction() =
            Intent().also {
                // The as? cast yields null when selectedDocs is not an ArrayList, so the extra is
                // then null.
                it.putExtra("CHOOSED_LIST_KEY", SelectedDocsHolder.selectedDocs as? ArrayList)
                setResult(Activity.RESULT_OK, it)
                finish()
            }.let {}

    fun showPreviousFolder() {
        if (ChooseDocumentsNavigator.currentFolderId == ChooseDocumentFragment.rootId) {
            finish()
        } else {
            // Captured before trimming because the fragment's tag is the full chain including the
            // last id.
            val folderIdToRemove = ChooseDocumentsNavigator.currentFolderId
            removeLastFolderIdFromCurrentLocation()
            if (fragmentNavigationManager.contains(folderIdToRemove)) {
                fragmentNavigationManager.remove(folderIdToRemove)
            }
        }
    }

    private fun removeLastFolderIdFromCurrentLocation(): String {
        if (ChooseDocumentsNavigator.currentFolderId != ChooseDocumentFragment.rootId ||
                ChooseDocumentsNavigator.currentFolderId != "ROOT-") {
            // Example: "X-a-b" becomes "X-a"; a chain without "-" comes back unchanged from
            // substringBeforeLast.
            ChooseDocumentsNavigator.currentFolderId = ChooseDocumentsNavigator.currentFolderId.substringBeforeLast("-")
        }
        return ChooseDocumentsNavigator.currentFolderId
    }

    // The current location is the chain of opened folder ids joined with "-"
    private fun addNextFolderIdToCurrent(folderId: String): String = also {
        // Example: chain "X-a" with id "b" gives "X-a-b".
        ChooseDocumentsNavigator.currentFolderId += "-$folderId"
    }.let {
        ChooseDocumentsNavigator.currentFolderId
    }

    fun onEventMainThread(dto: DocumentsCount) {
        if (dto.count != 0) {
            b_add_documents.show()
            // The count is both the plural selector and the format argument, so 3 picks the form
            // for 3 and inserts "3".
            b_add_documents.text = resources.getQuantityString(R.plurals.add_items_button_text_plurals, dto.count, dto.count)
        } else {
            b_add_documents.hide()
        }
    }
}
