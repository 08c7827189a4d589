/*
 * Registers the app's screen ViewModels with Koin in one module, viewModelModule, which must be
 * loaded into Koin before any of these ViewModels are injected. Definitions written with a
 * destructured lambda read runtime values that the requesting screen passes with parametersOf,
 * matched by position. The remaining definitions build their ViewModel with no arguments. Koin
 * creates these through the Android ViewModel machinery, so an instance is kept across
 * configuration changes of its owning activity or fragment.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_account.rate_us.mvvm.RateUsFeedbackViewModel
import com.dratavo.signnownew.screen_create_folder.CreateFolderViewModel
import com.dratavo.signnownew.screen_file_picker.LegacyFilePickerViewModel
import com.dratavo.signnownew.screen_file_picker.FilePickerViewModel
import com.dratavo.signnownew.screen_file_picker.v2.device.DeviceFilesViewModel
import com.dratavo.signnownew.screen_login.login.SignInActivityViewModel
import com.dratavo.signnownew.screen_login.sign_up.SignUpActivityViewModel
import com.dratavo.signnownew.screen_login.welcome.WelcomeActivityViewModel
import com.dratavo.signnownew.screen_main.fragment.document_groups_mvvm.create_dg.CreateDocumentGroupsActivityViewModel
import com.dratavo.signnownew.screen_main.fragment.experiment.teams.invite_members.InviteMembersActivityViewModel
import com.dratavo.signnownew.screen_main.fragment.experiment.teams.team_details.TeamDetailsViewModel
import com.dratavo.signnownew.screen_main.fragment.experiment.teams.team_details_v2.TeamDetailsWithTabsViewModel
import com.dratavo.signnownew.screen_main.archive.ArchiveFragmentViewModel
import com.dratavo.signnownew.screen_main.system_folder.DocumentListViewModel
import com.dratavo.signnownew.screen_main.system_folder.SystemFolderSettings as ItemsCallback
import com.dratavo.signnownew.screen_main.documents2.FileListViewModel
import com.dratavo.signnownew.screen_main.protected_documents.ProtectedDocsViewModel
import com.dratavo.signnownew.screen_main.teams.list.TeamsListViewModel
import com.dratavo.signnownew.screen_main.menu.folder_actions.TemplatesViewModel
import com.dratavo.signnownew.screen_main.trash_bin.TrashBinFragmentViewModel
import com.dratavo.signnownew.screen_main.mvvm.MainViewModel
import com.dratavo.signnownew.screen_move.mvvm.ItemsToMove
import com.dratavo.signnownew.screen_move.mvvm.vm.FolderMoveViewModel
import com.dratavo.signnownew.screen_pin.TfaPinViewModel
import com.dratavo.signnownew.screen_select_documents.SelectDocumentsAim
import com.dratavo.signnownew.screen_select_documents.viewmodel.SelectDocumentsViewModel
import com.dratavo.signnownew.screen_serach_documents.v2.SearchDocumentsViewModel
import com.dratavo.signnownew.screen_signature.SignatureViewModel
import com.dratavo.signnownew.screen_splash.SplashViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Definitions are looked up by the type they return, so the order of entries here has no effect,
 * and nothing is constructed until a screen requests that type.
 */
val viewModelModule: Module = module {
    // Expects exactly one String, for example parametersOf("42"); requesting this ViewModel
    // without parameters fails at resolution, because the destructuring has no first value to
    // read.
    viewModel { (teamId: String) -> InviteMembersActivityViewModel(teamId) }

    viewModel { WelcomeActivityViewModel() }

    // The five list ViewModels (Templates, FileList, TrashBin, Archive and SearchDocuments) share
    // this (String, ItemsCallback) shape, so callers must pass the source first and the callback
    // second.
    viewModel { (source: String, itemsCallback: ItemsCallback) -> TemplatesViewModel(source, itemsCallback) }

    viewModel { SignInActivityViewModel() }

    viewModel { (source: String, itemsCallback: ItemsCallback) -> FileListViewModel(source, itemsCallback) }

    viewModel { SignUpActivityViewModel() }

    viewModel { (source: String, itemsCallback: ItemsCallback) -> TrashBinFragmentViewModel(source, itemsCallback) }

    viewModel { RateUsFeedbackViewModel() }

    viewModel { (source: String, itemsCallback: ItemsCallback) -> ArchiveFragmentViewModel(source, itemsCallback) }

    viewModel { TeamsListViewModel() }

    viewModel { (source: String, itemsCallback: ItemsCallback) -> SearchDocumentsViewModel(source, itemsCallback) }

    viewModel { ProtectedDocsViewModel() }

    viewModel { (teamId: String) -> TeamDetailsWithTabsViewModel(teamId) }

    // Matching is by position only, so parametersOf(folderAim, items, folderId) also resolves:
    // both ends are Strings, and the folder id and aim would be silently swapped.
    viewModel { (folderId: String, items: ItemsToMove, folderAim: String) -> FolderMoveViewModel(folderId, items, folderAim) }

    // The Boolean comes from the caller, so a single registration serves both the signature and
    // initials modes.
    viewModel { (isInitials: Boolean) -> SignatureViewModel(isInitials) }

    viewModel { MainViewModel() }

    viewModel { (folderId: String) -> DocumentListViewModel(folderId) }

    viewModel { CreateFolderViewModel() }

    viewModel { (teamId: String) -> TeamDetailsViewModel(teamId) }

    viewModel { TfaPinViewModel() }

    // Parameters: folder id, selection aim and the two document lists
    viewModel { params ->
        SelectDocumentsViewModel(params.component1(), params.component2(), params.component3(), params.component4())
    }

    viewModel { FilePickerViewModel() }

    // The mode String is passed to the constructor unchanged, with no check here.
    viewModel { (mode: String) -> DeviceFilesViewModel(mode) }

    // The legacy and current file pickers are separate types, so each screen receives whichever
    // class it names.
    viewModel { LegacyFilePickerViewModel() }

    viewModel { CreateDocumentGroupsActivityViewModel() }

    viewModel { SplashViewModel() }
}
