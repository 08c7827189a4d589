/*
 * onCreate stores the application in static fields, starts Koin with the appliance modules, then
 * runs the start-up updaters in a fixed order. Anything resolved through Koin must come after
 * startKoin.
 */
package com.dratavo.signnownew.app

import android.app.Application
import android.content.Context
import com.dratavo.signnownew.app.di.signNowApplianceModules
import com.dratavo.signnownew.utils.workers.DocumentParser
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/**
 * The application: starts Koin with the appliance modules, then runs the one-off start-up updaters.
 */
class SignNowApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set first, so the companion's fields are filled before Koin starts or any updater runs.
        app = this
        context = this
        appContext = applicationContext
        startKoin {
            androidContext(this@SignNowApp)
            modules(signNowApplianceModules)
        }
        // In this order, after Koin is started.
        Update455.update()
        Update490.update()
        UpdateAppliance120.update()
        ForceConditionalUpdater.updateConditionalDocuments()
    }

    override fun onTerminate() {
        stopKoin()
        super.onTerminate()
    }

    companion object {
        lateinit var app: SignNowApp
        lateinit var context: Context
        var appContext: Context? = null

        /**
         * True while Update455 downloads the root and shared folders again.
         */
        @Volatile
        private var dataUpdating: Boolean = false

        /**
         * Resolved from Koin on first access, so it needs onCreate to have set app and started
         * Koin.
         */
        val documentParser: DocumentParser by lazy { app.getKoin().get<DocumentParser>() }

        fun applyFlag(value: Boolean) {
            dataUpdating = value
        }
    }
}
