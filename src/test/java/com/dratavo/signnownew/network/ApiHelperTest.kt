/*
 * Drives sign-in, sync and token refresh against a server started before and stopped after each
 * test. The shared signIn and await helpers run the app's calls. Results are read back through
 * UserLocal, LoginManager, FolderDao and TokenStorage from Koin.
 */
package com.dratavo.signnownew.network

import com.dratavo.signnownew.EMAIL
import com.dratavo.signnownew.await
import com.dratavo.signnownew.data.TokenStorage
import com.dratavo.signnownew.data.dao.FolderDao
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.signIn
import com.dratavo.signnownew.startServer
import com.dratavo.signnownew.utils.attachment.LoginManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.RobolectricTestRunner
import stubs.server.ApplianceServer

/** Server calls through the app's ApiHelper, LoginManager and SyncRepository against the stub server. */
@RunWith(RobolectricTestRunner::class)
class ApiHelperTest : KoinComponent {

    private lateinit var server: ApplianceServer

    @Before
    fun start() {
        server = startServer()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun passwordLoginStoresTokenAndLoadsUserAndRootFolder() {
        signIn(server)
        val user = get<UserLocal>()
        assertEquals(EMAIL, user.primaryEmail)
        assertTrue(get<LoginManager>().isLoggedIn())

        // The folders are read from the local DAO, so they are only checked after this sync has
        // completed.
        await(get<SyncRepository>().sync(true))
        val folders = get<FolderDao>().getFolders(user.userId).blockingGet().map { it.name }
        // The list is used as the failure message, so a missing folder shows what was stored.
        assertTrue(folders.toString(), "Documents" in folders)
    }

    @Test
    fun expiredAccessTokenIsRefreshedAndCallRetried() {
        signIn(server)
        val tokens = get<TokenStorage>()
        val oldToken = tokens.getAccessToken()
        // Makes the server reject the current access token; syncUser can then succeed only if the
        // token is refreshed and the call repeated.
        server.expireAccessTokens()

        val user = await(get<SyncRepository>().syncUser())
        assertEquals(EMAIL, user.primaryEmail)
        // A different stored access token shows that the refreshed one was saved.
        assertNotEquals(oldToken, tokens.getAccessToken())
    }
}
