package com.dratavo.signnownew.screen_main

import android.Manifest
import android.app.Activity
import com.dratavo.signnownew.data.FolderTypeResolver
import com.dratavo.signnownew.data.FoldersStorage
import com.dratavo.signnownew.data.entity.FolderLocal
import com.dratavo.signnownew.data.entity.TeamLocal
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.event.InternalNotificationsAppered
import com.dratavo.signnownew.network.ApiAuthInterface
import com.dratavo.signnownew.screen_main.drawer.DocumentGroupItem
import com.dratavo.signnownew.screen_main.drawer.FolderMenuItem
import com.dratavo.signnownew.tos.TosManager
import com.dratavo.signnownew.utils.FolderType
import com.dratavo.signnownew.utils.PendingFile
import com.dratavo.signnownew.utils.PermissionRequestHandler
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import com.dratavo.signnownew.pn.firebase.FirebaseMessenger
import com.dratavo.signnownew.utils.managers.LogoutManager
import de.greenrobot.event.EventBus
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.get
import org.koin.core.inject
import org.koin.core.parameter.parametersOf
import signnow.base.sn_base.mvp.BasePresenter

/**
 * The MVP main screen (MainActivity): the user and the folders of the drawer kept up to date, the
 * terms of service, a file shared into the app, and logging out.
 */
class MainScreenPresenter(private val tosManager: TosManager) : BasePresenter<MainScreenView>() {

    private val syncRepository: SyncRepository by inject()
    private val foldersStorage: FoldersStorage by inject()
    private val api: ApiAuthInterface by inject()
    private val pendingFile: PendingFile by inject()
    private val logoutManager: LogoutManager by inject()
    private val firebaseMessenger: FirebaseMessenger by inject()
    private val eventBus: EventBus by inject()

    /** Subscriptions that live from onResume to onPause. */
    private val updates = CompositeDisposable()

    private var activity: Activity? = null
    private var templatesMask = ""
    private var documentsMask = ""

    fun getStartFolderId(): String = FolderTypeResolver.getDocumentsFolderId()

    /** The words team folders are titled with, before the team's name. */
    fun setMaskTitles(templatesMask: String, documentsMask: String) {
        this.templatesMask = templatesMask
        this.documentsMask = documentsMask
    }

    fun attachNavigation(activity: Activity) = setActivity(activity)

    fun setActivity(activity: Activity) {
        this.activity = activity
    }

    fun loadUser() {
        addDisposable {
            syncRepository.syncUser()
                .compose(applySchedulersObservable())
                .subscribe(UserLocalNoOp, UserInfoErrorLogger)
        }
    }

    /** Brings the upgrade entry in line with the user's plan once the user is synced. */
    fun checkSubscription() {
        addDisposable {
            syncRepository.loadUser()
                .compose(applySchedulersObservable())
                .subscribe({ view?.updateUiAfterUpgrade() }, UserInfoErrorLogger)
        }
    }

    /** Keeps the recent emails the invite screens offer. */
    fun loadSettings() {
        addDisposable {
            api.getRecentEmails()
                .compose(applySchedulersObservable())
                .subscribe(RecentEmailsSaver, { handleError(it) })
        }
    }

    /** Fetches the invites waiting for the user along with the rest of the account. */
    fun checkPendingInvites() {
        addDisposable {
            syncRepository.sync()
                .compose(applySchedulersObservable())
                .subscribe({ refreshData() }, { handleError(it) })
        }
    }

    fun checkPermissions() {
        activity?.let {
            get<PermissionRequestHandler> { parametersOf(it) }.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    /** A file shared into the app opens in the editor; the device is registered for push. */
    fun start() {
        firebaseMessenger.register()
        pendingFile.takeFile()?.let { view?.routeToEditor(it.path) }
    }

    /**
     * Shows the system and team folders in the drawer, with the Document groups entry third, and
     * posts the number of notifications that the notifications screen lists (team invitations,
     * protected documents) as the last sync loaded them.
     */
    fun refreshData() {
        val userId = get<UserLocal>().userId
        addDisposable {
            foldersStorage.getFolders(userId)
                .take(1)
                .map { folders -> folders.mapNotNull { toMenuItem(it) }.map { DocumentGroupItem(it.folderId, it.title, "", FolderType.DOCUMENTS) } }
                .map(DocumentGroupsApplier)
                .map { items -> items.map { FolderMenuItem(it.id, it.name) } }
                .compose(applySchedulersObservable())
                .subscribe({
                    view?.showAdditionalFolders(it)
                    val user = get<UserLocal>()
                    eventBus.post(InternalNotificationsAppered(user.teams.count { team -> team.role == TeamLocal.TeamRoles.PENDING } + user.protectedDocsNotifications.size))
                }, { handleError(it) })
        }
    }

    /** Shows the drawer's folders again whenever a sync brings a changed user. */
    fun subscribeToUpdates() {
        updates.add(
            syncRepository.localUsers
                .skip(1)
                .compose(applySchedulersObservable())
                .subscribe({ refreshData() }, UserInfoErrorLogger)
        )
    }

    fun pause() {
        updates.clear()
    }

    fun logout(activity: Activity) = logoutManager.logout(activity)

    override fun onViewDetached() {
        updates.clear()
        activity = null
    }

    private fun toMenuItem(folder: FolderLocal): FolderMenuItem? = when (FolderType.getTeamFolderType(folder.name)) {
        FolderType.TEAM_DOCUMENTS -> FolderMenuItem(folder.id, "$documentsMask ${folder.teamName ?: ""}")
        FolderType.TEAM_TEMPLATES -> FolderMenuItem(folder.id, "$templatesMask ${folder.teamName ?: ""}")
        // the system folders (Documents, Templates, Archive, Trash Bin) under their own names
        else -> folder.takeIf { it.systemFolder && FolderType.getByFolderName(it.name) != null }?.let { FolderMenuItem(it.id, it.name) }
    }

    private object UserLocalNoOp : io.reactivex.functions.Consumer<UserLocal> {
        override fun accept(t: UserLocal) {}
    }

    companion object {
        const val TAG = "MainScreenPresenter"
        val tag: String
            get() = TAG
    }
}
