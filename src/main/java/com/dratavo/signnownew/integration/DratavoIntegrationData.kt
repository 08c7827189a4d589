/*
 * An immutable holder for three nullable strings: action, jwt and projectId.
 */
package com.dratavo.signnownew.integration

data class DratavoIntegrationData(
    val action: String?,
    val jwt: String?,
    val projectId: String?
)
