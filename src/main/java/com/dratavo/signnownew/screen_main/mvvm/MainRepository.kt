package com.dratavo.signnownew.screen_main.mvvm

import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.tos.TosManager
import com.dratavo.signnownew.tos.TosState
import io.reactivex.Observable
import org.koin.core.KoinComponent
import org.koin.core.inject

/** The main screen's session: syncing the account and the terms of service the user accepted. */
class MainRepository : KoinComponent {

    private val syncRepository: SyncRepository by inject()
    private val tosManager: TosManager by inject()

    /** Syncs the whole account (user, folders, teams). */
    fun sync(onLoad: Boolean = false): Observable<Unit> = syncRepository.sync(onLoad)

    fun syncUser(): Observable<UserLocal> = syncRepository.syncUser()

    fun tosState(): Observable<TosState> = tosManager.checkTosState()

    fun acceptTos(agreementId: String): Observable<Unit> = tosManager.acceptTosObservable(agreementId)
}
