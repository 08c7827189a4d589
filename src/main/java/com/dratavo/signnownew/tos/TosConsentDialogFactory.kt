package com.dratavo.signnownew.tos

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * The terms dialog with the caller's actions, as TosManager builds it.
 */
object TosConsentDialogFactory {
    fun create(
        context: Context,
        onAgree: () -> Unit,
        onOpenTos: () -> Unit,
        onOpenPrivacy: () -> Unit
    ): AlertDialog = TosManager.createTosDialog(context, onAgree, onOpenTos, onOpenPrivacy)
}
