/*
 * Classifies incoming intents by action and MIME type, and reads a path string from the first row
 * of a content resolver query on the intent's data URI.
 */
package com.dratavo.signnownew.utils.helpers

import android.content.ContentResolver
import android.content.Intent
import android.database.Cursor

object IntentUtils {

    @JvmStatic
    fun isImportIntent(intent: Intent): Boolean {
        return intent.action == "dratavo.import"
    }

    @JvmStatic
    fun isViewIntent(intent: Intent): Boolean {
        // A null action yields false.
        return intent.action?.let {
            it == Intent.ACTION_VIEW
        } ?: false
    }

    @JvmStatic
    fun isSendPdfIntent(intent: Intent): Boolean {
        return intent.action == Intent.ACTION_SEND && intent.type == "application/pdf"
    }

    @JvmStatic
    fun getDataPath(intent: Intent, contentResolver: ContentResolver): String {
        var cursor: Cursor? = null
        // Any exception, such as null data, no row or a null value hitting !!, is printed and
        // falls through to return the empty string; the cursor is still closed.
        try {
            cursor = contentResolver.query(intent.data!!, null, null, null, null)
            cursor?.moveToFirst()
            val index = cursor?.getColumnIndex("data1") ?: 0
            return cursor?.getString(index)!!
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return ""
    }
}

fun Intent.getDataPath(contentResolver: ContentResolver): String = IntentUtils.getDataPath(this, contentResolver)
