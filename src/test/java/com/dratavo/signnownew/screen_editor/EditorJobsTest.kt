/*
 * Runs the editor and its field, signature, kiosk and protected-document screens against the test
 * server, with the user signed in and synced before each test. Screens are chained by hand: each
 * started intent is taken from a shadow's queue and built into its activity. The result intent is
 * fed back with receiveResult, as the system would. Documents are set up over raw server calls,
 * often by a second user who invites the signed-in one as Signer 1. Outcomes are checked in the
 * server's JSON for the document. Private helpers at the end touch the page overlay, field popups
 * and text tool.
 */
package com.dratavo.signnownew.screen_editor

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ListView
import android.widget.RadioButton
import android.widget.SeekBar
import android.view.ViewGroup
import android.graphics.drawable.BitmapDrawable
import androidx.fragment.app.FragmentActivity
import com.dratavo.signnownew.app
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.PrefilledValuesActivity
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.text_field.CreateTextFieldActivity
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.dratavo.signnownew.BlankWebViewActivity
import com.dratavo.signnownew.PASSWORD
import com.dratavo.signnownew.EMAIL
import com.dratavo.signnownew.PDF
import com.dratavo.signnownew.await
import com.dratavo.signnownew.call
import com.dratavo.signnownew.click
import com.dratavo.signnownew.signIn
import com.dratavo.signnownew.logIn
import androidx.fragment.app.DialogFragment
import com.dratavo.signnownew.startServer
import com.dratavo.signnownew.tapActionItem
import com.dratavo.signnownew.texts
import com.dratavo.signnownew.uploadPdf
import com.dratavo.signnownew.views
import com.dratavo.signnownew.waitFor
import com.dratavo.signnownew.waitUntil
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.calculated.CreateCalculatedFieldActivity
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.text_field.validators_list.ValidatorListActivity
import com.dratavo.signnownew.screen_upgrade.UpgradeActivity
import com.dratavo.signnownew.screen_options.mvvm.SettingsSigningSessionsActivity
import com.dratavo.signnownew.screen_editor.activity.EditorActivity
import com.dratavo.signnownew.screen_editor.activity.TextToolActivity
import com.dratavo.signnownew.screen_main.OpenDocumentManager
import com.dratavo.signnownew.view.dialog.InputTextDialog
import com.dratavo.signnownew.view.dialogs.MenuItemType
import com.dratavo.signnownew.Features
import com.dratavo.signnownew.kiosk_mode.KioskSettingsActivity
import com.dratavo.signnownew.screen_kiosk_editor.KioskEditorActivity
import com.dratavo.signnownew.screen_main.fragment.documents.protected_docs.ProtectedDocumentsFragment
import com.dratavo.signnownew.view.dialogs.SelectToolDialog
import com.dratavo.signnownew.view.dialogues.alert.SimpleAlertDialog
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.network.ApiHelper
import com.dratavo.signnownew.openMain
import com.dratavo.signnownew.utils.attachment.LogoutManager2
import com.dratavo.signnownew.utils.attachment.LogoutMode
import com.dratavo.signnownew.screen_multisignature.MultisignatureActivity
import com.signnow.android.appliance.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.server.ApplianceServer

/** Editor jobs around the document: saved signatures, preparing fields, protected documents, kiosk. */
@RunWith(RobolectricTestRunner::class)
class EditorJobsTest : KoinComponent {

    private lateinit var server: ApplianceServer

    @Before
    fun start() {
        server = startServer()
        signIn(server)
        // A full sync runs first so the folders exist locally before documents are uploaded or
        // opened.
        await(get<SyncRepository>().sync(true))
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun drawnSignatureReachesServerAndComesBackInList() {
        // The list's intent is returned so the same list can be reopened to see the saved
        // signature.
        val intent = drawSavedSignature()
        val reopened = Robolectric.buildActivity(MultisignatureActivity::class.java, intent).setup().get()
        val rv = reopened.findViewById<RecyclerView>(R.id.multisignature_rv)
        // The adapter's type is not named here, so getSignatures is read by reflection; waitFor
        // retries while the list is still empty.
        val signatures = waitFor { (rv.adapter!!.javaClass.getMethod("getSignatures").invoke(rv.adapter) as List<*>).takeIf { it.isNotEmpty() } }
        assertEquals(1, signatures.size)
        // The server returns the drawn signature, so it was uploaded, not only listed locally.
        assertNotNull(await(get<ApiHelper>().getDrawSignature(false)).id)
    }

    @Test
    fun ownerAddsTextFieldAndSaves() {
        // addFieldAndSave uploads a PDF, opens it, places the field, saves, and returns the only
        // field the server keeps.
        assertEquals("text", addFieldAndSave(MenuItemType.TEXT_FIELD) { it.findViewById<EditText>(R.id.et_label).setText("Name") }["type"].asString)
    }

    /** The owner picks a validator for a text field; the signer's value that breaks it is refused with its message, a good one kept. */
    @Test
    fun textFieldGetsValidatorPickedFromListThatRefusesAValueBreakingIt() {
        val id = uploadPdf()
        // download gives the folder id and local path that openDocument takes along with the
        // document id.
        val (folderId, path) = download(id)
        // An empty activity to start the editor from, so its started intent can be read.
        val host = Robolectric.buildActivity(BlankWebViewActivity::class.java).setup().get()
        get<OpenDocumentManager>().openDocument(host, id, folderId, path)
        // The controller is kept, not just the activity, so the owner's editor can be taken
        // through pause, stop and destroy later.
        val owner = Robolectric.buildActivity(EditorActivity::class.java, waitFor { shadowOf(host).nextStartedActivity }).setup()
        val field = addFieldAndSave(MenuItemType.TEXT_FIELD, id, owner.get()) { screen ->
            click(screen.window.decorView, "Text validation")
            val intent = waitFor { shadowOf(screen).nextStartedActivity }
            val list = Robolectric.buildActivity(ValidatorListActivity::class.java, intent).setup().get()
            waitFor { views(list.window.decorView).firstOrNull { it is TextView && it.text == "Letters" } }
            click(list.window.decorView, "Letters")
            // Hands the list's result to the field screen as onActivityResult would receive it.
            shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, shadowOf(list).resultIntent)
            assertEquals("Letters", screen.findViewById<TextView>(R.id.tv_validator_subtext).text.toString())
        }
        // Checked on the JSON text, so it holds wherever the server puts validator_id.
        assertTrue(field.toString(), "\"validator_id\":\"letters\"" in field.toString())

        owner.pause().stop().destroy() // it closed after saving
        // The invite for the second user as Signer 1 is sent straight to the server.
        call(server, "POST", "document/$id/invite", """{"to":[{"email":"bob@example.com","role":"Signer 1","order":1}],"from":"$EMAIL"}""")
        // Switching to the second user, whose sync then stores the invited document.
        signIn(server, "bob@example.com")
        await(get<SyncRepository>().sync(true))
        val editor = openEditor(id)
        val page = waitFor { editor.supportFragmentManager.fragments.filterIsInstance<PdfPageFragment>().firstOrNull()?.view }
        // The first view on the overlay with a click listener is taken as the text field.
        waitFor { views(page.findViewById(R.id.overlay_view)).firstOrNull { it.hasOnClickListeners() } }.performClick()
        val tool = Robolectric.buildActivity(TextToolActivity::class.java, waitFor { shadowOf(editor).nextStartedActivity }).setup().get()
        tool.findViewById<EditText>(R.id.edit_text).setText("Room 12")
        tool.findViewById<View>(R.id.done).performClick()
        // The letters-only validator refuses a value with digits and shows its message, and the
        // tool stays open for another try.
        assertEquals("Enter letters only.", ShadowToast.getTextOfLatestToast())
        tool.findViewById<EditText>(R.id.edit_text).setText("Alice")
        tool.findViewById<View>(R.id.done).performClick()
        // An accepted value comes back to the editor under extra_text.
        assertEquals("Alice", shadowOf(tool).resultIntent.getStringExtra("extra_text"))
    }

    @Test
    fun ownerAddsCheckboxFieldAndSaves() {
        assertEquals("checkbox", addFieldAndSave(MenuItemType.CHECKBOX_FIELD)["type"].asString)
    }

    @Test
    fun ownerAddsAttachmentFieldAndSaves() {
        assertEquals("attachment", addFieldAndSave(MenuItemType.ATTACHMENT_FIELD)["type"].asString)
    }

    @Test
    fun ownerAddsDropdownFieldWithOptionsAndSaves() {
        // Options are typed one per line.
        val field = addFieldAndSave(MenuItemType.DROPDOWN_FIELD) { it.findViewById<EditText>(R.id.et_dropdown_options).setText("Red\nBlue") }
        assertEquals("enumeration", field["type"].asString)
        // Checked on the JSON text, so it holds wherever the options are nested.
        assertTrue(field.toString(), "Blue" in field.toString())
    }

    /** The prefilled value is picked from NONE and the options, or typed only with custom values allowed; both reach the server. */
    @Test
    fun dropdownPrefilledValueIsPickedFromItsOptionsOrTypedWithCustomValues() {
        val field = addFieldAndSave(MenuItemType.DROPDOWN_FIELD) { screen ->
            screen.findViewById<EditText>(R.id.et_dropdown_options).setText("Central Station\nHarbor Gate")
            pickPrefilled(screen) { list ->
                waitUntil { texts(list).filter { it.isNotEmpty() } == listOf("NONE", "Central Station", "Harbor Gate") }
                assertTrue(views(list).none { it.id == R.id.et_custom_prefilled_value })
                click(list, "Harbor Gate")
            }
            assertEquals("Harbor Gate", screen.findViewById<TextView>(R.id.tv_prefilled_text).text.toString())
            // Ticking custom values lets typePrefilled enter a value that is not one of the
            // options.
            screen.findViewById<View>(R.id.cb_dropdown_custom_option).performClick()
            typePrefilled(screen, "Airport Terminal 2")
        }
        val attributes = field["json_attributes"].asJsonObject
        // custom_defined_option is read as an int, 1 for ticked.
        assertEquals("Airport Terminal 2" to 1, attributes["prefilled_text"].asString to attributes["custom_defined_option"].asInt)
    }

    /** A typed prefilled value goes when custom values are unticked again: the saved field has none. */
    @Test
    fun typedPrefilledValueIsNotSavedWithoutCustomValues() {
        val field = addFieldAndSave(MenuItemType.DROPDOWN_FIELD) { screen ->
            screen.findViewById<EditText>(R.id.et_dropdown_options).setText("English\nGerman")
            screen.findViewById<View>(R.id.cb_dropdown_custom_option).performClick()
            typePrefilled(screen, "Finnish")
            // Unticking after typing has to drop the typed value.
            screen.findViewById<View>(R.id.cb_dropdown_custom_option).performClick()
        }
        val attributes = field["json_attributes"].asJsonObject
        // prefilled_text may be absent, hence ?. giving null, and custom_defined_option is 0 when
        // unticked.
        assertEquals(null to 0, attributes["prefilled_text"]?.asString to attributes["custom_defined_option"].asInt)
    }

    /** A dropdown saved as the editor sends it (its options and custom values allowed) lists them to its signer, who types an own value on one document and picks an option on another; the server keeps each. */
    @Test
    fun signersDropdownListsTheSavedOptionsAndTakesATypedValueOrAPick() {
        // trimMargin drops the leading | of the second line, so the JSON is one object.
        val stop = """{"type":"enumeration","role":"Signer 1","page_number":0,"x":50,"y":50,"width":200,"height":20,"name":"Stop",
            |"label":"Stop","enumeration_options":["Central Station","Harbor Gate"],"custom_defined_option":true}""".trimMargin()
        // Two documents with the same field: the first gets a typed value, the second a picked
        // option; each value is checked on its own document.
        asSigner(stop, stop).zip(listOf("Pier 9", "Harbor Gate")).forEach { (id, value) ->
            val editor = openEditor(id)
            tap(editor, "Stop")
            val page = editor.supportFragmentManager.fragments.filterIsInstance<PdfPageFragment>().single()
            // The dropdown dialog is in the page fragment's child fragment manager under the tag
            // dropdown, not the activity's.
            val dialog = waitFor { (page.childFragmentManager.findFragmentByTag("dropdown") as? DialogFragment)?.dialog as AlertDialog? }
            val list = dialog.listView
            assertEquals(listOf("Central Station", "Harbor Gate"), (0 until list.adapter.count).map { list.adapter.getItem(it).toString() })
            // Pier 9 is not an option, so it is typed in the dialog's text box and confirmed;
            // otherwise item 1, Harbor Gate, is clicked.
            if (value == "Pier 9") {
                views(dialog.window!!.decorView).filterIsInstance<EditText>().single().setText(value)
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            } else list.performItemClick(null, 1, 0)
            // The editor's tools manager lives in a Koin scope keyed by the document id; saving
            // waits until it reports a local change.
            waitUntil { getKoin().getScope(id).get<EditorToolsManager>().hasLocalChanges() }
            saveAndClose(editor)
            // The server keeps filled values under texts, one entry for the single field.
            val texts = JsonParser.parseString(call(server, "GET", "document/$id")).asJsonObject["texts"].asJsonArray
            assertEquals(value, texts.single().asJsonObject["data"].asString)
        }
    }

    /** A role named in a field screen's role picker is stored and given to the field on the server. */
    @Test
    fun newRoleNamedInThePickerIsSavedWithTheField() {
        val field = addFieldAndSave(MenuItemType.CHECKBOX_FIELD) { screen ->
            click(screen.window.decorView, "Add role")
            // The add-role dialog is a fragment tagged add_role on the field screen.
            val dialog = waitFor { (screen as FragmentActivity).supportFragmentManager.findFragmentByTag("add_role")?.view }
            dialog.findViewById<EditText>(R.id.et).setText("Witness")
            dialog.findViewById<View>(R.id.positive_button).performClick()
            // The new role is then listed and already checked.
            waitUntil { views(screen.window.decorView).any { it is RadioButton && it.text == "Witness" && it.isChecked } }
        }
        assertEquals("Witness", field["role"].asString)
    }

    /** A placed text field's label edited from its popup is the label on the server after Save. */
    @Test
    fun editedTextFieldLabelIsSaved() {
        val id = uploadPdf()
        val editor = openEditor(id)
        // The first field is placed at 60, 60.
        addField(editor, MenuItemType.TEXT_FIELD, 60f) { it.findViewById<EditText>(R.id.et_label).setText("Name") }
        fieldAction(editor, "Name", R.id.edit)
        val intent = waitFor { shadowOf(editor).nextStartedActivity }
        val screen = Robolectric.buildActivity(CreateTextFieldActivity::class.java, intent).setup().get()
        screen.findViewById<EditText>(R.id.et_label).setText("Full name")
        tapActionItem(screen, "OK")
        // The edited field goes back to the editor as the screen's result, as onActivityResult
        // would deliver it.
        shadowOf(editor).receiveResult(intent, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        saveAndClose(editor)
        assertEquals("Full name", fields(id).single().asJsonObject["json_attributes"].asJsonObject["label"].asString)
    }

    /** A field removed from its popup is not on the server after Save. */
    @Test
    fun removedFieldIsNotSaved() {
        val id = uploadPdf()
        val editor = openEditor(id)
        addField(editor, MenuItemType.TEXT_FIELD, 60f) { it.findViewById<EditText>(R.id.et_label).setText("Name") }
        // The second field goes lower, at 200, so the two do not overlap and each can be touched
        // by its label.
        addField(editor, MenuItemType.TEXT_FIELD, 200f) { it.findViewById<EditText>(R.id.et_label).setText("Licence scan") }
        fieldAction(editor, "Licence scan", R.id.remove)
        saveAndClose(editor)
        assertEquals(listOf("Name"), fields(id).map { it.asJsonObject["json_attributes"].asJsonObject["label"].asString })
    }

    @Test
    fun ownerAddsRadioGroupAndSaves() {
        val field = addFieldAndSave(MenuItemType.RADIO_FIELD) { it.findViewById<EditText>(R.id.et_label).setText("Size") }
        // A new radio group starts with two options.
        assertEquals(listOf("Option 1", "Option 2"), field["radio"].asJsonArray.map { it.asJsonObject["value"].asString })
    }

    @Test
    fun radioOptionAddedToTheGroupIsSaved() {
        val field = addFieldAndSave(MenuItemType.RADIO_FIELD) {
            it.findViewById<EditText>(R.id.et_label).setText("Size")
            // Add option appends the next numbered option to the two.
            it.findViewById<View>(R.id.tv_add_option).performClick()
        }
        assertEquals(listOf("Option 1", "Option 2", "Option 3"), field["radio"].asJsonArray.map { it.asJsonObject["value"].asString })
    }

    /** A second user invited to a document with the owner's radio group gets it listed on the main screen, picks an option and the server keeps it. */
    @Test
    fun ownersRadioGroupIsPickedByTheInvitedSigner() {
        val id = uploadPdf()
        val owner = startEditor(id)
        addFieldAndSave(MenuItemType.RADIO_FIELD, id, owner.get()) { it.findViewById<EditText>(R.id.et_label).setText("Size") }
        owner.pause().stop().destroy() // it closed after saving
        call(server, "POST", "document/$id/invite", """{"to":[{"email":"bob@example.com","role":"Signer 1","order":1}],"from":"$EMAIL"}""")
        // Clearing all data signs the owner out, so the invited user's sign-in starts with nothing
        // stored.
        await(get<LogoutManager2>().logout(LogoutMode.ClearAllData))
        signIn(server, "bob@example.com")
        // The main screen is opened on form before the editor.
        openMain("form")
        val editor = openEditor(id)
        // The options show as RadioButtons on the page.
        waitFor { views(editor.window.decorView).filterIsInstance<RadioButton>().firstOrNull { it.text == "Option 2" } }.performClick()
        waitUntil { getKoin().getScope(id).get<EditorToolsManager>().hasLocalChanges() }
        saveAndClose(editor)
        val radios = JsonParser.parseString(call(server, "GET", "document/$id")).asJsonObject["radiobuttons"].asJsonArray.single().asJsonObject["radio"].asJsonArray
        // single requires that exactly one option is checked.
        assertEquals("Option 2", radios.map { it.asJsonObject }.single { it["checked"].asBoolean }["value"].asString)
    }

    /** The owner places a check mark, then one below and right of it, drags that one and resizes it in place; the server keeps where each was put and dropped. */
    @Test
    fun ownerPlacesToolsAnywhereAndADraggedOneLandsWhereDroppedAndStaysWhenResized() {
        val id = uploadPdf()
        val editor = openEditor(id)
        // The first mark goes at 60, 60 and the second at 150, 200.
        tapAddMenu(editor, MenuItemType.INSERT_CHECK_MARK, 60f, 60f)
        tapAddMenu(editor, MenuItemType.INSERT_CHECK_MARK, 150f, 200f)
        val overlay = overlay(editor) as ViewGroup
        // Both marks have to be on the overlay before the drag.
        waitUntil { overlay.childCount == 2 }
        val t = SystemClock.uptimeMillis()
        // Down at 165, 215 lands inside the second mark, then the move and up are 30 pixels right
        // and down.
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 30f, MotionEvent.ACTION_UP to 30f)
            .forEach { (action, d) -> overlay.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 165f + d, 215f + d, 0)) }
        val bitmap = (overlay.rootView.findViewById<ImageView>(R.id.iv_page).drawable as BitmapDrawable).bitmap
        val views = (0..1).map { overlay.getChildAt(it) }.map { it.x to it.y }
        // Each mark is expected 8 pixels right of and below its tap: 60 gives 68, and 150, 200
        // gives 158, 208, which the 30-pixel drag moves to 188, 238.
        assertEquals(listOf(68f to 68f, 188f to 238f), views)
        // A tap at 195, 245 falls inside the moved mark and opens its popup.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { overlay.dispatchTouchEvent(MotionEvent.obtain(t, t, it, 195f, 245f, 0)) }
        views(waitFor { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing } }.contentView)
            .first { it.id == R.id.adjust_size }.performClick()
        val width = overlay.getChildAt(1).width
        // Raises the size by 20 from wherever the bar stands.
        editor.findViewById<SeekBar>(R.id.size_seek_bar).run { progress += 20 }
        waitUntil { overlay.getChildAt(1).width > width }
        // Resizing has to leave both marks at the same positions.
        assertEquals(views, (0..1).map { overlay.getChildAt(it) }.map { it.x to it.y })
        saveAndClose(editor)
        val checks = JsonParser.parseString(call(server, "GET", "document/$id")).asJsonObject["checks"].asJsonArray.map { it.asJsonObject }
        // Overlay positions are turned into page units: x times 612 over the page bitmap's width,
        // y times 792 over its height, rounded; e.g. x 188 on a bitmap 1224 pixels wide gives 94.
        assertEquals(views.map { (x, y) -> Math.round(x * 612 / bitmap.width) to Math.round(y * 792 / bitmap.height) },
            checks.map { it["x"].asInt to it["y"].asInt })
    }

    @Test
    fun calculatedFieldNeedsPremiumPlan() {
        val id = uploadPdf()
        val editor = openEditor(id)
        // Without a premium plan the add menu starts the upgrade screen instead of the field
        // screen.
        assertEquals(UpgradeActivity::class.java.name, pickFromAddMenu(editor, MenuItemType.CALCULATED_FIELD).component?.className)
        // The plan only counts after syncUser has read it back, and the same editor then offers
        // the field.
        server.addSubscription(EMAIL, "business_premium_monthly", false, null)
        await(get<SyncRepository>().syncUser())
        // The same editor and document are reused, so the id matches the one already open.
        val field = addFieldAndSave(MenuItemType.CALCULATED_FIELD, id, editor) { it.findViewById<EditText>(R.id.et_create_cf_formula).setText("2*3+1") }
        assertEquals("calculated" to "2*3+1", field["type"].asString to field["json_attributes"].asJsonObject["formula"].asString)
    }

    /** The fields placed before in the same session are offered in a calculated field's formula, which reaches the server. */
    @Test
    fun calculatedFieldOffersTheFieldsPlacedInTheSessionAndIsSaved() {
        server.addSubscription(EMAIL, "business_premium_monthly", false, null)
        await(get<SyncRepository>().syncUser())
        val id = uploadPdf()
        val editor = openEditor(id)
        addField(editor, MenuItemType.TEXT_FIELD, 60f)
        addField(editor, MenuItemType.TEXT_FIELD, 200f)
        addField(editor, MenuItemType.CALCULATED_FIELD, 340f) { screen ->
            val formula = screen.findViewById<EditText>(R.id.et_create_cf_formula)
            // Typing { opens the suggestions popup; waitFor repeats the typing until a popup is
            // showing.
            val popup = waitFor { formula.setText("{"); shadowOf(app).latestPopupWindow?.takeIf { it.isShowing } }
            val offered = views(popup.contentView).filterIsInstance<ListView>().single().adapter
            // Fields get default names from their type and count: Text_1, Text_2, and later
            // Calculated_1.
            assertEquals(listOf("Text_1", "Text_2"), (0 until offered.count).map { offered.getItem(it).toString() })
            formula.setText("{Text_1}*{Text_2}")
        }
        saveAndClose(editor)
        val saved = fields(id).map { it.asJsonObject["json_attributes"].asJsonObject }
        assertEquals(listOf("Text_1", "Text_2", "Calculated_1"), saved.map { it["name"].asString })
        assertEquals("{Text_1}*{Text_2}", saved.last()["formula"].asString)
    }

    @Test
    fun protectedDocumentUnlocksWithPasswordAndOpens() {
        server.addUser("bob@example.com", PASSWORD)
        server.addProtectedDocument("bob@example.com", EMAIL, "Lease", PDF.toByteArray(), "1234")
        await(get<SyncRepository>().syncUser())
        val host = Robolectric.buildActivity(BlankWebViewActivity::class.java).setup().get()
        // commitNow adds the protected-documents list to the host at once, without waiting for the
        // looper.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, ProtectedDocumentsFragment()).commitNow()
        waitUntil { "Lease" in texts(host.window.decorView) }
        click(host.window.decorView, "Lease")
        // The password dialog is a child of some fragment in the host; the first one holding it is
        // used.
        val dialog = waitFor { host.supportFragmentManager.fragments.firstNotNullOfOrNull { f -> f.childFragmentManager.fragments.filterIsInstance<InputTextDialog>().firstOrNull()?.view } }
        dialog.findViewById<EditText>(R.id.et).setText("1234")
        dialog.findViewById<View>(R.id.positive_button).performClick()
        // The right password starts the editor.
        assertEquals(EditorActivity::class.java.name, waitFor { shadowOf(host).nextStartedActivity }.component?.className)
    }

    @Test
    fun kioskEditorOpensAfterPasscodeIsSet() {
        // Kiosk mode needs the business plan, which syncUser reads.
        server.addSubscription(EMAIL, "business_monthly", false, null)
        await(get<SyncRepository>().syncUser())
        assertTrue(Features.KIOSK_MODE.isFeatureAvailable())
        val id = uploadPdf()
        val (folderId, path) = download(id)
        val host = Robolectric.buildActivity(BlankWebViewActivity::class.java).setup().get()
        get<OpenDocumentManager>().openKioskSettings(host, id, folderId, path)
        val settings = Robolectric.buildActivity(KioskSettingsActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The passcode is typed twice; each time waitFor fetches the current pin field and the
        // looper is idled so the screen moves on.
        repeat(2) { waitFor { settings.findViewById<EditText>(R.id.pin_view) }.also { it.setText("1234"); ShadowLooper.idleMainLooper() } }
        waitFor { settings.findViewById<View>(R.id.btn_kiosk_start) }.performClick()
        val kiosk = Robolectric.buildActivity(KioskEditorActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        // The kiosk editor's renderer has to report one item.
        assertEquals(1, waitFor { kiosk.getMainPdfRenderer()?.renderItemsCount })
    }

    @Test
    fun signerAcceptsElectronicConsentBeforeSigning() {
        // The second user owns the document that follows.
        signIn(server, "bob@example.com")
        val id = uploadPdf()
        // The document carries the electronic_consent_support tag and one required text field for
        // Signer 1.
        call(server, "PUT", "document/$id", """{"tags":[{"name":"electronic_consent_support"}],"fields":[{"type":"text","role":"Signer 1",
            |"json_attributes":{"page_number":0,"x":50,"y":50,"width":200,"height":20,"required":true,"name":"Name"}}]}""".trimMargin())
        call(server, "POST", "document/$id/invite", """{"to":[{"email":"$EMAIL","role":"Signer 1","order":1}],"from":"bob@example.com"}""")
        val invite = JsonParser.parseString(call(server, "GET", "document/$id")).asJsonObject["field_invites"].asJsonArray[0].asJsonObject["id"].asString
        // Creates the consent record for the invite on the server; its id is used below to read
        // its status.
        val consent = JsonParser.parseString(call(server, "POST", "document/$id/field_invite/$invite/electronic_consent")).asJsonObject["consent_id"].asString
        // Back to the invited user before the sync.
        logIn()
        await(get<SyncRepository>().sync(true))
        val editor = openEditor(id)
        val dialog = waitFor { editor.supportFragmentManager.findFragmentByTag("consent") as? DialogFragment }
        (waitFor { dialog.dialog } as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val path = "document/$id/field_invite/$invite/electronic_consent/$consent"
        // Accepting in the consent dialog has to set consent_status on the server.
        waitUntil { JsonParser.parseString(call(server, "GET", path)).asJsonObject["consent_status"].asBoolean }
    }

    @Test
    fun calculatedFieldShowsSavesAndFollowsItsInputs() {
        // total multiplies qty by price and keeps one decimal.
        val id = asSigner(field("text", "qty", 50) + "," + field("text", "price", 100) + "," +
            field("calculated", "total", 150, ""","formula":"{qty}*{price}","precision":1""")).single()
        val editor = openEditor(id)
        fill(editor, "qty", "3")
        fill(editor, "price", "12.5")
        // 3 times 12.5 gives 37.5.
        waitUntil { "37.5" in shown(editor) }
        // Editing the filled 3 goes through its popup; the text tool opens holding the old value.
        val edit = editPopupTool(editor, "3")
        assertEquals("3", edit.getStringExtra("extra_text"))
        val tool = Robolectric.buildActivity(TextToolActivity::class.java, edit).setup().get()
        tool.findViewById<EditText>(R.id.edit_text).setText("4")
        tool.findViewById<View>(R.id.done).performClick()
        shadowOf(editor).receiveResult(edit, Activity.RESULT_OK, shadowOf(tool).resultIntent)
        // With qty changed to 4 the total is 4 times 12.5, 50.0.
        waitUntil { "50.0" in shown(editor) }
        saveAndClose(editor)
        waitUntil { "\"data\":\"50.0\"" in call(server, "GET", "document/$id") }
    }

    /** An input changed and saved at once, again and again: each time the editor closes with the new result on the server, and no error shows. */
    @Test
    fun inputChangedAndSavedAtOnceSavesItsNewResult() {
        val doc = field("text", "qty", 50) + "," + field("calculated", "total", 100, ""","formula":"{qty}*2","precision":1""")
        // Three documents get the same change, so the input is changed and saved three times in a
        // row.
        asSigner(doc, doc, doc).forEach { id ->
            val editor = openEditor(id)
            fill(editor, "qty", "4")
            // 4 times 2 shows 8.0; after the change to 6 the saved result must be 12.0.
            waitUntil { "8.0" in shown(editor) }
            val edit = editPopupTool(editor, "4")
            val tool = Robolectric.buildActivity(TextToolActivity::class.java, edit).setup().get()
            tool.findViewById<EditText>(R.id.edit_text).setText("6")
            tool.findViewById<View>(R.id.done).performClick()
            shadowOf(editor).receiveResult(edit, Activity.RESULT_OK, shadowOf(tool).resultIntent)
            saveAndClose(editor)
            waitUntil { "\"data\":\"12.0\"" in call(server, "GET", "document/$id") }
        }
        // Null means no toast was shown at any point in the test.
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    /** Discard in the unsaved-changes question leaves the editor: the text typed is neither saved nor shown when it opens again. */
    @Test
    fun discardLeavesTheEditorWithoutSaving() {
        val id = asSigner(field("text", "Name", 50)).single()
        val editor = openEditor(id)
        fill(editor, "Name", "Draft")
        // Back with unsaved changes asks first; its negative button discards.
        editor.onBackPressed()
        waitFor { editor.supportFragmentManager.fragments.filterIsInstance<SimpleAlertDialog>().firstOrNull()?.view }
            .findViewById<View>(R.id.negative_button).performClick()
        waitUntil { editor.isFinishing }
        val again = openEditor(id)
        waitUntil { "Name" in shown(again) }
        // Neither the reopened page nor the server's document has the draft.
        assertTrue("Draft" !in shown(again) && "Draft" !in call(server, "GET", "document/$id"))
    }

    @Test
    fun prefilledFieldShowsItsTextOpensTheTextToolWithItAndIsSaved() {
        // The field already has a prefilled_text attribute on the server.
        val id = asSigner(field("text", "Address", 50, ""","prefilled_text":"Harbour Road 7"""")).single()
        val editor = openEditor(id)
        waitUntil { "Harbour Road 7" in shown(editor) }
        assertEquals("Harbour Road 7", editPopupTool(editor, "Harbour Road 7").getStringExtra("extra_text"))
        saveAndClose(editor)
        // Saving without typing stores the prefilled text as the field's data.
        waitUntil { "\"data\":\"Harbour Road 7\"" in call(server, "GET", "document/$id") }
    }

    /** Unchecking the checkbox leaves its field to check again; the text field conditional on it follows. */
    @Test
    fun uncheckedCheckboxCanBeCheckedAgainAndItsConditionalFieldFollows() {
        // Reason depends on agree: it is shown only while agree is true.
        val reason = field("text", "Reason", 100, ""","conditional":true,"dependency":{"operator":"is_true","parent":[{"field_name":"agree"}]}""")
        val editor = openEditor(asSigner(field("checkbox", "agree", 50) + "," + reason).single())
        waitUntil { "agree" in shown(editor) }
        assertTrue("Reason" !in shown(editor))
        tap(editor, "agree")
        // Once checked, the box shows its mark instead of the agree label, and Reason appears.
        waitUntil { "Reason" in shown(editor) && "agree" !in shown(editor) }
        // The first clickable view that is not a TextView is taken as the check mark; tapping it
        // unchecks.
        views(overlay(editor)).first { it.hasOnClickListeners() && it !is TextView }.performClick()
        waitUntil { "agree" in shown(editor) && "Reason" !in shown(editor) }
        tap(editor, "agree")
        waitUntil { "Reason" in shown(editor) }
    }

    /** With the setting off a second "Full name" field opens the empty text tool; on, it gets the first one's text. */
    @Test
    fun autofillFillsASameLabelFieldOnlyWithTheSettingOn() {
        val names = field("text", "Full name", 50) + "," + field("text", "Full name", 100)
        // Two documents with the same pair of Full name fields; the first is signed with autofill
        // off.
        val (off, on) = asSigner(names, names)
        openEditor(off).also {
            fill(it, "Full name", "Ines Duarte")
            tap(it, "Full name")
            // With the setting off, the second field's text tool opens without extra_text.
            assertEquals(null, waitFor { shadowOf(it).nextStartedActivity }.getStringExtra("extra_text"))
        }
        // One tap toggles autofill on for the second document.
        Robolectric.buildActivity(SettingsSigningSessionsActivity::class.java).setup().get()
            .findViewById<View>(R.id.sn_setting_auto_fill_fields).performClick()
        val editor = openEditor(on)
        fill(editor, "Full name", "Ines Duarte")
        tap(editor, "Full name")
        // Both fields on the second document show the typed name.
        waitUntil { shown(editor).count { it == "Ines Duarte" } == 2 }
    }

    /** With "Use saved signature" on, a tap on a signature field places the default saved signature: no list opens. */
    @Test
    fun signatureFieldTakesTheDefaultSavedSignatureWithTheSettingOn() {
        val id = asSigner(field("signature", "Sign here", 50)).single()
        drawSavedSignature()
        // The default saved signature has to exist before the setting is turned on.
        turnOn(R.id.sn_setting_use_saved_signature)
        val editor = openEditor(id)
        tap(editor, "Sign here")
        waitUntil { getKoin().getScope(id).get<EditorToolsManager>().hasLocalChanges() }
        // No started activity means no signature list opened.
        assertNull(shadowOf(editor).nextStartedActivity)
        saveAndClose(editor)
        val saved = JsonParser.parseString(call(server, "GET", "document/$id")).asJsonObject.getAsJsonArray("signatures").single()
        // The placed signature's data equals the user's saved signature on the server.
        assertEquals(JsonParser.parseString(call(server, "GET", "user/signature")).asJsonObject["data"], saved.asJsonObject["data"])
    }

    /** With "Long date format" on, the add menu's date is today's in the long format, shown and saved. */
    @Test
    fun todaysDateShowsAndSavesInTheLongFormatWithTheSettingOn() {
        turnOn(R.id.sn_setting_long_form_data)
        val id = uploadPdf()
        val editor = openEditor(id)
        tapAddMenu(editor, MenuItemType.INSERT_CURRENT_DATE)
        // Long format is the full month name, two-digit day and four-digit year, in English.
        val today = SimpleDateFormat("MMMM dd, yyyy", Locale.ENGLISH).format(Date())
        waitUntil { today in shown(editor) }
        saveAndClose(editor)
        waitUntil { "\"data\":\"$today\"" in call(server, "GET", "document/$id") }
    }

    /** With "Focus next field" on, Done in a field's text tool zooms the page to the next empty field. */
    @Test
    fun finishingAFieldMovesToTheNextEmptyOneWithTheSettingOn() {
        turnOn(R.id.sn_setting_focus_next_field)
        // The second field is placed far down, at 600, so it starts off screen.
        val id = uploadPdf().also { call(server, "PUT", "document/$it", """{"fields":[${field("text", "First", 50)},${field("text", "Second", 600)}]}""") }
        val editor = openEditor(id)
        fill(editor, "First", "Ada")
        val onScreen = { text: String -> views(overlay(editor)).first { it is TextView && it.text.trim() == text }.getGlobalVisibleRect(Rect()) }
        // getGlobalVisibleRect is true while any part is visible; the page has moved once Second
        // shows and the filled Ada does not.
        waitUntil { onScreen("Second") && !onScreen("Ada") }
    }

    /** Turns the setting [id] on in the editor's settings page. */
    private fun turnOn(id: Int) {
        // A new settings screen is opened on each call and the setting tapped once, so it flips
        // from whatever it was.
        Robolectric.buildActivity(SettingsSigningSessionsActivity::class.java).setup().get().findViewById<View>(id).performClick()
    }

    /** Draws a signature in the My signatures list, as the user saves one: the list's intent. */
    private fun drawSavedSignature(): Intent {
        // is_initials is set to false; the same intent is returned for reopening the list.
        val intent = Intent(RuntimeEnvironment.getApplication(), MultisignatureActivity::class.java).putExtra("is_initials", false)
        val list = Robolectric.buildActivity(MultisignatureActivity::class.java, intent).setup().get()
        // Waits for the Add new signature entry and taps it to open the drawing screen.
        waitFor { views(list.window.decorView).firstOrNull { it is TextView && it.text == "Add new signature" } }.performClick()
        val drawIntent = waitFor { shadowOf(list).nextStartedActivity }
        // The drawing screen's class is read from the started intent.
        @Suppress("UNCHECKED_CAST")
        val draw = Robolectric.buildActivity(Class.forName(drawIntent.component!!.className) as Class<Activity>, drawIntent).setup().get()
        val pad = draw.findViewById<View>(R.id.signature_draw_view)
        val t = SystemClock.uptimeMillis()
        // One stroke from 10, 5 through 60, 30 and 120, 60, lifted at 150, 75: y is always half of
        // x.
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_MOVE to 120f, MotionEvent.ACTION_UP to 150f)
            .forEach { (action, x) -> pad.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, x / 2, 0)) }
        draw.findViewById<View>(R.id.signature_done_button).performClick()
        // The drawing screen finishes once the signature is saved.
        waitUntil { draw.isFinishing }
        return intent
    }

    /** A field of [type] for Signer 1 named and labelled [name] at [y], with more json_attributes [attrs]. */
    private fun field(type: String, name: String, y: Int, attrs: String = "") = """{"type":"$type","role":"Signer 1","json_attributes":
        |{"page_number":0,"x":50,"y":$y,"width":200,"height":20,"name":"$name","label":"$name"$attrs}}""".trimMargin()

    /** Bob puts the fields of each of [docs] on a new document and invites the user to sign it: the documents' ids. */
    private fun asSigner(vararg docs: String): List<String> {
        // The second user uploads and invites, so the signed-in user becomes a signer.
        signIn(server, "bob@example.com")
        val ids = docs.map { fields ->
            uploadPdf().also {
                // Each string is placed as the body of the fields array, so it may hold several
                // comma-joined fields.
                call(server, "PUT", "document/$it", """{"fields":[$fields]}""")
                call(server, "POST", "document/$it/invite", """{"to":[{"email":"$EMAIL","role":"Signer 1","order":1}],"from":"bob@example.com"}""")
            }
        }
        // Back to the signed-in user, synced so the invited documents are stored locally.
        logIn()
        await(get<SyncRepository>().sync(true))
        return ids
    }

    /**
     * Waits for the first page fragment's view, then returns its overlay.
     */
    private fun overlay(editor: EditorActivity): View =
        waitFor { editor.supportFragmentManager.fragments.filterIsInstance<PdfPageFragment>().firstOrNull()?.view }.findViewById(R.id.overlay_view)

    /** The texts on the page of [editor] (a text tool's text ends in a space where it breaks). */
    private fun shown(editor: EditorActivity) = texts(overlay(editor)).map { it.trim() }

    /** Taps the field or filled text that shows [text] on the page of [editor]. */
    private fun tap(editor: EditorActivity, text: String) {
        // The text view may not take clicks itself, so the walk goes up through parents to the
        // first clickable one; first throws if none is.
        waitFor { views(overlay(editor)).firstOrNull { it is TextView && it.text.trim() == text } }
            .let { v -> generateSequence(v) { it.parent as? View }.first { it.isClickable } }.performClick()
        // Runs what the click posted before the caller looks for its result.
        ShadowLooper.idleMainLooper()
    }

    /** Taps the field labelled [label] in [editor] and types [text] in the text tool it opens. */
    private fun fill(editor: EditorActivity, label: String, text: String) {
        tap(editor, label)
        // The text tool is taken from the editor's queue and its result fed back; the wait below
        // shows it was applied on the page.
        val intent = waitFor { shadowOf(editor).nextStartedActivity }
        val tool = Robolectric.buildActivity(TextToolActivity::class.java, intent).setup().get()
        tool.findViewById<EditText>(R.id.edit_text).setText(text)
        tool.findViewById<View>(R.id.done).performClick()
        shadowOf(editor).receiveResult(intent, Activity.RESULT_OK, shadowOf(tool).resultIntent)
        waitUntil { text in shown(editor) }
    }

    /** Taps the text [text] filled in [editor], then Edit in its popup: the text tool that opens. */
    private fun editPopupTool(editor: EditorActivity, text: String): Intent {
        tap(editor, text)
        // The popup is the showing window the shadow application recorded last.
        views(waitFor { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing } }.contentView)
            .first { it.id == R.id.edit }.performClick()
        return waitFor { shadowOf(editor).nextStartedActivity }
    }

    /** On the document [id] in [editor], adds a field for Signer 1 through [item]'s screen ([fill] sets the rest), saves: the field the server keeps. */
    private fun addFieldAndSave(item: MenuItemType, id: String = uploadPdf(), editor: EditorActivity = openEditor(id),
                                fill: (Activity) -> Unit = {}): JsonObject {
        // Default arguments run left to right: uploadPdf first, then openEditor with that id. The
        // field is placed at 60, 60.
        addField(editor, item, 60f, fill)
        saveAndClose(editor)
        // single fails unless the server keeps exactly one field.
        return fields(id).single().asJsonObject
    }

    /** In [editor], tapping the page at ([y], [y]), adds a field for Signer 1 through [item]'s screen ([fill] sets the rest). */
    private fun addField(editor: EditorActivity, item: MenuItemType, y: Float, fill: (Activity) -> Unit = {}) {
        val intent = pickFromAddMenu(editor, item, y)
        // The field screen's class is read from the intent the add menu started.
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        // Signer 1 is picked before fill runs, so fill may pick another role.
        waitFor { views(screen.window.decorView).firstOrNull { it is TextView && it.text == "Signer 1" } }.performClick()
        fill(screen)
        tapActionItem(screen, "OK")
        // The screen's result goes back to the editor as the system would deliver it.
        shadowOf(editor).receiveResult(intent, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        ShadowLooper.idleMainLooper()
    }

    private fun fields(id: String) = JsonParser.parseString(call(server, "GET", "document/$id")).asJsonObject.getAsJsonArray("fields")

    /** Touches the field showing [text] on the page of [editor] as its owner places fields, and taps [action] in its popup. */
    private fun fieldAction(editor: EditorActivity, text: String, action: Int) {
        // Owner-side fields react through touch listeners, not clicks, so the walk goes up to the
        // first view with one.
        val field = waitFor { views(overlay(editor)).firstOrNull { it is TextView && it.text.trim() == text } }
            .let { v -> generateSequence(v) { it.parent as? View }.first { shadowOf(it).onTouchListener != null } }
        val t = SystemClock.uptimeMillis()
        // 5, 5 lies inside the field view's own coordinates.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { field.dispatchTouchEvent(MotionEvent.obtain(t, t, it, 5f, 5f, 0)) }
        views(waitFor { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing } }.contentView)
            .first { it.id == action }.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Taps the prefilled value of the dropdown [screen], lets [pick] choose in the prefilled values screen, taps its OK. */
    /** Types [value] as the dropdown's own prefilled value (custom values ticked) and picks it. */
    private fun typePrefilled(screen: Activity, value: String) {
        pickPrefilled(screen) { list ->
            waitFor { views(list).firstOrNull { it.id == R.id.et_custom_prefilled_value } as EditText? }.setText(value)
            // Tapping the row ticks its checkbox; the wait checks that the row's first child is
            // ticked.
            views(list).first { it.id == R.id.view_that_handle_click }.performClick()
            waitUntil { (views(list).first { it.id == R.id.view_that_handle_click } as ViewGroup).getChildAt(0).let { (it as CheckBox).isChecked } }
        }
        // The typed value then shows as the dropdown's prefilled text.
        assertEquals(value, screen.findViewById<TextView>(R.id.tv_prefilled_text).text.toString())
    }

    /**
     * Taps the prefilled value line and builds the prefilled values screen from the intent it
     * starts. pick chooses within that screen's content view, OK confirms, and the result goes
     * back to the dropdown screen.
     */
    private fun pickPrefilled(screen: Activity, pick: (View) -> Unit) {
        screen.findViewById<View>(R.id.tv_prefilled_text).performClick()
        val intent = waitFor { shadowOf(screen).nextStartedActivity }
        val picker = Robolectric.buildActivity(PrefilledValuesActivity::class.java, intent).setup().get()
        pick(picker.findViewById(android.R.id.content))
        tapActionItem(picker, "OK")
        shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
    }
}

/** Taps the first page of [editor] as its owner (at [y], [y]) and picks [item] of the add menu: answers the screen it starts. */
fun pickFromAddMenu(editor: EditorActivity, item: MenuItemType, y: Float = 60f): Intent {
    // The page is tapped at y, y.
    tapAddMenu(editor, item, y, y)
    return waitFor { shadowOf(editor).nextStartedActivity }
}

/** Taps the first page of [editor] as its owner at ([x], [y]) and picks [item] of the add menu. */
fun tapAddMenu(editor: EditorActivity, item: MenuItemType, x: Float = 60f, y: Float = 60f) {
    // Waits until the first page fragment has a view.
    val page = waitFor { editor.supportFragmentManager.fragments.filterIsInstance<PdfPageFragment>().firstOrNull()?.takeIf { it.view != null } }
    val overlay = page.requireView().findViewById<View>(R.id.overlay_view)
    // Touches are ignored until the overlay has its touch listener, so the wait comes before
    // dispatching.
    waitFor { shadowOf(overlay).onTouchListener }
    val t = SystemClock.uptimeMillis()
    listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { overlay.dispatchTouchEvent(MotionEvent.obtain(t, t, it, x, y, 0)) }
    // Idles the main looper for one second of time, so delayed work from the tap runs.
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    // Takes the newest SelectToolDialog that is added.
    val dialog = waitFor { page.childFragmentManager.fragments.filterIsInstance<SelectToolDialog>().lastOrNull()?.takeIf { it.isAdded } }
    val menu = (dialog.dialog as AlertDialog).listView
    // The menu position is found by comparing each item with the item's title string; first throws
    // if it is not offered.
    menu.performItemClick(null, (0 until menu.adapter.count).first { menu.adapter.getItem(it) == editor.getString(item.title) }, 0)
    ShadowLooper.idleMainLooper()
}
