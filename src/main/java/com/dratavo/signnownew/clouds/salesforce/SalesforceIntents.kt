package com.dratavo.signnownew.clouds.salesforce

import android.content.Context
import android.content.Intent
import com.dratavo.signnownew.Features
import com.dratavo.signnownew.screen_upgrade.openUpgradeScreen

object SalesforceIntents {

    /**
     * Creates an intent to open the Salesforce files main screen
     * If the Salesforce integration feature is not available, it opens the upgrade screen
     *
     * @param context The context required to create the next screen's intent
     * @return An intent to start either the main Salesforce screen or the upgrade screen
     */
    fun createMainIntent(context: Context): Intent {
        // When the feature is unavailable, the upgrade screen intent is returned in place of the
        // Salesforce screen.
        if (!Features.SALESFORCE_INTEGRATION.isFeatureAvailable()) {
            return context.openUpgradeScreen()
        }
        return Intent(context, SalesforceMainActivity::class.java).apply {
            // Mode 1 opens the file browser. The receiving screen reads this same key and value, so
            // changing either breaks that contract.
            putExtra(
                "MODE_KEY",
                1
            )
        }
    }

    /**
     * Creates an intent to open the Salesforce main screen in attachment mode
     * If the Salesforce integration feature is not available, it opens the upgrade screen
     */
    fun createAttachmentIntent(context: Context): Intent {
        if (!Features.SALESFORCE_INTEGRATION.isFeatureAvailable()) {
            return context.openUpgradeScreen()
        }
        return Intent(context, SalesforceMainActivity::class.java).apply {
            // Attachment mode uses a separate boolean extra and sets no MODE_KEY.
            putExtra("IS_ATTACHMENT_MODE", true)
        }
    }

    /**
     * Creates an intent to open the Salesforce Main screen with a specific file
     * If the Salesforce integration feature is not available, it opens the upgrade screen
     *
     * @param context The context required to create the next screen's intent
     * @param filePath The path of the file
     * @param fileName The name of the file
     * @return An intent to start either the main Salesforce screen with file information or the upgrade screen
     */
    fun createFileIntent(context: Context, filePath: String, fileName: String): Intent {
        if (!Features.SALESFORCE_INTEGRATION.isFeatureAvailable()) {
            return context.openUpgradeScreen()
        }
        return Intent(context, SalesforceMainActivity::class.java).apply {
            // Mode 2 opens a specific file, and path and name must travel together with it.
            putExtra("MODE_KEY", 2)
            putExtra("FILE_PATH", filePath)
            putExtra("FILE_NAME", fileName)
        }
    }
}
