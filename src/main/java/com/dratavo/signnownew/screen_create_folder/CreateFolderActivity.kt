/*
 * Builds a screen where the user names a new folder and picks documents for it, then asks the view
 * model to create it. Documents appear in a four-column grid whose first tile opens the document
 * picker. Picker results go to the view model, and the documents it emits are merged into the
 * adapter. Any toast emitted by the view model closes the screen with RESULT_OK. Subclasses can
 * swap the title and button text and react when the selection changes.
 */
package com.dratavo.signnownew.screen_create_folder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.mvvm.BaseMVVMActivityV2
import com.dratavo.signnownew.mvvm.observe
import com.dratavo.signnownew.screen_select_documents.SelectDocumentsAim
import com.dratavo.signnownew.screen_select_documents.SelectDocumentsIntents
import com.dratavo.signnownew.utils.helpers.finishWithResult
import com.dratavo.signnownew.utils.helpers.hideKeyboard
import com.dratavo.signnownew.utils.helpers.setStatusBarColor
import com.dratavo.signnownew.view.decoration.GridSpacingItemDecoration
import com.signnow.android.appliance.R
import kotlinx.android.synthetic.main.activity_create_folder.*
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

open class CreateFolderActivity : BaseMVVMActivityV2<CreateFolderViewModel>() {

    /**
     * Created when the activity is constructed, before onCreate, using the GlideRequests resolved
     * by Koin; its tile callbacks point back at this activity.
     */
    protected val adapter = CreateFolderDocumentsAdapter(
        get(),
        ::addDocuments,
        ::setCreateGroupButtonState
    )
    override val vm: CreateFolderViewModel by viewModel()

    /**
     * Read only once, in setUpUI, so a subclass override changes the toolbar title.
     */
    protected open val titleRes = R.string.create_folder_screen_title
    protected open val createFolderButtonRes = R.string.create_folder

    private fun setUpUI() {
        setSupportActionBar(simple_toolbar)
        supportActionBar?.setTitle(titleRes)
        setStatusBarColor(R.color.sn_background_color_light)
        // Must run before any adapter.addDocuments call, because that call inserts after index 0
        // and needs this placeholder tile to exist.
        adapter.addEmptyDocument()
        rv_move_documents.layoutManager = GridLayoutManager(this, 4, RecyclerView.VERTICAL, false)
        rv_move_documents.adapter = adapter
        rv_move_documents.addItemDecoration(
            GridSpacingItemDecoration(
                R.dimen.view_padding_16dp,
                R.dimen.view_padding_16dp
            )
        )
        val icon = AppCompatResources.getDrawable(this, R.drawable.icon_folder_mini)
        tv_destination_folder.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
        btn_create_folder.setText(createFolderButtonRes)
        btn_create_folder.setOnClickListener { create() }
    }

    // to override
    open fun setCreateGroupButtonState() {}

    private fun displayFolderName(name: String) {
        tv_destination_folder.text = name
    }

    protected open fun addDocuments() {
        // Passes the current selection so the picker can start with those documents; the reply
        // arrives in onActivityResult under FOLDER_DOCUMENTS_REQUEST_CODE.
        startActivityForResult(
            FOLDER_DOCUMENTS_REQUEST_CODE, SelectDocumentsIntents.createIntent(
                this, SelectDocumentsAim.FolderAim(
                    vm.currentFolder
                ), ArrayList(adapter.getSelectedIds())
            )
        )
    }

    protected open fun create() {
        hideKeyboard(currentFocus)
        vm.create(et_folder_name.text.toString(), adapter.getSelectedIds())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FOLDER_DOCUMENTS_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // A missing intent or a missing extra gives an empty list, so the view model is still
            // called.
            val documentsIds: List<String> =
                data?.getStringArrayListExtra("SELECTED_DOCUMENTS_IDS_KEY") ?: listOf()
            vm.addDocuments(documentsIds)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_folder)
        setUpUI()
        observe(vm.documents) { documents ->
            adapter.addDocuments(documents)
        }
        observe(vm.folderName) { name ->
            displayFolderName(name)
        }
        // The emitted value is ignored: any toast ends the screen.
        observe(vm.toast) {
            finishWithResult(Activity.RESULT_OK)
        }
        // Runs after the observers are registered; without the extra, vm.folderId keeps whatever
        // value it already had.
        intent.getStringExtra("folder_id")?.let {
            vm.folderId = it
        }

    }

    companion object {
        const val FOLDER_DOCUMENTS_REQUEST_CODE = 4438
    }
}
