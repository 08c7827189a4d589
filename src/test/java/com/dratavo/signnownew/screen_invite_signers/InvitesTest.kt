package com.dratavo.signnownew.screen_invite_signers

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.data.FolderTypeResolver
import com.dratavo.signnownew.data.TokenStorage
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.network.ApiAuthInterface
import com.dratavo.signnownew.network.ApiHelper
import com.dratavo.signnownew.prefs.DefaultSharedPreferences
import com.dratavo.signnownew.screen_decline.mvvm.DeclineActivity
import com.dratavo.signnownew.screen_edit_invites.EditInvitesIntents
import com.dratavo.signnownew.screen_edit_invites.free_form.EditFreeFormInviteActivity
import com.dratavo.signnownew.screen_edit_invites.free_form.EditFreeFormInviteIntents
import com.dratavo.signnownew.screen_edit_invites.replace_signer.ChangeInviteDataActivity
import com.dratavo.signnownew.screen_forwarding.data.ForwardingExtras
import com.dratavo.signnownew.screen_forwarding.mvp.ForwardingActivity
import com.dratavo.signnownew.screen_forwarding.mvp.ForwardingNavigator
import com.dratavo.signnownew.screen_invite_signers.experiment.mvvm.NewInviteSignersActivity
import com.dratavo.signnownew.screen_invite_signers.updated.InviteSignersActivity
import com.dratavo.signnownew.screen_invite_signers.updated.InviteSignersIntents
import com.dratavo.signnownew.screen_invite_signers.updated.items.RoleItem
import com.dratavo.signnownew.utils.attachment.LoginManager
import com.dratavo.signnownew.view.SingleChipView
import com.dratavo.signnownew.view.SnChipGroup
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.signnow.android.appliance.R
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.server.ApplianceServer

/** Send invites to sign from the invite screen and manage them, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class InvitesTest : KoinComponent {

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
    fun freeFormInviteIsSentFromInviteScreen() {
        val id = signInWithDocument(null)
        val screen = inviteScreen(id)
        waitFor { screen.findViewById<SnChipGroup>(R.id.scg_item_cc_chip_emails) }.addChip(SIGNER)
        shadowOf(screen).clickMenuItem(R.id.invite_signers_send)

        waitFor { server.emailsTo(SIGNER).firstOrNull() }
        val request = document(id).getAsJsonArray("requests").single().asJsonObject
        assertEquals(SIGNER, request["signer_email"].asString)
        assertEquals("pending", request["status"].asString)
    }

    @Test
    fun roleInviteIsSentFromInviteScreen() {
        val id = signInWithDocument(FIELDS)
        val screen = inviteScreen(id)
        waitFor { screen.findViewById<SingleChipView>(R.id.chip_item_signing_role) }.addEmail(SIGNER)
        shadowOf(screen).clickMenuItem(R.id.invite_signers_send)

        waitFor { server.emailsTo(SIGNER).firstOrNull() }
        val invite = document(id).getAsJsonArray("field_invites").single().asJsonObject
        assertEquals(listOf(SIGNER, "Signer 1", "pending"), listOf("email", "role", "status").map { invite[it].asString })
    }

    /** The new design's screen (opened when the experiment branch isn't "original") sends no role without an e-mail. */
    @Test
    fun roleWithoutEmailIsNotSent() {
        val id = signInWithDocument(FIELDS)
        val intent = InviteSignersIntents.buildIntent(RuntimeEnvironment.getApplication(), id)
        val screen = Robolectric.buildActivity(NewInviteSignersActivity::class.java, intent).setup().get()
        waitFor { screen.vm.showContentLiveData.value?.filterIsInstance<RoleItem>()?.firstOrNull() }
        screen.findViewById<View>(R.id.btn_activity_signers_send).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(screen.getString(R.string.invite_signers_wrong_data_entered_message), ShadowToast.getTextOfLatestToast())
        assertEquals(0, document(id).getAsJsonArray("field_invites").size())
    }

    @Test
    fun ownerCancelsAllInvites() {
        val id = signInWithDocument(FIELDS)
        sendRoleInvite(id)
        val edit = editInvites(id)
        shadowOf(edit).clickMenuItem(R.id.uninvite_all)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        waitFor { edit.isFinishing.takeIf { it } }
        assertEquals(0, document(id).getAsJsonArray("field_invites").size())
        assertTrue(server.emailsTo(SIGNER).last().subject.contains("canceled"))
    }

    @Test
    fun ownerReplacesSigner() {
        val id = signInWithDocument(FIELDS)
        sendRoleInvite(id)
        val edit = editInvites(id)
        firstRow(edit).findViewById<View>(R.id.replace_signer_button).performClick()
        val change = Robolectric.buildActivity(ChangeInviteDataActivity::class.java, shadowOf(edit).nextStartedActivity).setup().get()
        change.findViewById<EditText>(R.id.et_change_invite_email).setText(OTHER)
        change.findViewById<View>(R.id.btn_change_invite_save).performClick()

        waitFor { change.isFinishing.takeIf { it } }
        val invite = document(id).getAsJsonArray("field_invites").single().asJsonObject
        assertEquals(listOf(OTHER, "Signer 1", "pending"), listOf("email", "role", "status").map { invite[it].asString })
        waitFor { server.emailsTo(OTHER).firstOrNull() }
    }

    @Test
    fun signerDeclinesInvite() {
        val id = signInWithDocument(FIELDS)
        sendRoleInvite(id)
        server.addUser(SIGNER, PASSWORD)
        signIn(SIGNER)
        await(get<SyncRepository>().downloadDocument(id, FolderTypeResolver.getDocumentsFolderId()))
        val edit = editInvites(id)
        firstRow(edit).findViewById<View>(R.id.iv_item_edit_invite_decline).performClick()
        val decline = Robolectric.buildActivity(DeclineActivity::class.java, shadowOf(edit).nextStartedActivity).setup().get()
        decline.findViewById<EditText>(R.id.et_decline_message).setText("Wrong document")
        decline.findViewById<View>(R.id.btn_decline).performClick()

        waitFor { decline.isFinishing.takeIf { it } }
        val invite = document(id).getAsJsonArray("field_invites").single().asJsonObject
        assertEquals(listOf("declined", "Wrong document"), listOf("status", "decline_reason").map { invite[it].asString })
    }

    @Test
    fun signerForwardsInvite() {
        val id = signInWithDocument(FIELDS)
        sendRoleInvite(id)
        val invite = document(id).getAsJsonArray("field_invites").single().asJsonObject
        server.addUser(SIGNER, PASSWORD)
        signIn(SIGNER)
        val extras = ForwardingExtras(id, invite["id"].asString, invite["role_id"].asString, SIGNER)
        val forward = Robolectric.buildActivity(ForwardingActivity::class.java,
            ForwardingNavigator.createIntent(RuntimeEnvironment.getApplication(), extras)).setup().get()
        forward.findViewById<SingleChipView>(R.id.chip_forwarding).addEmail(OTHER)
        shadowOf(forward).clickMenuItem(R.id.invite_signers_send)

        waitFor { forward.isFinishing.takeIf { it } }
        signIn(EMAIL)
        val forwarded = document(id).getAsJsonArray("field_invites").single().asJsonObject
        assertEquals(listOf(OTHER, SIGNER), listOf("email", "reassigned_from").map { forwarded[it].asString })
        waitFor { server.emailsTo(OTHER).firstOrNull() }
    }

    @Test
    fun ownerUninvitesFreeFormSigner() {
        val id = signInWithDocument(null)
        call("POST", "document/$id/invite", """{"to":"$SIGNER","from":"$EMAIL"}""")
        await(get<SyncRepository>().syncDocument(id, FolderTypeResolver.getDocumentsFolderId(), true))
        val edit = Robolectric.buildActivity(EditFreeFormInviteActivity::class.java,
            EditFreeFormInviteIntents.createIntent(RuntimeEnvironment.getApplication(), id)).setup().get()
        firstRow(edit).findViewById<View>(R.id.btn_free_form_uninvite).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        waitFor { server.emailsTo(SIGNER).last().takeIf { it.subject.contains("canceled") } }
        assertEquals("canceled", document(id).getAsJsonArray("requests").single().asJsonObject["status"].asString)
    }

    /** The owner invites [SIGNER] as "Signer 1" on the server; the app syncs the document. */
    private fun sendRoleInvite(id: String) {
        call("POST", "document/$id/invite", """{"to":[{"email":"$SIGNER","role":"Signer 1","order":1}],"from":"$EMAIL"}""")
        await(get<SyncRepository>().syncDocument(id, FolderTypeResolver.getDocumentsFolderId(), true))
    }

    /** The screen of the document's invites, as the document list opens it. */
    private fun editInvites(id: String): Activity {
        val intent = EditInvitesIntents.createIntent(RuntimeEnvironment.getApplication(), id)
        return Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
    }

    private fun firstRow(edit: Activity): View =
        waitFor { edit.findViewById<RecyclerView>(R.id.edit_invites_list).getChildAt(0) }

    /** Signs in, uploads a PDF (with [fields], if any, put on it) and syncs it into the app. */
    private fun signInWithDocument(fields: String?): String {
        signIn(EMAIL)
        val file = MultipartBody.Part.createFormData("file", "form.pdf", PDF.toByteArray().toRequestBody("application/pdf".toMediaType()))
        val id = await(get<ApiAuthInterface>().uploadNewDocument(file, MultipartBody.Part.createFormData("client_timestamp", "1"))).id
        if (fields != null) call("PUT", "document/$id", """{"fields":$fields}""")
        await(get<SyncRepository>().downloadDocument(id, FolderTypeResolver.getDocumentsFolderId()))
        return id
    }

    private fun signIn(email: String) {
        await(get<ApiHelper>().loginWithPassword(email, PASSWORD).flatMap { get<LoginManager>().login(it) })
        await(get<SyncRepository>().sync(true))
    }

    /** The invite screen the app picks for the document (the experiment's branch decides). */
    private fun inviteScreen(id: String): InviteSignersActivity {
        val intent = InviteSignersIntents.buildIntent(RuntimeEnvironment.getApplication(), id)
        val screenClass = Class.forName(intent.component!!.className).asSubclass(InviteSignersActivity::class.java)
        return Robolectric.buildActivity(screenClass, intent).setup().get()
    }

    private fun document(id: String): JsonObject = JsonParser.parseString(call("GET", "document/$id", null)).asJsonObject

    /** Calls the server directly, as the signed-in user. */
    private fun call(method: String, path: String, json: String?): String {
        val c = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Authorization", "Bearer " + get<TokenStorage>().getAccessToken())
        if (json != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(json.toByteArray()) }
        }
        assertEquals(200, c.responseCode)
        return c.inputStream.readBytes().decodeToString()
    }

    private fun <T> waitFor(get: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            get()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun <T> await(o: Observable<T>): T {
        val result = o.subscribeOn(Schedulers.io()).firstOrError().toFuture()
        waitFor { result.takeIf { it.isDone } }
        return result.get(1, TimeUnit.SECONDS)
    }

    private companion object {
        const val EMAIL = "alice@example.com"
        const val PASSWORD = "secret"
        const val SIGNER = "bob@example.com"
        const val OTHER = "carol@example.com"
        const val FIELDS = """[{"type":"text","role":"Signer 1","json_attributes":{"page_number":0,"x":50,"y":50,"width":200,"height":20,"required":true}}]"""
        val PDF = """%PDF-1.4
1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj
2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj
3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 612 792]>>endobj
trailer<</Root 1 0 R>>
%%EOF
"""
    }
}
