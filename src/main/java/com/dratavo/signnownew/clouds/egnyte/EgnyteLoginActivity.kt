package com.dratavo.signnownew.clouds.egnyte

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.egnyte.androidsdk.auth.egnyte.EgnyteAuthResult
import com.egnyte.androidsdk.auth.egnyte.EgnyteAuth
import com.egnyte.androidsdk.auth.egnyte.EgnyteAuthRequest
import com.dratavo.signnownew.clouds.egnyte.screen.EgnyteFilesIntents
import com.dratavo.signnownew.utils.helpers.KeyboardUtils
import com.signnow.android.appliance.R
import org.koin.android.ext.android.inject

class EgnyteLoginActivity : AppCompatActivity() {

    private val egnyteCloudManager: EgnyteCloudManager by inject()
    /**
     * Defaults to -1 until the intent extras are read; -1 matches neither MODE_DEFAULT nor
     * MODE_FILE.
     */
    private var mode:Int = -1
    private var uploadFilePath: String? = null
    private var uploadFileName: String? = null
    private var isAttachmentMode: Boolean = false

    private fun fetchArguments(intent: Intent) {
        // A missing mode extra yields -1, so without attachment mode no file browser is started.
        mode = intent.getIntExtra(KEY_MODE, -1)
        uploadFilePath = intent.getStringExtra(KEY_FILE_PATH)
        uploadFileName = intent.getStringExtra(KEY_FILE_NAME)
        isAttachmentMode = intent.getBooleanExtra(KEY_IS_ATTACHMENT_MODE, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK){
            if (requestCode == EgnyteCloudManager.REQUEST_CODE && data != null) {
                // The browser opens only when the manager returns a stored auth result; on null,
                // the activity stays open.
                egnyteCloudManager.storeAuthResult(data, resultCode, this)?.run {
                    startEgnyteFilesActivity(this, mode, uploadFilePath, uploadFileName)
                    finish()
                }
        }
        }else {
            // A cancelled or failed sign-in closes the activity without opening the browser.
            finish()
        }


    }

    private fun startEgnyteFilesActivity(authResponse: EgnyteAuthResult, mode: Int, uploadFilePath: String?, uploadFileName: String?) {
        // The branches are checked in order, so attachment mode wins over any mode value. If no
        // branch matches, nothing starts but the activity still finishes.
        when {
            // Attachment mode
            isAttachmentMode -> {
                startActivity(EgnyteFilesIntents.intentWithFlag(this))
            }

            // Open root
            mode == MODE_DEFAULT -> {
                startActivity(EgnyteFilesIntents.intentForRoot(this))
            }

            // Open specific folder
            mode == MODE_FILE -> {
                val intent = uploadFilePath?.let { EgnyteFilesIntents.intentForPath(this, it, uploadFileName) }
                startActivity(intent)
            }
        }
        finish()
    }

    /**
     * Reads the extras before any auth step, because both the stored-result path and the
     * onActivityResult path depend on mode, the upload path and the name.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_egnyte_login)

        fetchArguments(intent)
        // The auth request is built from the manager's key and secret, but it is used only when no
        // stored auth result exists.
        val builder = EgnyteAuthRequest
                .Builder(egnyteCloudManager.getEgnyteKey(), egnyteCloudManager.getEgnyteSecret())

        if (KeyboardUtils.isNetworkAvailable(this)) {
            val authResult = egnyteCloudManager.getAuthResult(this)
            if (authResult != null) {
                startEgnyteFilesActivity(authResult, mode, uploadFilePath, uploadFileName)
                finish()
            } else {
                // The outcome arrives in onActivityResult under EgnyteCloudManager.REQUEST_CODE.
                EgnyteAuth.start(builder.build(), this, EgnyteCloudManager.REQUEST_CODE)
            }
        } else {
            // Without a network, only the toast is shown and the activity stays open.
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {

        /**
         * These values are readable from outside but can be set only inside this class, so callers
         * treat them as fixed intent keys and mode values.
         */
        var MODE_DEFAULT = 1
            private set
        var MODE_FILE = 2
            private set

        var KEY_MODE = "MODE_KEY"
            private set
        var KEY_FILE_PATH = "FILE_PATH"
            private set
        var KEY_FILE_NAME = "FILE_NAME"
            private set
        var KEY_IS_ATTACHMENT_MODE = "IS_ATTACHMENT_MODE"
            private set

    }

}
