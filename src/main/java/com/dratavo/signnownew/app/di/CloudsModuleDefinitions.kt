/*
 * Fills a Koin module with the cloud storage managers, an API client config and a qualified
 * cache-folder value. Entries declared with single are built lazily once per container and then
 * shared, while factory entries are rebuilt on every lookup.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.app.SignNowApp
import com.dratavo.signnownew.clouds.egnyte.EgnyteCloudManager
import com.dratavo.signnownew.clouds.googledrive.GoogleDriveCloudManager
import com.dratavo.signnownew.clouds.managers.api.ApiClientConfig
import com.dratavo.signnownew.clouds.managers.box.BoxCloudManager
import com.dratavo.signnownew.clouds.managers.one_drive.OneDriveCloudManager
import com.dratavo.signnownew.dropbox.DropboxManager
import com.dratavo.signnownew.clouds.salesforce.SalesforceCloudManager
import com.dratavo.signnownew.utils.LocalDocumentsCache
import org.koin.core.module.Module
import org.koin.core.qualifier.named

object CloudsModuleDefinitions : Function1<Module, Unit> {

    override fun invoke(module: Module) {
        module.registerDefinitions()
    }

    private fun Module.registerDefinitions() {
        single { BoxCloudManager("YOUR_BOX_CLIENT_ID", "YOUR_BOX_CLIENT_SECRET", "https://www.google.com.ua") }

        // Declared as factory, so each injection of DropboxManager gets its own instance rather
        // than a shared one.
        factory {
            DropboxManager("YOUR_DROPBOX_APP_KEY")
        }

        single {
            EgnyteCloudManager("YOUR_EGNYTE_API_KEY", "YOUR_EGNYTE_API_SECRET")
        }

        single {
            GoogleDriveCloudManager()
        }

        single {
            OneDriveCloudManager("YOUR_ONEDRIVE_CLIENT_ID")
        }

        factory {
            // Reads SignNowApp.app at each resolution, so that value must already be set whenever
            // ApiClientConfig is requested.
            ApiClientConfig(SignNowApp.app, "YOUR_CLIENT_ID")
        }

        single {
            SalesforceCloudManager(
                "https://login.salesforce.com/services/oauth2/success", "YOUR_SALESFORCE_CONSUMER_KEY",
                "com.dratavo.signnownew.clouds.salesforce.login"
            )
        }

        // Resolves LocalDocumentsCache from the same container on every lookup, so a definition
        // for it must be loaded before this qualified value is asked for.
        factory(named(CLOUD_FOLDER_KEY)) {
            val cache: LocalDocumentsCache = get()

            cache.getCloudsDocsCacheDir()
        }
    }
}
