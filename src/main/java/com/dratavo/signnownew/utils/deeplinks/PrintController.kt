/*
 * Sends a local file to the Android print framework unchanged. printFile builds a
 * PrintDocumentAdapter whose onLayout reports a single document with no page count and whose
 * onWrite copies the file's bytes into the print destination. It then hands the adapter to
 * PrintManager under a job name built from the app name. A failure in layout, in writing, in
 * closing the streams or in starting the job calls the optional errorCallback, and in the adapter
 * the framework callback is also told.
 */
package com.dratavo.signnownew.utils.deeplinks

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.PrintManager
import common.logging.base.analytics.logger.AnalyticsLogger
import com.dratavo.signnownew.utils.attachment.PrintData
import com.signnow.android.appliance.R
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class PrintController {

    fun printFile(data: PrintData, activity: Activity, errorCallback: () -> Unit) {
        // With a null file nothing is printed and errorCallback is not called; a null name becomes
        // empty.
        data.file?.let { printFile(it, data.name.orEmpty(), activity, errorCallback) }
    }

    /**
     * errorCallback can run more than once for one job, for example when the write fails and
     * closing the streams then throws.
     */
    fun printFile(f: File, name: String, activity: Activity, errorCallback: (() -> Unit)? = null) {
        val pda = object : PrintDocumentAdapter() {
            override fun onFinish() {
                super.onFinish()
            }

            // No pagination is done. Passing true to onLayoutFinished tells the framework the
            // content changed, so it goes on to call onWrite.
            override fun onLayout(
                oldAttributes: PrintAttributes,
                newAttributes: PrintAttributes,
                cancellationSignal: CancellationSignal,
                callback: LayoutResultCallback,
                extras: Bundle?
            ) {
                try {
                    if (cancellationSignal.isCanceled) {
                        callback.onLayoutCancelled()
                    } else {
                        val info = PrintDocumentInfo.Builder(name)
                            .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                            .build()
                        callback.onLayoutFinished(info, true)
                    }
                } catch (e: Exception) {
                    callback.onLayoutFailed(e.message)
                    errorCallback?.invoke()
                }
            }

            // The requested pages are ignored: the whole file is copied and ALL_PAGES is reported.
            override fun onWrite(
                pages: Array<out PageRange>,
                destination: ParcelFileDescriptor,
                cancellationSignal: CancellationSignal,
                callback: WriteResultCallback
            ) {
                var `in`: InputStream? = null
                var out: OutputStream? = null

                try {
                    `in` = FileInputStream(f)
                    out = FileOutputStream(destination.fileDescriptor)

                    // Copies in 1024-byte chunks until read returns -1; a 2500-byte file is read
                    // as 1024, 1024 and 452 bytes, and the next -1 ends the loop.
                    val buf = ByteArray(1024)
                    var bytesRead = 0
                    while (bytesRead != -1) {
                        bytesRead = `in`.read(buf)
                        if (bytesRead != -1) {
                            out.write(buf, 0, bytesRead)
                        }
                    }

                    callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
                } catch (ex: Exception) {
                    AnalyticsLogger.logError(tag, "error during prining", ex)
                    callback.onWriteFailed(ex.message)
                    errorCallback?.invoke()
                } finally {
                    // The output is flushed before closing. An IOException here still calls
                    // errorCallback, even after onWriteFinished has already been sent.
                    try {
                        `in`?.close()
                        out?.flush()
                        out?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                        errorCallback?.invoke()
                    }

                }
            }
        }

        // The job name is the app_name string, then " Document ", then name; with name "lease.pdf"
        // it ends in " Document lease.pdf". Null attributes leave the print settings to the user.
        try {
            val printManager = activity.getSystemService(Context.PRINT_SERVICE) as PrintManager
            printManager.print(
                activity.getString(R.string.app_name) + " Document " + name, pda, null
            )
        } catch (e: Exception) {
            // A failure to obtain the print service or start the job is reported only through
            // errorCallback.
            errorCallback?.invoke()
        }

    }

    companion object {
        /**
         * Used as the log tag when a write error is sent to AnalyticsLogger.
         */
        val tag = PrintController::class.simpleName
    }
}
