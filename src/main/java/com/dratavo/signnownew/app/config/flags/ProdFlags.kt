/*
 * Fixed flag set for the production configuration under the key "prod_config", using the same
 * getter-to-field letter mapping as ApplianceFlags. Traced through it, isFlagE, isFlagF and
 * isFlagJ return false (via flagF, flagA and flagB), and every other getter returns true, the
 * exact opposite of the appliance results. No field is reassigned within the class, so the values
 * never change after construction.
 */
package com.dratavo.signnownew.app.config.flags

class ProdFlags : AppConfig {
    /**
     * flagA, flagB and flagF are the only false fields; they feed isFlagF, isFlagJ and isFlagE
     * respectively.
     */
    private var flagA: Boolean = false
    private var flagB: Boolean = false
    private val flagC: Boolean = true
    private val flagD: Boolean = true
    private val flagE: Boolean = true
    private var flagF: Boolean = false
    private val flagG: Boolean = true
    private val flagH: Boolean = true
    private val flagI: Boolean = true
    private val flagJ: Boolean = true
    private val flagL: Boolean = true
    private val flagM: Boolean = true
    private val flagN: Boolean = true
    private val flagO: Boolean = true

    private val configName = "prod_config"

    override fun configKey(): String {
        return configName
    }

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
