/*
 * Reports logout as enabled only when its own stored flag is true and the remote config says push
 * is enabled.
 */
package com.dratavo.signnownew.logout

import com.dratavo.signnownew.remoteconfig.RemoteConfig

/**
 * Default logout condition.
 */
class DefaultLogoutCondition(private val appConfig: RemoteConfig) : LogoutCondition {

    override var enabled: Boolean = true
        get() {
            return field && isConfigAllowed()
        }

    private fun isConfigAllowed(): Boolean {
        return appConfig.pushEnabled()
    }

}
