/*
 * Signs a user in against the test server before each test, then checks what the app's storages
 * hold. Login goes through the gateway-qualified API and LoginManager, which store the token and
 * make UserLocal available through Koin. The tests then read back through TokenStorage,
 * MultisignatureDao, FoldersStorage and DocumentsStorage, and empty them as logout would. Steps
 * inside a test depend on order: folders must be synced before documents are stored in them, and
 * clearing comes last.
 */
package com.dratavo.signnownew.data

import com.dratavo.signnownew.startServer
import com.dratavo.signnownew.data.dao.MultisignatureDao
import com.dratavo.signnownew.data.entity.ElectronicConsentInfo
import com.dratavo.signnownew.data.entity.MultisignatureModel
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.data.mapper.DocResponseToDocLocal
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.data.repository.signature.MultisignatureRepository
import com.dratavo.signnownew.network.ApiBasicInterface
import com.dratavo.signnownew.network.response.AccessToken
import com.dratavo.signnownew.network.response.Document
import com.dratavo.signnownew.utils.attachment.DataCleaner
import com.dratavo.signnownew.utils.attachment.LoginManager
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import stubs.server.ApplianceServer

/**
 * The Room data layer as sign-in and the folder sync use it: tokens, folders and documents stored
 * and read back through the app's storages, then emptied as logout does.
 */
@RunWith(RobolectricTestRunner::class)
class StorageTest : KoinComponent {

    private lateinit var server: ApplianceServer
    /**
     * The token the server's password login returned, compared below with what TokenStorage kept.
     */
    private lateinit var token: AccessToken

    @Before
    fun signIn() {
        server = startServer()
        server.addUser("ann@example.com", "Secret123!")
        // The named qualifier picks the ApiBasicInterface bound under that name; blockingFirst
        // waits on this thread for the first emission.
        token = get<ApiBasicInterface>(named("gateway-url")).loginWithPassword("ann@example.com", "Secret123!").blockingFirst()
        // Login has to finish before any test reads UserLocal or TokenStorage.
        get<LoginManager>().login(token).blockingFirst()
    }

    @After
    fun stop() {
        server.stop()
    }

    @Test
    fun loginStoresTokenUntilRemoved() {
        val tokens = get<TokenStorage>()
        assertEquals(token.accessToken, tokens.getAccessToken())
        assertEquals(token.refreshToken, tokens.getRefreshToken())
        // removeToken clears both tokens, so both reads below are null.
        tokens.removeToken().blockingFirst()
        assertNull(tokens.getAccessToken())
        assertNull(tokens.getRefreshToken())
    }

    /** A default signature picked here leaves another account's default on this device as it was. */
    @Test
    fun defaultSignatureOfAnotherAccountStays() {
        val dao = get<MultisignatureDao>()
        val user = get<UserLocal>().userId
        // There are two rows with different user ids, one of them the signed-in user's, so
        // makeSignatureDefault has to change only the current user's rows.
        dao.insertSignatures(listOf(MultisignatureModel("theirs", "other-user", false, 1, 1, "a", true, false, 1),
            MultisignatureModel("mine", user, false, 1, 1, "b", false, false, 2)))
        get<MultisignatureRepository>().makeSignatureDefault(false, "mine").blockingFirst()
        // The other account's default is still found after the change.
        assertEquals("theirs", dao.getDefaultSignature("other-user", false).blockingGet().id)
        assertEquals("mine", dao.getDefaultSignature(user, false).blockingGet().id)
    }

    @Test
    fun syncedFolderAndDocumentAreReadBackUntilCleared() {
        // The folder sync must run first so that a Documents folder exists locally before its id
        // is read.
        get<SyncRepository>().syncFolders().blockingFirst()
        val folders = get<FoldersStorage>()
        val folderId = folders.getDocumentsFolderId()
        assertEquals("Documents", folders.getFolder(folderId)?.name)

        val user = get<UserLocal>()
        // The document is written as server JSON, parsed by Gson into Document, then mapped to the
        // local entity for this folder and user.
        val json = """{"id":"d1","user_id":"${user.userId}","document_name":"Lease","created":5,"updated":6,
            "owner_email":"${user.primaryEmail}","field_invites":[]}"""
        val local = get<DocResponseToDocLocal>()
            .map(Gson().fromJson(json, Document::class.java), folderId, user.primaryEmail, currentUserId = user.userId)
        // Set after mapping, so the consent info is stored and must come back equal in the reads
        // below.
        local.electronicConsentInfo = ElectronicConsentInfo("c1", "i1", "I agree", "false")
        val documents = get<DocumentsStorage>()
        documents.insertDocuments(listOf(local)).blockingFirst()
        // The read-back list is compared with assertEquals, so the entity's equals has to match
        // the stored one field by field.
        assertEquals(listOf(local), documents.getDocuments(folderId).blockingGet())
        assertEquals(local, documents.getDocumentById("d1").blockingGet())

        // The server's Documents folder is empty: syncing it drops the stored document.
        get<SyncRepository>().syncFolder(folderId, false).blockingLast()
        // Read after blockingLast has waited for the whole folder sync to complete, not just its
        // first emission.
        assertEquals(emptyList<Any>(), documents.getDocuments(folderId).blockingGet())

        // clearAll empties the stored data, so the folder synced above is gone too.
        get<DataCleaner>().clearAll().blockingFirst()
        assertNull(folders.getFolder(folderId))
    }
}
