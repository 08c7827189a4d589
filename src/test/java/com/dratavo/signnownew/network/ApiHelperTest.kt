package com.dratavo.signnownew.network

import com.dratavo.signnownew.data.TokenStorage
import com.dratavo.signnownew.data.dao.FolderDao
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.prefs.DefaultSharedPreferences
import com.dratavo.signnownew.utils.attachment.LoginManager
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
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
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import stubs.server.ApplianceServer

/** Server calls through the app's ApiHelper, LoginManager and SyncRepository against the stub server. */
@RunWith(RobolectricTestRunner::class)
class ApiHelperTest : KoinComponent {

    private lateinit var server: ApplianceServer

    @Before
    fun startServer() {
        server = ApplianceServer(System.getenv("APPLIANCE_CLIENT_ID"), System.getenv("APPLIANCE_CLIENT_SECRET")).start(0)
        server.addUser(EMAIL, PASSWORD)
        DefaultSharedPreferences().setBaseUrl(server.baseUrl())
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun passwordLoginStoresTokenAndLoadsUserAndRootFolder() {
        val user = login()
        assertEquals(EMAIL, user.primaryEmail)
        assertTrue(get<LoginManager>().isLoggedIn())

        await(get<SyncRepository>().sync(true))
        val folders = get<FolderDao>().getFolders(user.userId).blockingGet().map { it.name }
        assertTrue(folders.toString(), "Documents" in folders)
    }

    @Test
    fun expiredAccessTokenIsRefreshedAndCallRetried() {
        login()
        val tokens = get<TokenStorage>()
        val oldToken = tokens.getAccessToken()
        server.expireAccessTokens()

        val user = await(get<SyncRepository>().syncUser())
        assertEquals(EMAIL, user.primaryEmail)
        assertNotEquals(oldToken, tokens.getAccessToken())
    }

    private fun login(): UserLocal = await(
        get<ApiHelper>().loginWithPassword(EMAIL, PASSWORD).flatMap { get<LoginManager>().login(it) }
    )

    /** Runs [o] on the io scheduler and waits for its first item, idling the main looper. */
    private fun <T> await(o: Observable<T>): T {
        val result = o.subscribeOn(Schedulers.io()).firstOrError().toFuture()
        val end = System.currentTimeMillis() + 20_000
        while (!result.isDone && System.currentTimeMillis() < end) ShadowLooper.idleMainLooper()
        return result.get(1, TimeUnit.SECONDS)
    }

    private companion object {
        const val EMAIL = "alice@example.com"
        const val PASSWORD = "secret"
    }
}
