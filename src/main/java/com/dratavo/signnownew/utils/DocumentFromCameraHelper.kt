/*
 * Prepares a timestamped file for a camera capture, exposes it through a FileProvider content Uri,
 * and saves its path in private shared preferences under a generated request code.
 * generateDataForMakeFileFromCamera creates the file, picks the code and stores the path under the
 * current user id joined with that code. getDataByRequestCode reads that path back and deletes the
 * entry, so it must run after generation, and each code resolves only once. isCameraRequestCode
 * lets callers recognise codes of this shape among other results.
 */
package com.dratavo.signnownew.utils

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.util.Log
import androidx.core.content.FileProvider
import com.dratavo.signnownew.data.entity.UserLocal
import java.io.File
import org.koin.core.KoinComponent

class DocumentFromCameraHelper : KoinComponent {

    private val context by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<Context>() }

    /**
     * The preferences file is private to the app and holds only the code-to-path entries written
     * below.
     */
    private val sharedPreferences by lazy { context.getSharedPreferences(SHARED_REF_NAME, Context.MODE_PRIVATE) }

    fun generateDataForMakeFileFromCamera(dir: String): CameraRequestData? {
        try {
            val dateTime = DateUtils.formatDateTimeSpaced(System.currentTimeMillis())
            val file = FileUtil.getCameraCreatedDocumentFile(dateTime, dir)
            val uri = FileProvider.getUriForFile(context, "com.signnow.android.appliance", file)

            // The path is stored before returning, so a later getDataByRequestCode with this code
            // can find it.
            val requestCode = gererateRequestCode()
            storePathForRequestCode(requestCode, file.path)
            return CameraRequestData(file.path, uri, requestCode)
        } catch (e: Exception) {
            Log.e("DocumentFromCameraHelper", "Could not prepare a file for the camera capture", e)
            return null
        }
    }

    private fun gererateRequestCode(): Int {
        // Joins the digits 3 and 7 with a random number from 68 to 99, so picking 85 gives "3785"
        // and 3785; results always fall in 3768..3799.
        val codeStrInt = (CAMERA_CODE.toString() + CAMERA_CODE_ADDITIONALLY_VAL.toString()) +
                (68..99).toList().random().toString()
        return codeStrInt.toInt()
    }

    fun getDataByRequestCode(requestCode: Int): CameraRequestData? {
        val path = getPathForRequestCode(requestCode)
        // An empty path means nothing is stored for this user and code, either never saved or
        // already read once.
        if (path != "") {
            val file = File(path)

            if (file.exists()) {
                val uri = FileProvider.getUriForFile(context, "com.signnow.android.appliance", file)
                return CameraRequestData(path, uri, requestCode)
            } else return null
        } else return null
    }

    private fun storePathForRequestCode(requestCode: Int, path: String?) {
        // The key is the user id text followed by the code, so user "u1" with code 3785 uses
        // "u13785", and users don't share entries.
        val key = getUserId() + requestCode.toString()
        sharedPreferences.edit().putString(key, path).apply()
    }

    private fun getPathForRequestCode(requestCode: Int): String {
        val key = getUserId() + requestCode.toString()
        val result = sharedPreferences.getString(key, "")
        // The entry is removed before the file is checked, so even a missing file uses up the
        // code.
        sharedPreferences.edit().remove(key).apply()
        return result ?: ""
    }

    private fun getUserId() =
        getKoin().get<UserLocal>().userId

    class CameraRequestData(
        val path: String,
        val uri: Uri,
        val requestCode: Int
    )

    companion object {

        private const val SHARED_REF_NAME = "dfgs52sdgae"
        private const val CAMERA_CODE = 3
        private const val CAMERA_CODE_ADDITIONALLY_VAL = 7


        /**
         * Any four-digit code starting with 3 then 7 passes, e.g. 3785 or 3701, while 378 and 4785
         * fail.
         */
        fun isCameraRequestCode(requestCode: Int): Boolean {
            val codeStrInt = requestCode.toString()
            return codeStrInt.length == 4
                    && (codeStrInt[0].toString() == CAMERA_CODE.toString())
                    && (codeStrInt[1].toString() == CAMERA_CODE_ADDITIONALLY_VAL.toString())
        }
    }
}
