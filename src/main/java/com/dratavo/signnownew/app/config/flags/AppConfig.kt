package com.dratavo.signnownew.app.config.flags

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
}
