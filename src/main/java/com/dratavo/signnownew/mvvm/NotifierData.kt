package com.dratavo.signnownew.mvvm

import android.content.Context

/**
 * A message a view model sends to its screen: a string resource or a literal text, shown as a
 * toast (TYPE_TOAST), an alert (TYPE_POPUP) or followed by a forced logout (TYPE_FORCE_LOGOUT).
 */
open class NotifierData(
    val messageRes: Int = -1,
    val message: String? = null,
    val type: Int = TYPE_TOAST
) {

    /** The literal text wins over the resource; an unset resource gives an empty text. */
    fun getMessage(context: Context): String =
        message ?: if (messageRes > 0) context.getString(messageRes) else ""

    fun getMessageOrEmpty(context: Context): String = getMessage(context)

    fun text(context: Context): String = getMessage(context)

    fun isToast(): Boolean = type == TYPE_TOAST

    fun asToast(): Boolean = isToast()

    fun isAlert(): Boolean = type == TYPE_POPUP

    fun asPopup(): Boolean = isAlert()

    fun isVisible(): Boolean = type == TYPE_TOAST || type == TYPE_POPUP

    fun shouldForceLogout(): Boolean = type == TYPE_FORCE_LOGOUT

    companion object {
        const val TYPE_TOAST = 0
        const val TYPE_POPUP = 1
        const val TYPE_FORCE_LOGOUT = 2
    }
}

class ErrorMessage(
    messageRes: Int,
    message: String? = null,
    type: Int = TYPE_TOAST
) : NotifierData(messageRes, message, type)
