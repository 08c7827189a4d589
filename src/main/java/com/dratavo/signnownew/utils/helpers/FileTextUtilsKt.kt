/*
 * Groups string extensions for file paths, type checks, validation and styled text. The three type
 * lists mix file extensions and MIME types, so one contains check accepts either form. Path
 * helpers build names by plain concatenation and touch the disk only in createFile, deleteFile and
 * getRotateAngleByPath. The span helpers find the first occurrence of a substring and attach one
 * span over it. The SpannableString overloads change and return the same object, so calls can be
 * chained to layer colour and click on one text.
 */
package com.dratavo.signnownew.utils.helpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.media.ExifInterface
import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Base64
import android.util.Patterns
import android.view.View
import androidx.core.content.ContextCompat
import java.io.File
import java.io.FileNotFoundException
import java.util.regex.Pattern

/**
 * Counts the generic binary MIME type as PDF as well.
 */
val pdfTypes = arrayListOf("pdf", "application/pdf", "application/octet-stream")
val imageTypes = arrayListOf("jpg", "png", "image/jpg", "image/png", "image/jpeg")
val microsoftTypes = arrayListOf("docx", "doc", "application/docx", "application/doc", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/msword")

// Returns the existing file at this path; fails if it is missing or is a directory
fun String.createFile(): File {
    val file = File(this)
    if (!file.exists() || !file.isFile) throw FileNotFoundException("File was not created")
    return file
}

/**
 * Throws FileNotFoundException before deleting anything when the path is absent or names a
 * directory.
 */
fun String.deleteFile() {
    val file = File(this)

    if (!file.exists() || !file.isFile) throw FileNotFoundException("File not exist or it is folder")
    file.delete()
}

/**
 * Reads the EXIF orientation tag from the file at this path; only the three plain rotations map to
 * an angle, while undefined, normal and mirrored orientations all give 0.
 */
fun String?.getRotateAngleByPath(): Float {
    var rotateAngle = 0f

    if (this == null) return rotateAngle

    val exif = ExifInterface(this)

    when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)) {
        ExifInterface.ORIENTATION_ROTATE_90 -> rotateAngle = 90f
        ExifInterface.ORIENTATION_ROTATE_180 -> rotateAngle = 180f
        ExifInterface.ORIENTATION_ROTATE_270 -> rotateAngle = 270f
    }

    return rotateAngle
}

/**
 * A null receiver yields false because null == true is false; "  " yields true.
 */
fun String?.isEmptyTrimmed(): Boolean {
    return this?.trim()?.isEmpty() == true
}

fun String.isHtml(): Boolean {

    // Matches a paired open and close tag, a self-closing tag, or a named entity such as "&amp;";
    // any one match anywhere is enough.
    val htmlPattern = "(" + "\\<\\w+((\\s+\\w+(\\s*\\=\\s*(?:\".*?\"|'.*?'|[^'\"\\>\\s]+))?)+\\s*|\\s*)\\>" + ".*" + "\\</\\w+\\>" + ")|(" + "\\<\\w+((\\s+\\w+(\\s*\\=\\s*(?:\".*?\"|'.*?'|[^'\"\\>\\s]+))?)+\\s*|\\s*)/\\>" + ")|(" + "&[a-zA-Z][a-zA-Z0-9]+;" + ")"

    // DOTALL lets the ".*" between an open and a close tag cross line breaks, so "<b>\nx</b>"
    // matches.
    val pattern = Pattern.compile(htmlPattern, Pattern.DOTALL)
    val matcher = pattern.matcher(this)

    return matcher.find()
}

/**
 * Any text that Double parsing accepts counts, for example "-2.5" and "1e3"; "" and "1,5" give
 * false.
 */
fun String.isNumeric(): Boolean {
    return try {
        this.toDouble()
        true
    } catch (e: NumberFormatException) {
        false
    }

}

fun String.isValidEmail(): Boolean {
    return !this.trim().isBlank() && Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

fun String.toSpanned(): Spanned {
    // From API 24 legacy mode is passed explicitly; older releases use the one-argument form.
    val result: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(this)
    }
    return result
}

fun String.addPDFtypeToFilenameIfNeed(): String {
    // Checks containment rather than suffix, so "a.pdf.txt" is returned unchanged while "report"
    // becomes "report.pdf".
    return if (this.contains(".pdf")) this else "$this.pdf"
}

/**
 * Appends with no separator, so the receiver must already end with one; a null id is appended as
 * the text "null".
 */
fun String.addFilenameToPathPDF(id: String?): String {
    var stringBuilder = this
    stringBuilder += id
    stringBuilder += ".pdf"
    return stringBuilder
}

/**
 * Example: "FIRST_NAME" becomes "First Name". Each underscore-separated part must be non-empty,
 * since substring(0, 1) on an empty part throws.
 */
fun String.capWordsDividedByUnderscore(): String {
    return split("_").joinToString(" ") {
        it.substring(0, 1).toUpperCase() + it.substring(1).toLowerCase()
    }
}

/**
 * Base64.decode throws IllegalArgumentException on malformed input; DEFAULT mode tolerates line
 * breaks in the text.
 */
fun String.bitmapFromBase64String(): Bitmap {
    val decodedString = Base64.decode(this, Base64.DEFAULT)
    return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
}

/**
 * Unlike addFilenameToPathPDF this adds the "/" separator itself: "/dir" with "img" gives
 * "/dir/img.jpg".
 */
fun String.addFilenameToPathJPG(fileName: String): String {
    var stringBuilder = this
    stringBuilder += "/"
    stringBuilder += fileName
    stringBuilder += ".jpg"
    return stringBuilder
}

// Replaces the dots in the name part, keeping the last extension
fun String.replaceForbiddenSymbolsInFileName(replaceWith: String): String {
    // With no dot there is no extension, so the name is returned as it is.
    if (!this.contains(".")) return this
    // Example with "_": "my.doc.v2.pdf" splits into "my.doc.v2" and "pdf", giving "my_doc_v2.pdf".
    val extension = this.substringAfterLast(".")
    val fileName = this.substringBeforeLast(".")

    return fileName.replace(".", replaceWith) + "." + extension
}

fun String.insertAt(position: Int, insert: String): String {
    val string = this
    val length = string.length
    // A position equal to length is allowed and means append.
    if (position !in 0..length) throw java.lang.IllegalArgumentException("position=$position")

    val insertStringLength = insert.length
    if (insertStringLength == 0) return string

    if (position == 0) return insert + string
    if (position == length) return string + insert

    // Copies the head, the insert, then the tail into one buffer: "abcd".insertAt(2, "XY") gives
    // "abXYcd".
    val chars = CharArray(length + insertStringLength)
    string.toCharArray(chars, destinationOffset = 0, startIndex = 0, endIndex = position)
    insert.toCharArray(chars, position, 0, insertStringLength)
    string.toCharArray(chars, destinationOffset = position + insertStringLength, startIndex = position, endIndex = length)
    return String(chars)
}

/**
 * Bolds only the first occurrence of subText, which must be present for the span range to be
 * valid.
 */
fun String.boldSubtext(subText: String): SpannableString {
    val spannable = SpannableString(this)
    val startIndexOfLink = this.indexOf(subText)
    spannable.setSpan(StyleSpan(Typeface.BOLD), startIndexOfLink, startIndexOfLink + subText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannable
}

fun String.paintSubText(subText: String, colorResId: Int, appContext: Context): SpannableString {
    // Wraps the text in a new SpannableString and delegates to the overload below.
    return SpannableString(this).paintSubText(subText, colorResId, appContext)
}

/**
 * Mutates and returns this same object; the colour resource is resolved through the given context
 * at call time.
 */
fun SpannableString.paintSubText(subText: String, colorResId: Int, appContext: Context): SpannableString {

    val startIndexOfLink = this.indexOf(subText)
    val finishIndexOfLink = subText.length + startIndexOfLink

    this.setSpan(
        ForegroundColorSpan(ContextCompat.getColor(appContext, colorResId)),
        startIndexOfLink,
        finishIndexOfLink,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    return this
}

fun String.clickSubText(
    subText: String,
    clickCallback: () -> Unit,
    underlineSubtext: Boolean = false,
    boldSubText: Boolean = false
): SpannableString {
    return SpannableString(this).clickSubText(subText, clickCallback, underlineSubtext, boldSubText)
}

/**
 * Only the first occurrence of subText gets the span, and clickCallback runs each time that range
 * is tapped.
 */
fun SpannableString.clickSubText(
    subText: String,
    clickCallback: () -> Unit,
    underlineSubtext: Boolean = false,
    boldSubText: Boolean = false
): SpannableString {
    val clickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            clickCallback()
        }

        // super applies the link colour and underline; the two flags then decide underline and
        // fake bold.
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = underlineSubtext
            ds.isFakeBoldText = boldSubText
        }
    }

    val startIndexOfLink = this.indexOf(subText)
    this.setSpan(
        clickableSpan, startIndexOfLink, startIndexOfLink + subText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    return this
}
