package com.dratavo.signnownew.screen_main.mvvm

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.dratavo.signnownew.data.FolderTypeResolver
import com.dratavo.signnownew.mvvm.BaseViewModel
import com.dratavo.signnownew.pn.firebase.FirebaseMessenger
import com.dratavo.signnownew.rate_manager.RateManager
import com.dratavo.signnownew.screen_main.MainScreenFragmentRoute
import com.dratavo.signnownew.tos.TosState
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import com.dratavo.signnownew.utils.managers.LogoutManager
import com.dratavo.signnownew.view.fancy_drawer_menu.DrawerItem
import org.koin.core.inject

/** The main screen (MainActivityMVVM): its drawer, the opened route, the session, the TOS and the rate prompt. */
class MainActivityViewModel : BaseViewModel() {

    private val repository = MainRepository()
    private val interactor = MainInteractor()
    private val logoutManager: LogoutManager by inject()
    private val firebaseMessenger: FirebaseMessenger by inject()
    private val rateManager: RateManager by inject()
    private val pendingFile by lazy { PendingFileResolver(this, null, null)() }

    private var navigator: Navigator? = null

    val drawerItems = MutableLiveData<List<DrawerItem>>()
    val rateDialogEvents = MutableLiveData<Unit>()
    val openedRoute = MutableLiveData<MainScreenFragmentRoute>()
    val restoreSession = MutableLiveData<RestoreEditorSessionData>()
    val badgeVisibility = MutableLiveData<Boolean>()
    val tosAgreementId = MutableLiveData<String>()

    /** The path of a file shared into the app, to open in the editor as a new document. */
    val pendingFilePath = MutableLiveData<String>()

    /** The file a list should select once it is loaded. */
    val selectedFileId = SelectedFileId()

    fun attach(navigator: Navigator) {
        this.navigator = navigator
    }

    fun onViewCreated() {
        firebaseMessenger.register()
        if (rateManager.countLaunch()) rateDialogEvents.value = Unit
        addSubscription {
            interactor.drawerItems()
                .compose(applySchedulersObservable())
                .subscribe({ drawerItems.value = it }, { processError(it) })
        }
        addSubscription {
            interactor.selectedFolders()
                .subscribe({ navigator?.openRoute(it) }, { processError(it) })
        }
    }

    fun defaultRoute(): String = FolderTypeResolver.getDocumentsFolderId()

    fun openRoute(route: MainScreenFragmentRoute) {
        openedRoute.value = route
    }

    /** Each start syncs; a file shared into the app meanwhile (this screen then gets a new intent) opens. */
    fun startSession() {
        pendingFile.takeFile()?.let { pendingFilePath.value = it.path }
        sync(true)
    }

    /** Syncs (on a start, [onLoad]), then shows what the sync stored. */
    private fun sync(onLoad: Boolean) {
        addSubscription {
            repository.sync(onLoad)
                .compose(applySchedulersObservable())
                .subscribe({
                    interactor.reloadDrawer()
                    // the Documents screen is shown again (a new one when it was opened before the
                    // folder tree was stored, without a folder id) and lists what the sync stored;
                    // a subfolder the user opened meanwhile stays
                    val route = openedRoute.value
                    if (route is MainScreenFragmentRoute.Documents && route.suffix in setOf("", defaultRoute())) {
                        navigator?.openRoute(MainScreenFragmentRoute.Documents(defaultRoute()))
                    }
                }, { processError(it) })
        }
    }

    fun refreshSession() {
        addSubscription {
            repository.syncUser()
                .compose(applySchedulersObservable())
                .subscribe({ }, { processError(it) })
        }
    }

    /** Asks for the TOS when the user has not accepted the current one. */
    fun checkSessionState() {
        addSubscription {
            repository.tosState()
                .compose(applySchedulersObservable())
                .subscribe({
                    if (it is TosState.NeedToAccept) {
                        tosAgreementId.value = it.value
                    }
                }, { processError(it) })
        }
    }

    fun acceptTos(agreementId: String) {
        addSubscription {
            repository.acceptTos(agreementId)
                .compose(applySchedulersObservable())
                .subscribe({ }, { processError(it) })
        }
    }

    fun refreshDocuments() = sync(false)

    fun logout() {
        (navigator as? Activity)?.let { logoutManager.logout(it) }
    }

    override fun onCleared() {
        navigator = null
        super.onCleared()
    }

    class SelectedFileId {
        val id = MutableLiveData<String>()

        fun setId(fileId: String) {
            id.value = fileId
        }
    }
}

/** The main screen's view model under the name the Koin module and the list injectors use. */
typealias MainViewModel = MainActivityViewModel
