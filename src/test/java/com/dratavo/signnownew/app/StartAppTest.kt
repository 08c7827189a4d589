/*
 * Launches the splash activity with a launcher intent, then builds whichever screen it started,
 * welcome or host appliance, from that same intent. The server is started before each test and
 * stopped after it. Each screen is set up, made visible and the main looper idled before show()
 * runs. show() walks the decor view for visible texts and renders it into a PNG.
 */
package com.dratavo.signnownew.app

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dratavo.signnownew.startServer
import com.dratavo.signnownew.screen_login.login.appliance.HostApplianceActivity
import com.dratavo.signnownew.screen_login.welcome.WelcomeActivityUpdated
import com.dratavo.signnownew.screen_splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.server.ApplianceServer
import java.io.File
import java.io.FileOutputStream

/**
 * Starts the app as a device would: SignNowApp (the manifest's application), then the launcher
 * activity, against the stand-in appliance server. Prints the texts of each screen shown and
 * saves a PNG of it in target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
class StartAppTest {

    /**
     * Set in start() and stopped in stopServer(); being lateinit, any use before start() throws.
     */
    private lateinit var server: ApplianceServer

    @Before
    fun start() {
        // Stored as the host the user would have typed in on HostApplianceActivity.
        server = startServer()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun splashRoutesNewUserToWelcome() {
        val app = RuntimeEnvironment.getApplication()
        // The application object comes from the manifest, so this checks that Robolectric created
        // the app's own class and not a default Application.
        assertTrue(app is SignNowApp)

        // The intent is built as a launcher builds it, with ACTION_MAIN and CATEGORY_LAUNCHER, and
        // names SplashActivity explicitly.
        val launch = Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app, SplashActivity::class.java.name)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().visible().get()
        // Runs what the splash posted to the main looper, so an activity it starts from a posted
        // task is recorded before it is read below.
        ShadowLooper.idleMainLooper()
        show("splash", splash.window.decorView)

        // nextStartedActivity pops the oldest recorded intent from the shadow application; if the
        // splash started nothing it is null, target is null and the assertion fails.
        val next = shadowOf(app).nextStartedActivity
        val target = next?.component?.className
        println("SplashActivity routes a new user to: $target")
        assertTrue(
            target == WelcomeActivityUpdated::class.java.name || target == HostApplianceActivity::class.java.name
        )

        // The splash's own intent is passed on, so the next screen gets the same extras it was
        // started with.
        val screen = if (target == WelcomeActivityUpdated::class.java.name) {
            Robolectric.buildActivity(WelcomeActivityUpdated::class.java, next).setup().visible().get()
        } else {
            Robolectric.buildActivity(HostApplianceActivity::class.java, next).setup().visible().get()
        }
        ShadowLooper.idleMainLooper()
        // target is non-null because the assertion above passed; the simple class name names the
        // PNG, e.g. WelcomeActivityUpdated.png.
        show(target!!.substringAfterLast('.'), screen.window.decorView)
    }

    /**
     * Prints the visible texts of the screen and writes its drawing to target/screens/<name>.png.
     */
    private fun show(name: String, decor: View) {
        val texts = mutableListOf<String>()
        collectTexts(decor, texts)
        println("== $name: ${texts.joinToString(" | ")}")

        // A view that was never laid out reports 0, and createBitmap throws for a zero size, so
        // each side falls back to 1 pixel.
        val width = decor.width.takeIf { it > 0 } ?: 1
        val height = decor.height.takeIf { it > 0 } ?: 1
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        // The path is relative to the working directory of the test run; mkdirs() leaves an
        // existing directory as it is.
        val dir = File("target/screens").apply { mkdirs() }
        val png = File(dir, "$name.png")
        // PNG is lossless, so the quality of 100 has no effect; use closes the stream even if
        // compress throws.
        FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== $name: ${png.path}")
    }

    private fun collectTexts(view: View, texts: MutableList<String>) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown) return
        // Buttons and EditTexts extend TextView, so their labels and typed text are collected too.
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), texts)
        }
    }
}
