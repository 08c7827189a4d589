package com.dratavo.signnownew.app.config.flags

import com.dratavo.signnownew.utils.helpers.isRelease

/**
 * Feature flags of a build (ApplianceFlags, ProdFlags).
 */
interface AppConfig {
    fun configKey(): String

    fun isFlagA(): Boolean
    fun isFlagC(): Boolean
    fun isFlagD(): Boolean
    fun isFlagE(): Boolean
    fun isFlagF(): Boolean
    fun isFlagG(): Boolean
    fun isFlagH(): Boolean
    fun isFlagI(): Boolean
    fun isFlagJ(): Boolean
    fun isFlagK(): Boolean
    fun isFlagL(): Boolean
    fun isFlagM(): Boolean
    fun isFlagN(): Boolean
    fun isFlagO(): Boolean

    fun i(): Boolean = isFlagI()
    fun k(): Boolean = isFlagK()
    fun m(): Boolean = isFlagM()

    /*
     * The callers' names for the flags. The builds only keep the letters, so which letter each name
     * stood for is inferred from what the appliance build (all off but E, F, J) should do: cloud
     * sources, signature export/import, Dropbox off; one signature (sign myself) on, and the push
     * token that the main screens register is revoked on logout.
     */
    fun isLogoutAllowed(): Boolean = isFlagJ()
    fun isCloudStorageEnabled(): Boolean = isFlagC()
    fun isExportImportSignaturesEnabled(): Boolean = isFlagD()
    fun isEnabled(): Boolean = isFlagG()
    fun shouldRefreshOnResume(): Boolean = isFlagH()
    fun isMultisignatureEnabled(): Boolean = isFlagL()
    val isSignMyself: Boolean
        get() = isFlagE()

    /** Debug tools run in non-release builds only; no flag stands for them. */
    fun isDebugMode(): Boolean = !isRelease()

    /**
     * No flag opens a plan feature by itself (which letter once did is not known), so the
     * subscription check always decides.
     */
    fun isAvailableInConfig(): Boolean = false

    /** DocumentParser reports a document it could not parse. */
    fun logError() = common.logging.base.analytics.logger.logError(configKey(), "document could not be parsed")
}
