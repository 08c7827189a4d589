package com.dratavo.signnownew.screen_main.mvvm

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.dratavo.signnownew.data.FolderTypeResolver
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.mvvm.BaseViewModel
import com.dratavo.signnownew.screen_main.MainScreenFragmentRoute
import com.dratavo.signnownew.tos.TosManager
import com.dratavo.signnownew.tos.TosState
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import com.dratavo.signnownew.utils.managers.LogoutManager
import com.dratavo.signnownew.view.fancy_drawer_menu.DrawerItem
import org.koin.core.inject

/** The main screen (MainActivityMVVM): its drawer, the opened route, the session and the TOS. */
class MainActivityViewModel : BaseViewModel() {

    private val syncRepository: SyncRepository by inject()
    private val tosManager: TosManager by inject()
    private val logoutManager: LogoutManager by inject()
    private val drawerManager = NavigationDrawerManager()

    private var navigator: Navigator? = null

    val drawerItems = MutableLiveData<List<DrawerItem>>()
    val rateDialogEvents = MutableLiveData<Unit>()
    val openedRoute = MutableLiveData<MainScreenFragmentRoute>()
    val restoreSession = MutableLiveData<RestoreEditorSessionData>()
    val badgeVisibility = MutableLiveData<Boolean>()
    val tosAgreementId = MutableLiveData<String>()

    /** The file a list should select once it is loaded. */
    val selectedFileId = SelectedFileId()

    fun attach(navigator: Navigator) {
        this.navigator = navigator
    }

    fun onViewCreated() {
        addSubscription {
            drawerManager.updates()
                .compose(applySchedulersObservable())
                .subscribe({ drawerItems.value = it }, { processError(it) })
        }
        addSubscription {
            drawerManager.drawerSelectedFolder
                .subscribe({ navigator?.openRoute(it) }, { processError(it) })
        }
    }

    fun defaultRoute(): String = FolderTypeResolver.getDocumentsFolderId()

    fun openRoute(route: MainScreenFragmentRoute) {
        openedRoute.value = route
    }

    fun startSession() {
        addSubscription {
            syncRepository.sync(true)
                .compose(applySchedulersObservable())
                .subscribe({ NavigationDrawerManager.sharedSubject.onNext(Unit) }, { processError(it) })
        }
    }

    fun refreshSession() {
        addSubscription {
            syncRepository.syncUser()
                .compose(applySchedulersObservable())
                .subscribe({ }, { processError(it) })
        }
    }

    /** Asks for the TOS when the user has not accepted the current one. */
    fun checkSessionState() {
        addSubscription {
            tosManager.checkTosState()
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
            tosManager.acceptTosObservable(agreementId)
                .compose(applySchedulersObservable())
                .subscribe({ }, { processError(it) })
        }
    }

    fun refreshDocuments() {
        addSubscription {
            syncRepository.sync()
                .compose(applySchedulersObservable())
                .subscribe({ NavigationDrawerManager.sharedSubject.onNext(Unit) }, { processError(it) })
        }
    }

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
