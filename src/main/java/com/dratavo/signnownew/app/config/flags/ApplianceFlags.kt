/*
 * Fixed flag set for the appliance configuration, identified by the key "appliance_config". Each
 * getter returns a private field with a different letter than its own, so results must be read
 * through that mapping. Traced through it, only isFlagE, isFlagF and isFlagJ return true (via
 * flagF, flagA and flagB), and every other getter returns false. No field is reassigned within the
 * class, so the answers stay constant for an instance's lifetime.
 */
package com.dratavo.signnownew.app.config.flags

class ApplianceFlags : AppConfig {
    private var flagC: Boolean = false
    private var flagD: Boolean = false
    private var flagE: Boolean = false
    private var flagG: Boolean = false
    private var flagH: Boolean = false
    private var flagI: Boolean = false
    private var flagJ: Boolean = false
    private var flagL: Boolean = false
    private var flagM: Boolean = false
    private var flagN: Boolean = false
    private var flagO: Boolean = false

    private val flagA: Boolean = true
    private val flagB: Boolean = true
    private val flagF: Boolean = true

    private val configName = "appliance_config"

    override fun configKey(): String {
        return configName
    }

    /**
     * Reads flagE, not flagA; changing a field's value alters whichever getter reads it, so check
     * the mapping before editing.
     */
    override fun isFlagA(): Boolean {
        return flagE
    }

    override fun isFlagC(): Boolean {
        return flagN
    }

    override fun isFlagD(): Boolean {
        return flagI
    }

    override fun isFlagE(): Boolean {
        return flagF
    }

    override fun isFlagF(): Boolean {
        return flagA
    }

    override fun isFlagG(): Boolean {
        return flagL
    }

    override fun isFlagH(): Boolean {
        return flagH
    }

    override fun isFlagI(): Boolean {
        return flagC
    }

    override fun isFlagJ(): Boolean {
        return flagB
    }

    override fun isFlagK(): Boolean {
        return flagD
    }

    override fun isFlagL(): Boolean {
        return flagG
    }

    override fun isFlagM(): Boolean {
        return flagO
    }

    override fun isFlagN(): Boolean {
        return flagM
    }

    override fun isFlagO(): Boolean {
        return flagJ
    }
}
