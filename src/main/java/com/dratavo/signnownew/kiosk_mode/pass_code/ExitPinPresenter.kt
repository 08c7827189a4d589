/*
 * Presenter for the exit PIN screen. When attemptsLimit is called, it logs out through the
 * injected LogoutManager, and detaching the view clears the editor session.
 */
package com.dratavo.signnownew.kiosk_mode.pass_code

import android.app.Activity
import com.dratavo.signnownew.utils.managers.LogoutManager
import com.dratavo.signnownew.utils.editor.EditorSessionPreference
import org.koin.core.inject
import signnow.base.sn_base.mvp.BasePresenter

class ExitPinPresenter : BasePresenter<ExitPinView>() {

    private val logoutManager: LogoutManager by inject()

    private val editorSession: EditorSessionPreference by inject()

    fun attemptsLimit(activity: Activity) {
        logoutManager.logout(activity)
    }

    override fun onViewDetached() {
        editorSession.clear()
        super.onViewDetached()
    }
}
