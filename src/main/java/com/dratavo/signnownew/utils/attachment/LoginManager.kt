package com.dratavo.signnownew.utils.attachment

import com.dratavo.signnownew.app.ab_tests.SessionManager
import com.dratavo.signnownew.data.TokenStorage
import com.dratavo.signnownew.data.UserLocalStorage
import com.dratavo.signnownew.data.entity.TeamLocal
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.network.ApiAuthInterface
import com.dratavo.signnownew.network.response.AccessToken
import com.dratavo.signnownew.network.response.user.User
import io.reactivex.Observable
import org.koin.core.KoinComponent
import org.koin.core.get

/**
 * Signs a user in with an access token: stores the token, loads the user from the server, keeps
 * it as the current UserLocal, starts the user's A/B test session and stores the folder tree.
 */
class LoginManager : KoinComponent {

    private val tokenStorage: TokenStorage
        get() = get()

    private val userLocalStorage: UserLocalStorage
        get() = get()

    fun isLoggedIn(): Boolean = tokenStorage.getAccessToken() != null && userLocalStorage.hasUser()

    fun login(token: AccessToken): Observable<UserLocal> =
        Observable.fromCallable { tokenStorage.putToken(token) }
            .flatMap { get<ApiAuthInterface>().getUser() }
            .map { user ->
                val userLocal = toUserLocal(user)
                userLocalStorage.setUserLocal(userLocal)
                SessionManager.startSession(userLocal.primaryEmail)
                userLocal
            }
            // the main screen that follows a sign-in opens the user's stored Documents folder
            .flatMap { userLocal -> get<SyncRepository>().syncFolders().map { userLocal } }

    /** Emits true when nobody was signed in before, i.e. the token opened a new (guest) session. */
    fun loginWithToken(token: AccessToken): Observable<Boolean> {
        val wasLoggedIn = isLoggedIn()
        return login(token).map { !wasLoggedIn }
    }

    fun loginWithToken(accessToken: String): Observable<Boolean> =
        loginWithToken(AccessToken(accessToken, "bearer", 0, "", "*"))

    private fun toUserLocal(user: User): UserLocal {
        val teams = user.teams.orEmpty().map { team ->
            TeamLocal(team.id, team.name, 0L, TeamLocal.TeamRoles.values().firstOrNull { it.roleName == team.role }, null)
        } + user.teamRequests.orEmpty().map { request ->
            TeamLocal(request.teamId, request.teamName, request.created ?: 0L, TeamLocal.TeamRoles.PENDING, request.id)
        }
        return UserLocal(
            userId = user.id,
            primaryEmail = user.primaryEmail,
            firstName = user.firstName,
            lastName = user.lastName,
            active = user.active,
            created = user.created,
            subscriptions = user.subscriptions.orEmpty(),
            companies = user.companies.orEmpty(),
            teams = teams,
            premiumAccess = user.premiumAccess,
            protectedDocsNotifications = user.protectedDocsNotifications.orEmpty(),
            uploadLimit = user.uploadLimit ?: 0,
            monthlyDocumentCount = user.monthlyDocumentCount ?: 0,
            maxSignaturesCount = null
        )
    }
}
