/*
 * Gives the string and spannable helpers a plain-argument form. Each function forwards to an
 * extension function of the same package, with the first argument as receiver, so the behaviour
 * lives only in those extensions.
 */
package com.dratavo.signnownew.utils.helpers

/** The file-name helpers of FileTextUtilsKt as an object, for callers that use the object form. */
object FileTextUtils {

    /**
     * JvmStatic lets Java call the object form as a static method.
     */
    @JvmStatic
    fun addFilenameToPathPDF(path: String, id: String?): String = path.addFilenameToPathPDF(id)
}

// The same helpers called with the string as the first argument.

fun addFilenameToPathPDF(path: String, id: String?): String = path.addFilenameToPathPDF(id)

fun replaceForbiddenSymbolsInFileName(fileName: String, replaceWith: String): String =
    fileName.replaceForbiddenSymbolsInFileName(replaceWith)

/**
 * The argument may be null and is passed on unchanged; the extension decides the answer for null.
 */
fun isEmptyTrimmed(text: String?): Boolean = text.isEmptyTrimmed()

fun isValidEmail(email: String): Boolean = email.isValidEmail()

fun getRotateAngleByPath(path: String?): Float = path.getRotateAngleByPath()

fun createFile(path: String): java.io.File = path.createFile()

fun bitmapFromBase64String(base64: String): android.graphics.Bitmap = base64.bitmapFromBase64String()

/**
 * Underline and bold both default to false when the caller leaves them out.
 */
fun android.text.SpannableString.clickText(
    subText: String,
    clickCallback: () -> Unit,
    underlineSubtext: Boolean = false,
    boldSubText: Boolean = false
): android.text.SpannableString = clickSubText(subText, clickCallback, underlineSubtext, boldSubText)

fun paintSubText(text: String, subText: String, colorResId: Int, appContext: android.content.Context): android.text.SpannableString =
    text.paintSubText(subText, colorResId, appContext)

/**
 * Same as paintSubText, but it starts from a SpannableString, through an extension on that
 * receiver type.
 */
fun paintText(text: android.text.SpannableString, subText: String, colorResId: Int, appContext: android.content.Context): android.text.SpannableString =
    text.paintSubText(subText, colorResId, appContext)
