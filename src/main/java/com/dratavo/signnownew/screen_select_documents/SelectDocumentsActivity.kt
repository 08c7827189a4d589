/*
 * Picks documents through a stack of opened folders kept in the view model, which is built with
 * the aim read from the intent. Each folder the view model adds becomes the title and is shown by
 * the injected router. Back pops the router and the folder stack together. The done button is
 * enabled only while the selected count is above zero.
 */
package com.dratavo.signnownew.screen_select_documents

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import com.dratavo.signnownew.mvvm.BaseMVVMActivityV2
import com.dratavo.signnownew.mvvm.observe
import com.dratavo.signnownew.screen_select_documents.content.SelectDocumentsPresenter
import com.dratavo.signnownew.screen_select_documents.content.SelectDocumentsRoute
import com.dratavo.signnownew.utils.helpers.deliverResult
import com.signnow.android.appliance.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Picks documents folder by folder (see SelectDocumentsIntents); the chosen ids go back under
 * "SELECTED_DOCUMENTS_IDS_KEY" with RESULT_OK.
 */
class SelectDocumentsActivity : BaseMVVMActivityV2<SelectDocumentsActivityViewModel>() {

    /**
     * Lazy, so the extra is read on first use. The caller must put a SelectDocumentsAim under
     * SELECT_FOLDER_AIM, because the cast throws for a missing or different value.
     */
    private val aimOfSelection: SelectDocumentsAim by lazy {
        intent.getSerializableExtra("SELECT_FOLDER_AIM") as SelectDocumentsAim
    }

    override val vm: SelectDocumentsActivityViewModel by viewModel { parametersOf(aimOfSelection) }

    private val router: SelectDocumentsPresenter by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_documents)
        // Set before the observers are registered. Without the extra it is an empty list, so no
        // document starts out selected.
        vm.initiallySelectedDocumentIds = intent.getStringArrayListExtra("INITIALLY_SELECTED_DOC_IDS") ?: emptyList()

        val doneButton = findViewById<Button>(R.id.btn_select_documents_done)
        doneButton.setOnClickListener {
            deliverResult(
                Activity.RESULT_OK,
                intent.putStringArrayListExtra("SELECTED_DOCUMENTS_IDS_KEY", ArrayList(vm.getSelectedDocumentIds()))
            )
        }
        observe(vm.getSelectedDocumentsCountLiveData()) { doneButton.isEnabled = it > 0 }
        observe(vm.getLastAddedFolderLiveData()) {
            title = it.folderName
            router.navigateTo(SelectDocumentsRoute.Folder(aimOfSelection, it.folderId), supportFragmentManager)
        }
    }

    override fun onBackPressed() {
        // Back leaves one folder; at the first folder it closes the screen.
        if (router.goBack(supportFragmentManager) != null) {
            vm.popLastFolderData()
            title = vm.getCurrentFolder().folderName
        } else {
            super.onBackPressed()
        }
    }
}
