/*
 * Opens the app's bottom action sheets. Each method takes an action list from the injected
 * ActionsCreatingEngine or from the caller, wraps it in a titled sheet fragment, and shows it on
 * the given FragmentManager under a fixed tag. Item clicks go back through the caller's lambda.
 * The document, folder and cloud-export sheets also bind the content they were opened for, so the
 * callback gets both the chosen action and that item. The holder keeps no state beyond its two
 * injected dependencies, so its methods can be called in any order.
 */
package com.dratavo.signnownew.view.actionsheet

import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import com.dratavo.signnownew.actions.ContentActionNew
import com.dratavo.signnownew.app.ab_tests.AnalyticsTracker
import com.dratavo.signnownew.network.body.Action
import com.dratavo.signnownew.screen_main.DocumentContent
import com.dratavo.signnownew.screen_main.FolderContent
import com.dratavo.signnownew.utils.FolderType
import com.dratavo.signnownew.utils.engines.ActionsCreatingEngine
import com.dratavo.signnownew.utils.helpers.ResourceUtils
import com.dratavo.signnownew.view.sheet.action.SelectableSheetAction
import com.dratavo.signnownew.view.sheet.action.SheetActionFragment
import com.dratavo.signnownew.view.dialogues.action_sheet.sheets.SheetListFragment
import com.dratavo.signnownew.view.sheet.action.SheetTitleFragment
import com.signnow.android.appliance.R
import org.koin.core.KoinComponent
import org.koin.core.inject

class BottomSheetHolder : KoinComponent {

    /**
     * Koin resolves this lazily on first access, so a missing definition fails when a sheet is
     * opened, not when the holder is created.
     */
    private val actionsEngine: ActionsCreatingEngine by inject()
    /**
     * Used only to resolve title string resources; the reauth list resolves its title through
     * ResourceUtils instead.
     */
    private val context: Context by inject()

    /**
     * The actions are computed from documentContent at open time, so they reflect the document's
     * state then, and each click hands that same captured documentContent back to the callback.
     */
    fun openDocumentActionSheet(
        fm: FragmentManager,
        documentContent: DocumentContent,
        onDocBottomMenuItemClickCallback: (ContentActionNew, DocumentContent) -> Unit
    ) {
        SheetActionFragment(
            documentContent,
            actionsEngine.getDocumentActions(documentContent),
            { actionItem ->
                onDocBottomMenuItemClickCallback(actionItem, documentContent)
            }
        ).show(
            fm,
            "DocumentActionSheet"
        )
    }

    /**
     * Here the caller supplies both the title resource and the actions, so the engine is not
     * consulted.
     */
    fun openEditorCompleteActionSheet(
        fm: FragmentManager,
        @StringRes title: Int,
        actions: ArrayList<ContentActionNew>,
        onActionClick: (action: ContentActionNew) -> Unit
    ) {
        SheetTitleFragment(
            context.getString(title),
            actions,
            onActionClick
        ).show(
            fm,
            "EditorActionSheet"
        )
    }

    fun openFolderActionSheet(
        fm: FragmentManager,
        folderContent: FolderContent,
        onFolderActionClickCallback: (ContentActionNew, FolderContent) -> Unit
    ) {
        // A null folder name gives an empty title rather than an error.
        SheetTitleFragment(
            folderContent.name.orEmpty(),
            actionsEngine.getFolderActions(folderContent),
            { actionItem ->
                onFolderActionClickCallback(actionItem, folderContent)
            }
        ).show(
            fm,
            "FolderActionSheet"
        )
    }

    internal fun openSorterSheet(
        fm: FragmentManager?,
        folderType: FolderType?,
        sortSettings: SortSettingDto,
        onSort: (SortSettingDto) -> Unit
    ) {
        // The filter-opened event is tracked before fm is checked, so it is recorded even when no
        // sheet appears; the safe call skips tracking when no experiment is active.
        AnalyticsTracker.SessionManager.getFolderNewUiExperiment()?.trackFilterOpenedEvent()

        SorterActionSheet().apply {
            initSorterForFolder(folderType, sortSettings, onSort)
            // With a null fm the sheet is configured but never shown; the tag is the class name,
            // unlike the fixed strings used elsewhere.
            fm?.let { show(it, SorterActionSheet::class.java.name) }
        }
    }

    fun openAddTemplateActionSheet(
        fm: FragmentManager,
        onAddTemplateActionSheetClick: (ContentActionNew) -> Unit
    ) {
        SheetTitleFragment(
            context.getString(R.string.action_sheet_title_import),
            actionsEngine.getTemplateUploadActions(),
            onAddTemplateActionSheetClick
        ).show(
            fm,
            "UploadActionSheet_TemplatesFolder"
        )
    }

    fun openAddDocumentActionSheet(
        fm: FragmentManager,
        onUploadDocActionSheetClick: (ContentActionNew) -> Unit
    ) {
        SheetTitleFragment(
            context.getString(R.string.action_sheet_title_import),
            actionsEngine.getDocumentUploadActions(),
            onUploadDocActionSheetClick
        ).show(
            fm,
            "UploadActionSheet_DocumentsFolder"
        )
    }

    fun openMultisignatureActionSheet(
        fm: FragmentManager,
        isInitials: Boolean,
        isDefault: Boolean,
        onSignatureActionClick: (action: ContentActionNew) -> Unit
    ) {
        SheetTitleFragment(
            context.getString(R.string.action_sheet_title_select),
            actionsEngine.getMultisignatureActions(isInitials, isDefault),
            onSignatureActionClick
        ).show(
            fm,
            "MultisignatureActionSheet"
        )
    }

    fun openDocumentGroupInviteActionSheet(
        fm: FragmentManager,
        action: Action,
        onActionClick: (action: ContentActionNew) -> Unit
    ) {
        // Only this sheet passes the extra boolean argument to SheetTitleFragment.
        SheetTitleFragment(
            context.getString(R.string.action_sheet_title_select),
            actionsEngine.getDocumentGroupInviteActions(action),
            onActionClick,
            true
        ).show(
            fm,
            "DocumentGroupInviteActionSheet"
        )
    }

    /**
     * Export and import show the same cloud action list, but export binds documentContent into the
     * callback and they use different tags.
     */
    fun openCloudsActionSheetForExport(
        fm: FragmentManager,
        documentContent: DocumentContent,
        onExportToCloudClick: (ContentActionNew, DocumentContent) -> Unit
    ) {
        SheetTitleFragment(
            context.getString(R.string.action_sheet_title_choose_method),
            actionsEngine.getCloudActions(),
            { actionItem ->
                onExportToCloudClick(actionItem, documentContent)
            }
        ).show(
            fm,
            "CloudActionSheetExport"
        )
    }

    fun openCloudsActionSheetForImport(
        fm: FragmentManager,
        onImportFromCloudClick: (ContentActionNew) -> Unit
    ) {
        SheetTitleFragment(
            context.getString(R.string.action_sheet_title_choose_method),
            actionsEngine.getCloudActions(),
            onImportFromCloudClick
        ).show(
            fm,
            "CloudActionSheetImport"
        )
    }

    fun openReauthByTimeSettingsList(
        fm: FragmentManager,
        items: List<SelectableSheetAction>,
        onItemSelected: (SelectableSheetAction) -> Unit
    ) {
        // The items arrive already built from the caller, and the title comes from ResourceUtils
        // rather than the injected context.
        SheetListFragment(
            ResourceUtils.getString(R.string.options__security_authentication),
            items,
            onItemSelected
        ).show(
            fm,
            "openReauthByTimeSettingsList"
        )
    }

    companion object
}
