/*
 * Drives the signature list, editor and kiosk screens under Robolectric against a stub server that
 * is started before each test and stopped after it, then checks what the server holds. Each test
 * signs in itself, because some need a second user or a log-out first. Signatures and initials
 * come from the two draw helpers. These build whatever activity the started intent names, feed a
 * stroke of touch events to its pad and hand the result back to the screen that asked. Results are
 * read back as server JSON through call, and unsaved editor state through the EditorToolsManager
 * in the Koin scope named by the document or template id.
 */
package com.dratavo.signnownew.screen_editor

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.tapActionItem
import com.dratavo.signnownew.BlankWebViewActivity
import com.dratavo.signnownew.EMAIL
import com.dratavo.signnownew.PASSWORD
import com.dratavo.signnownew.await
import com.dratavo.signnownew.call
import com.dratavo.signnownew.click
import com.dratavo.signnownew.logIn
import com.dratavo.signnownew.signIn
import com.dratavo.signnownew.startServer
import com.dratavo.signnownew.texts
import com.dratavo.signnownew.uploadPdf
import com.dratavo.signnownew.views
import com.dratavo.signnownew.waitFor
import com.dratavo.signnownew.waitUntil
import com.dratavo.signnownew.data.DocumentsStorage
import com.dratavo.signnownew.data.FolderTypeResolver
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.kiosk_mode.KioskSettingsActivity
import com.dratavo.signnownew.kiosk_mode.KioskSettingsStorage
import com.dratavo.signnownew.utils.managers.LogoutManager
import com.dratavo.signnownew.kiosk_mode.SelectFolderActivity
import com.dratavo.signnownew.screen_kiosk_editor.KioskEditorActivity
import com.dratavo.signnownew.screen_main.OpenDocumentManager
import com.dratavo.signnownew.screen_multisignature.MultisignatureActivity
import com.dratavo.signnownew.view.dialogues.alert.SimpleAlertDialog
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.signnow.android.appliance.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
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

/** Saved signatures and initials, the initials each document gets, and a kiosk session that keeps each visitor's document. */
@RunWith(RobolectricTestRunner::class)
class KioskAndSignaturesTest : KoinComponent {

    /**
     * A fresh stub server per test; start sets it before any test body runs, so lateinit is never
     * read unset.
     */
    private lateinit var server: ApplianceServer

    /**
     * Only starts the server; signing in is left to each test, since the users differ (bob then
     * EMAIL, or a log-out in between).
     */
    @Before
    fun start() {
        server = startServer()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun savedSignatureIsAddedEditedAndDeletedInListAndOnServer() {
        signIn(server)
        await(get<SyncRepository>().sync(true))
        // The extra is_initials=false makes the list about signatures; the other test opens it
        // from an initials field and sees "Add new initials" instead.
        val list = Robolectric.buildActivity(MultisignatureActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MultisignatureActivity::class.java).putExtra("is_initials", false)).setup().get()
        waitFor { views(list.window.decorView).firstOrNull { it is TextView && it.text == "Add new signature" } }
        waitUntil { "You have no saved signature yet." in texts(list.window.decorView) } // having none is no error
        assertNull(ShadowToast.getTextOfLatestToast())
        click(list.window.decorView, "Add new signature")
        // The first draw overload takes the signature screen that the list started, draws from
        // x=10, returns the result to the list and idles the looper so the list can react.
        draw(list, 10f)
        val added = waitFor { signatures(list).singleOrNull() }
        // The id listed must match the one at user/signature, so adding reaches the server and is
        // not only kept locally.
        assertEquals(serverSignature()["id"].asString, added)
        assertTrue("You have no saved signature yet." !in texts(list.window.decorView))

        // The server data is kept from before the edit; after the redraw from x=70 it must differ,
        // which proves the stroke was replaced and not just re-sent.
        val before = serverSignature()["data"].asString
        sheetAction(list, R.string.edit)
        draw(list, 70f)
        // An edit yields a new id: this waits until the single listed id is no longer the one
        // first added.
        val edited = waitFor { signatures(list).singleOrNull()?.takeIf { it != added } }
        assertEquals(edited, serverSignature()["id"].asString)
        assertNotEquals(before, serverSignature()["data"].asString)

        sheetAction(list, R.string.action_delete)
        waitFor { list.supportFragmentManager.fragments.filterIsInstance<SimpleAlertDialog>().firstOrNull()?.view }
            .findViewById<View>(R.id.positive_button).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Signature deleted." }
        // After the delete, the server's user/signature object has no "id" key, which is what
        // marks having no saved signature.
        assertFalse(serverSignature().has("id"))
        waitUntil { "You have no saved signature yet." in texts(list.window.decorView) }
        // The empty list also drops the "You can save up to" hint.
        assertTrue(texts(list.window.decorView).none { it.startsWith("You can save up to") })
    }

    @Test
    fun initialsDrawnForEachDocumentReachIt() {
        // Bob owns the two documents and invites EMAIL; only then is the EMAIL account created and
        // logged in, and the sync brings in the invited documents.
        signIn(server, "bob@example.com")
        val first = initialsFieldSentToAlice()
        val second = initialsFieldSentToAlice()
        server.addUser(EMAIL, PASSWORD)
        logIn()
        await(get<SyncRepository>().sync(true))
        // Strokes from x=10 and x=80 differ, so each document's initials differ. Each pass returns
        // its saved data into placed.
        val placed = listOf(first to 10f, second to 80f).map { (id, x) ->
            val editor = openEditor(id)
            fieldView(editor).performClick()
            // In the editor an initials field opens the saved-initials list
            // (MultisignatureActivity) rather than a drawing pad.
            val listIntent = waitFor { shadowOf(editor).nextStartedActivity }
            val list = Robolectric.buildActivity(MultisignatureActivity::class.java, listIntent).setup().get()
            waitFor { views(list.window.decorView).firstOrNull { it is TextView && it.text == "Add new initials" } }
            click(list.window.decorView, "Add new initials")
            draw(list, x)
            // tapped as soon as the list offers one: what was just drawn
            waitFor { views(list.findViewById(R.id.multisignature_rv)).firstOrNull { it.id == R.id.content_holder } }.performClick()
            shadowOf(editor).receiveResult(listIntent, Activity.RESULT_OK, shadowOf(list).resultIntent)
            // The editor must record a local change in the document's scope before saveAndClose,
            // or the back press could close with nothing to save.
            waitUntil { getKoin().getScope(id).get<EditorToolsManager>().hasLocalChanges() }
            saveAndClose(editor)
            val data = savedSignatures(id).single()["data"].asString
            // The document's initials equal the user's current initials on the server, so drawing
            // in the list also replaced the saved user/initial.
            assertEquals(serverInitials()["data"].asString, data)
            data
        }
        // Different data on the two documents shows that each got the initials drawn for it, not
        // the first one again.
        assertNotEquals(placed[0], placed[1])
    }

    @Test
    fun kioskSessionsOnTemplateLeaveEachVisitorsDocumentInChosenFolderAndMailed() {
        signIn(server)
        server.addSubscription(EMAIL, "business_monthly", false, null)
        val doc = uploadPdf("Visit.pdf")
        call(server, "PUT", "document/$doc", """{"fields":[{"id":"f1","type":"signature","role":"Signer 1","json_attributes":
            |{"page_number":0,"x":50,"y":50,"width":200,"height":20,"required":true,"name":"Sign"}}]}""".trimMargin())
        // The template made from the document is downloaded into the Templates folder; its id and
        // local path are what openKioskSettings takes.
        val template = JsonParser.parseString(call(server, "POST", "template", """{"document_id":"$doc","document_name":"Visit"}"""))
            .asJsonObject["id"].asString
        await(get<SyncRepository>().sync(true))
        val folderId = FolderTypeResolver.getTemplatesFolderId()
        await(get<SyncRepository>().downloadDocument(template, folderId))
        val path = get<DocumentsStorage>().getDocumentById(template).blockingGet().documentPath!!

        // The new folder's id under Archive is kept so the server's listing of it can be checked
        // at the end.
        val frontDesk = await(get<SyncRepository>().createFolder("Front Desk 2027", FolderTypeResolver.getArchiveFolderId()))

        val host = Robolectric.buildActivity(BlankWebViewActivity::class.java).setup().get()
        // This is a lambda so the settings can be opened twice: once to set them up and again at
        // the end to see what was kept. Each time the passcode field is filled with 1234 twice,
        // idling the looper after each entry so the screen can move on.
        val openSettings = {
            get<OpenDocumentManager>().openKioskSettings(host, template, folderId, path)
            Robolectric.buildActivity(KioskSettingsActivity::class.java, shadowOf(host).nextStartedActivity).setup().get().also { s ->
                repeat(2) { waitFor { s.findViewById<android.widget.EditText>(R.id.pin_view) }.also { it.setText("1234"); ShadowLooper.idleMainLooper() } }
            }
        }
        val settings = openSettings()
        waitFor { settings.findViewById<android.widget.Switch>(R.id.sw_kiosk_auto_archive) }.isChecked = true
        // the archive folder is picked under Archive
        settings.findViewById<View>(R.id.tv_archive_folder).performClick()
        // This is read at once, without waiting, so the tap must start the folder picker within
        // the same call.
        val pick = shadowOf(settings).nextStartedActivity
        val picker = Robolectric.buildActivity(SelectFolderActivity::class.java, pick).setup().get()
        click(picker.window.decorView, "Front Desk 2027")
        tapActionItem(picker, "Select")
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        settings.findViewById<android.widget.Switch>(R.id.sw_kiosk_auto_email).isChecked = true
        settings.findViewById<android.widget.EditText>(R.id.et_kiosk_auto_email).setText("desk@example.com")
        settings.findViewById<View>(R.id.btn_kiosk_start).performClick()
        // Start launches KioskEditorActivity on the template with the chosen archive folder and
        // e-mail settings.
        val kiosk = Robolectric.buildActivity(KioskEditorActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()

        // One pass per visitor; the strokes from 10 and 80 make their signatures differ.
        listOf(10f, 80f).forEach { x ->
            fieldView(kiosk).performClick()
            val drawIntent = waitFor { shadowOf(kiosk).nextStartedActivity }
            // In the kiosk a signature field goes straight to the drawing screen, not to the
            // saved-signature list that the editor uses for initials.
            assertEquals("com.dratavo.signnownew.screen_signature.SignatureActivity", drawIntent.component!!.className)
            val pad = draw(drawIntent, x)
            shadowOf(kiosk).receiveResult(drawIntent, Activity.RESULT_OK, shadowOf(pad).resultIntent)
            // The signature has reached the template's tools before Done is tapped.
            waitUntil { getKoin().getScope(template).get<EditorToolsManager>().getAllTools().getAllTools().isNotEmpty() }
            tapActionItem(kiosk, "Done")
            val done = waitFor { kiosk.findViewById<TextView>(R.id.tv_editor_completion).takeIf { it.isShown } }
            // The mail count grows by one per visitor: 1 after the x=10 pass and 2 after the x=80
            // pass.
            waitUntil { server.emailsTo("desk@example.com").size == if (x == 10f) 1 else 2 }
            done.performClick()
            // the next visitor gets the blank template again
            waitUntil { views(kiosk.window.decorView).none { it.javaClass.simpleName == "SignatureToolView" } }
        }

        // The chosen archive folder on the server must hold exactly one filled document per
        // visitor.
        val archive = JsonParser.parseString(call(server, "GET", "folder/$frontDesk")).asJsonObject
        val filled = archive["documents"].asJsonArray.map { it.asJsonObject["id"].asString }
        assertEquals(2, filled.size)
        val signatures = filled.map { savedSignatures(it).single()["data"].asString }
        assertNotEquals(signatures[0], signatures[1])
        // The template itself stays unsigned and the user's account gains no saved signature, so
        // the kiosk fills go only into the archived copies.
        assertEquals(0, savedSignatures(template).size)
        assertFalse(serverSignature().has("id"))
        assertNull(ShadowToast.getTextOfLatestToast()) // the visitors saw no error
        // A fresh settings screen still shows the picked folder, so the choice persisted past the
        // session.
        openSettings().let { next -> assertEquals("Front Desk 2027", waitFor { next.findViewById<TextView>(R.id.tv_archive_folder) }.text.toString()) }
    }

    /** With "Reception 2028" under Archive chosen, the settings' folder picker still reaches "Courier Desk" beside it. */
    @Test
    fun kioskArchiveFolderChangesToAnotherArchiveFolder() {
        signIn(server)
        await(get<SyncRepository>().sync(true))
        // Both folders sit under Archive, and the stored choice is set to "Reception 2028", so the
        // picker starts from a non-default folder.
        val reception = await(get<SyncRepository>().createFolder("Reception 2028", FolderTypeResolver.getArchiveFolderId()))
        await(get<SyncRepository>().createFolder("Courier Desk", FolderTypeResolver.getArchiveFolderId()))
        get<KioskSettingsStorage>().apply { arvhiveFolderId = reception; arvhiveFolderName = "Reception 2028" }
        val settings = kioskSettings()
        settings.findViewById<View>(R.id.tv_archive_folder).performClick()
        val pick = shadowOf(settings).nextStartedActivity
        val picker = Robolectric.buildActivity(SelectFolderActivity::class.java, pick).setup().get()
        click(picker.window.decorView, "Courier Desk")
        tapActionItem(picker, "Select")
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        // The label is checked right after receiveResult, so the settings screen must update it
        // synchronously.
        assertEquals("Courier Desk", settings.findViewById<TextView>(R.id.tv_archive_folder).text.toString())
    }

    /** After a log-out, the next owner's kiosk settings are their own, not the first owner's. */
    @Test
    fun nextOwnerSeesOwnKioskSettings() {
        signIn(server)
        // Only the name is stored for the first owner; after the log-out and bob's sign-in the
        // label must fall back to "Archive".
        get<KioskSettingsStorage>().arvhiveFolderName = "Reception 2028"
        val host = Robolectric.buildActivity(BlankWebViewActivity::class.java).setup().get()
        get<LogoutManager>().logout(host)
        // The log-out starts another activity; waiting for that start marks the log-out as done
        // before the next sign-in.
        waitFor { shadowOf(host).nextStartedActivity }
        signIn(server, "bob@example.com")
        assertEquals("Archive", kioskSettings().findViewById<TextView>(R.id.tv_archive_folder).text.toString())
    }

    /** The kiosk settings, opened on their own, once the passcode is set. */
    private fun kioskSettings(): Activity = Robolectric.buildActivity(KioskSettingsActivity::class.java).setup().get().also { s ->
        repeat(2) { waitFor { s.findViewById<android.widget.EditText>(R.id.pin_view) }.also { it.setText("1234"); ShadowLooper.idleMainLooper() } }
        // The archive row exists only once the passcode steps are through, so the returned screen
        // is past them.
        waitUntil { s.findViewById<View>(R.id.tv_archive_folder) != null }
    }

    /** Draws a stroke starting at [x] on the signature screen that [from] started; it is done and its result reaches [from]. */
    private fun draw(from: Activity, x: Float) {
        val intent = waitFor { shadowOf(from).nextStartedActivity }
        val pad = draw(intent, x)
        shadowOf(from).receiveResult(intent, Activity.RESULT_OK, shadowOf(pad).resultIntent)
        // Idles the looper so the from activity handles the result before the caller looks at it.
        ShadowLooper.idleMainLooper()
    }

    /** Opens the signature screen of [intent], draws a stroke starting at [x] and presses done. */
    private fun draw(intent: Intent, x: Float): Activity {
        // The class comes from the intent, so one helper serves whichever signature screen the app
        // starts.
        @Suppress("UNCHECKED_CAST")
        val draw = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        val view = draw.findViewById<View>(R.id.signature_draw_view)
        val t = SystemClock.uptimeMillis()
        // Four events at time t, with y = x/3, trace a diagonal. For x=10 the points run (10,3.3),
        // (50,16.7), (100,33.3) and then up at (130,43.3). Another start x gives different stroke
        // data.
        listOf(MotionEvent.ACTION_DOWN to x, MotionEvent.ACTION_MOVE to x + 40f, MotionEvent.ACTION_MOVE to x + 90f, MotionEvent.ACTION_UP to x + 120f)
            .forEach { (action, px) -> view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, px, px / 3, 0)) }
        draw.findViewById<View>(R.id.signature_done_button).performClick()
        // Done finishes the activity; waiting for that ensures its resultIntent is set before the
        // caller reads it.
        waitUntil { draw.isFinishing }
        return draw
    }

    /** The ids of the signatures the list shows. */
    private fun signatures(list: MultisignatureActivity): List<String> {
        // getSignatures and each item's getId are called by reflection, so the test needs no
        // import of those types; a missing method throws.
        val adapter = list.findViewById<RecyclerView>(R.id.multisignature_rv).adapter!!
        return (adapter.javaClass.getMethod("getSignatures").invoke(adapter) as List<*>)
            .map { it!!.javaClass.getMethod("getId").invoke(it) as String }
    }

    /** Opens the options of the listed signature and picks [title]. */
    private fun sheetAction(list: MultisignatureActivity, title: Int) {
        // Taps the first options button in the list, which is the single saved signature in the
        // only test that uses it.
        views(list.findViewById(R.id.multisignature_rv)).first { it.id == R.id.iv_options }.performClick()
        ShadowLooper.idleMainLooper()
        // The options sheet is the latest dialog still showing; its item is matched by the text of
        // the title resource.
        click(waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }.window!!.decorView, list.getString(title))
    }

    /** The view of the first field on the first page of [editor]. */
    private fun fieldView(editor: Activity): View {
        // Cast to FragmentActivity so that both the editor and the kiosk editor fit. The last page
        // fragment whose view is shown is taken, which skips pages that are off screen.
        val page = waitFor { (editor as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<PdfPageFragment>().lastOrNull { it.view?.isShown == true }?.view }
        return waitFor { views(page.findViewById(R.id.overlay_view)).firstOrNull { it.hasOnClickListeners() } }
    }

    /** A new document of the signed-in user with an initials field for Signer 1, sent to [EMAIL]: its id. */
    private fun initialsFieldSentToAlice(): String {
        // The document is uploaded by whoever is signed in (bob in the caller). The invite names
        // EMAIL as Signer 1, first in order.
        val id = uploadPdf()
        call(server, "PUT", "document/$id", """{"fields":[{"id":"f1","type":"initials","role":"Signer 1","json_attributes":
            |{"page_number":0,"x":50,"y":50,"width":60,"height":20,"required":true,"name":"Initials"}}]}""".trimMargin())
        call(server, "POST", "document/$id/invite", """{"to":[{"email":"$EMAIL","role":"Signer 1","order":1}],"from":"bob@example.com"}""")
        return id
    }

    /**
     * A document with no "signatures" key gives an empty list, so the template's count can be
     * checked as 0.
     */
    private fun savedSignatures(id: String): List<JsonObject> =
        JsonParser.parseString(call(server, "GET", "document/$id")).asJsonObject.getAsJsonArray("signatures")?.map { it.asJsonObject } ?: emptyList()

    /**
     * The signed-in user's saved signature; it has no "id" when none is saved.
     */
    private fun serverSignature() = JsonParser.parseString(call(server, "GET", "user/signature")).asJsonObject

    /**
     * The signed-in user's saved initials, compared with what a document received.
     */
    private fun serverInitials() = JsonParser.parseString(call(server, "GET", "user/initial")).asJsonObject
}
