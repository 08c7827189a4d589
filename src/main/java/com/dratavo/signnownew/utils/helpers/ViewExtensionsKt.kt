/*
 * Top-level helpers that forward to ResourceUtils, KeyboardUtils and ActivityUtils, so every
 * resource here resolves against the application context. Several names share one body:
 * finishWithResult has three aliases and ActivityUtils.redirectIfNeeded two, so changing the
 * target changes them all.
 */
package com.dratavo.signnownew.utils.helpers

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.util.Base64
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.signnow.android.appliance.R
import java.io.ByteArrayOutputStream

fun View.show2() {
    visibility = View.VISIBLE
}

/**
 * Calls the one-argument dpToPixels with the receiver; it is not a call to itself, since this
 * extension takes no argument.
 */
fun Int.dpToPixels(): Int = dpToPixels(this)

fun getDp(value: Int): Int = dpToPixels(value)

fun getString(@StringRes res: Int): String = ResourceUtils.getString(res)

fun getString(@StringRes res: Int, vararg args: Any?): String = ResourceUtils.getString(res, *args)

fun getFormattedString(@StringRes res: Int, vararg args: Any?): String = ResourceUtils.getFormattedString(res, *args)

fun getColor(@ColorRes res: Int): Int = ResourceUtils.getColor(res)

fun resolveColor(@ColorRes res: Int): Int = ResourceUtils.getColor(res)

fun getDrawable(@DrawableRes res: Int) = ResourceUtils.getDrawable(res)

fun getDimen(@DimenRes res: Int): Int = ResourceUtils.getDimen(res)

fun getDimensionPixels(@DimenRes res: Int): Int = ResourceUtils.getDimensionPixels(res)

/**
 * A null view skips the call; otherwise the view's own context is used.
 */
fun hideKeyboard(view: View?) {
    view?.let { KeyboardUtils.hideKeyboard(it.context, it) }
}

fun hideKeyboard(context: Context?, view: View?) = KeyboardUtils.hideKeyboard(context, view)

fun showKeyboard(view: View) = KeyboardUtils.showKeyboard(view)

fun Context.showKeyboard() = KeyboardUtils.showKeyboard(this)

fun Activity.runAfterHidingKeyboard(view: View?, action: () -> Unit) = KeyboardUtils.hideKeyboardAndRun(this, view, action)

fun TextView.textString(): String = text.toString()

fun EditText.textAsString(): String = text.toString()

/** Runs the action when the keyboard's Done key is pressed; it tells whether the event was consumed. */
fun EditText.onActionDone(action: (TextView) -> Boolean) {
    // Any action other than Done returns false, so the event is left unconsumed.
    setOnEditorActionListener { view, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) action(view) else false
    }
}

fun Activity.finishWithResult(resultCode: Int, data: Intent? = null) {
    // The result is set before finish so it is delivered to the calling activity when this one
    // closes.
    setResult(resultCode, data)
    finish()
}

fun Activity.sendResult(resultCode: Int, data: Intent? = null) = finishWithResult(resultCode, data)

fun Activity.deliverResult(resultCode: Int, data: Intent? = null) = finishWithResult(resultCode, data)

fun Activity.finishCreateFolder(resultCode: Int, data: Intent? = null) = finishWithResult(resultCode, data)

fun Activity.setStatusBarColor(@ColorRes color: Int) = ActivityUtils.setStatusBarColor(this, color)

fun Activity.disableStatusBarColorChange(@ColorRes color: Int) = ActivityUtils.setStatusBarColor(this, color)

fun startActivitySafely(context: Context, intent: Intent) {
    try {
        // Only ActivityNotFoundException is caught and shown as a short toast; any other exception
        // thrown by startActivity reaches the caller.
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(context, R.string.no_available_applications, Toast.LENGTH_SHORT).show()
    }
}

fun Activity.safeStartActivityForResult(intent: Intent, requestCode: Int) =
    KeyboardUtils.startActivityForResultSafely(this, intent, requestCode)


/**
 * Kotlin's % keeps the dividend's sign: -4 % 2 is 0, so true; -3 % 2 is -1, so false.
 */
fun isEven(value: Int): Boolean = value % 2 == 0

/** The signature as an ARGB_8888 copy, so its PNG keeps the transparent background. */
fun Bitmap.prepareBitmap(): Bitmap = copy(Bitmap.Config.ARGB_8888, false)

fun bitmapToBase64(bitmap: Bitmap): String {
    val stream = ByteArrayOutputStream()
    // PNG is lossless, so the quality value 100 has no effect, and transparency is kept.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
    // Base64.DEFAULT breaks the text into lines of 76 characters and ends it with a newline.
    return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
}

fun redirectIfNeeded(activity: Activity): Boolean = ActivityUtils.redirectIfNeeded(activity)

/**
 * Same call as redirectIfNeeded, with the activity as the receiver.
 */
fun Activity.isInvalidState(): Boolean = ActivityUtils.redirectIfNeeded(this)

fun TextView.text(): String = text.toString()

/** Runs the validator on every editor action of the field; it tells whether the action was handled. */
fun addValidator(editText: EditText, validator: (TextView) -> Boolean) {
    editText.setOnEditorActionListener { view, _, _ -> validator(view) }
}
