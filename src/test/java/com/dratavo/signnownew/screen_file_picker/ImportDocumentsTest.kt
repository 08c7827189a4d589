/*
 * Checks importing a device file, a Word file and the sample through the main screen's add sheet,
 * each against its own signed-in server. addFromSheet grants storage and camera permissions, opens
 * the main screen and taps one sheet item. saveNewDocument plays the editor the import opened,
 * confirms the save prompt shown on back, and returns the document id from the editor's result.
 * The tests use that id to read the uploaded bytes from the server; the Word case expects no
 * editor at all.
 */
package com.dratavo.signnownew.screen_file_picker

import android.Manifest.permission.CAMERA
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.PDF
import com.dratavo.signnownew.app
import com.dratavo.signnownew.click
import com.dratavo.signnownew.screen_editor.activity.EditorActivity
import com.dratavo.signnownew.screen_editor.params.EditorParams
import com.dratavo.signnownew.screen_main.mvvm.MainActivityMVVM
import com.dratavo.signnownew.signIn
import com.dratavo.signnownew.startServer
import com.dratavo.signnownew.startMain
import com.dratavo.signnownew.texts
import com.dratavo.signnownew.utils.managers.DemoGuideManager
import com.dratavo.signnownew.views
import com.dratavo.signnownew.waitFor
import com.dratavo.signnownew.waitUntil
import com.dratavo.signnownew.view.dialogues.alert.SimpleAlertDialog
import com.signnow.android.appliance.R
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Signed in against the stand-in server, documents come in from the main screen's add sheet: the
 * picked file becomes a new document in the editor, whose save uploads it to the Documents list
 * (a Word file only with a plan); the sample opens from the server.
 */
@RunWith(RobolectricTestRunner::class)
class ImportDocumentsTest {

    private val server = startServer().also { signIn(it) }

    @After
    fun stop() {
        server.stop()
    }

    @Test
    fun fileFromDeviceIsUploadedToDocuments() {
        // Puts the PDF text in the storage root that the picker lists; mkdirs is needed because
        // the directory may not exist yet.
        File(Environment.getExternalStorageDirectory(), "contract.pdf").apply { parentFile!!.mkdirs() }.writeText(PDF)
        val main = addFromSheet(R.string.action_load_from_device)
        val pickerIntent = shadowOf(main).nextStartedActivity
        // The picker runs for real, built from the intent the main screen started.
        val picker = Robolectric.buildActivity(FilePickerActivity::class.java, pickerIntent).setup().get()
        // A RecyclerView binds no rows until it is measured and laid out, and
        // findViewHolderForAdapterPosition returns null before that.
        val list = picker.findViewById<RecyclerView>(R.id.files_list).apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Passes the picker's own result back to the main screen, as the system would when the
        // picker finishes.
        shadowOf(main).receiveResult(pickerIntent, Activity.RESULT_OK, shadowOf(picker).resultIntent)

        val id = saveNewDocument(main)
        waitUntil { "contract" in texts(main.window.decorView) }
        assertEquals(PDF, server.documentBytes(id).decodeToString())
    }

    @Test
    fun wordFileNeedsPlan() {
        File(Environment.getExternalStorageDirectory(), "offer.docx").apply { parentFile!!.mkdirs() }.writeText(PDF)
        val main = addFromSheet(R.string.action_load_from_device)
        val pickerIntent = shadowOf(main).nextStartedActivity
        // Skips the picker screen and names the file directly in the same extra the picker
        // returns.
        val result = Intent().putExtra(FilePickerActivity.EXTRA_FILE_PATH, Environment.getExternalStorageDirectory().path + "/offer.docx")
        shadowOf(main).receiveResult(pickerIntent, Activity.RESULT_OK, result)
        val message = app.getString(R.string.error_convert_docx_premium)
        // The message may appear as a toast or as text on the screen, so either one passes.
        waitUntil { ShadowToast.getTextOfLatestToast() == message || message in texts(main.window.decorView) }
        assertEquals(null, shadowOf(main).nextStartedActivity) // no editor opens
    }

    @Test
    fun sampleDocumentOpens() {
        // Registers the PDF on the server as the sample of the first demo guide, which the sheet's
        // sample item opens.
        server.addSample(DemoGuideManager.getDemoGuides().first().demoGuideUid, "Sample", PDF.toByteArray())
        val main = addFromSheet(R.string.action_sample)
        val editor = waitFor { shadowOf(main).nextStartedActivity }
        // The editor is never built; the params in its intent already carry the id of the document
        // made on the server.
        val id = editor.getParcelableExtra<EditorParams>("fvnsvkmls")!!.documentId!!
        assertEquals(PDF, server.documentBytes(id).decodeToString())
        waitUntil { "Sample" in texts(main.window.decorView) }
    }
}

/** Opens the main screen and picks [action] in its add sheet. */
fun addFromSheet(action: Int): MainActivityMVVM {
    // Granted up front so no permission prompt stands between the sheet tap and the activity it
    // starts.
    shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, CAMERA)
    val main = startMain().get()
    waitFor { views(main.window.decorView).firstOrNull { it.id == R.id.fab_documents_add } }.performClick() // of the folder shown
    waitFor { ShadowDialog.getLatestDialog() }
    // Taps the view in the sheet whose text is the action's string.
    click(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(action))
    return main
}

/** The new document opens in the editor; leaving it, the user saves it: answers its id. */
fun saveNewDocument(main: Activity): String {
    val editorIntent = waitFor { shadowOf(main).nextStartedActivity }
    val editor = Robolectric.buildActivity(EditorActivity::class.java, editorIntent).setup().get()
    // Back on a new document brings up a SimpleAlertDialog; its positive button saves the document
    // and lets the editor finish.
    editor.onBackPressed()
    waitFor { editor.supportFragmentManager.fragments.filterIsInstance<SimpleAlertDialog>().firstOrNull()?.view }
        .findViewById<View>(R.id.positive_button).performClick()
    waitUntil { editor.isFinishing }
    // Forwards the editor's result, so the main screen reacts as it would on a real return.
    shadowOf(main).receiveResult(editorIntent, Activity.RESULT_OK, shadowOf(editor).resultIntent)
    return shadowOf(editor).resultIntent.getStringExtra("DOCUMENT_ID_KEY")!!
}
