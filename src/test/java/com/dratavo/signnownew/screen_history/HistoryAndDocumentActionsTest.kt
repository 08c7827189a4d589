package com.dratavo.signnownew.screen_history

import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.app
import com.dratavo.signnownew.click
import com.dratavo.signnownew.screen_main.mvvm.MainActivityMVVM
import com.dratavo.signnownew.signIn
import com.dratavo.signnownew.startServer
import com.dratavo.signnownew.texts
import com.dratavo.signnownew.uploadPdf
import com.dratavo.signnownew.views
import com.dratavo.signnownew.waitUntil
import com.signnow.android.appliance.R
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Signed in, with one uploaded PDF ("Lease"): its history, info and the action sheet's file jobs. */
@RunWith(RobolectricTestRunner::class)
class HistoryAndDocumentActionsTest {

    private val server = startServer()

    @Before
    fun upload() {
        signIn(server)
        uploadPdf("Lease.pdf")
    }

    @After
    fun stop() {
        server.stop()
    }

    @Test
    fun historyFromActionSheet() {
        val main = openMain()
        pickAction(main, "History")
        val history = Robolectric.buildActivity(HistoryActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitUntil { texts(history.findViewById<RecyclerView>(R.id.history_list)).contains("Document Upload") }
    }

    private fun openMain(): MainActivityMVVM {
        val main = Robolectric.buildActivity(MainActivityMVVM::class.java).setup().get()
        waitUntil { texts(main.window.decorView).contains("Lease") }
        return main
    }

    /** Opens the action sheet of the listed document and picks [action] in it. */
    private fun pickAction(main: MainActivityMVVM, action: String) {
        views(main.window.decorView).first { it.id == R.id.document_more }.performClick()
        ShadowLooper.idleMainLooper()
        click(ShadowDialog.getLatestDialog().window!!.decorView, action)
    }
}
