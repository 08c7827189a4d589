/*
 * Holds an optional agreement id to accept and an optional editor route.
 */
package com.dratavo.signnownew.screen_splash

import com.dratavo.signnownew.routing.EditorRoute

data class TosNotAccaptedDTO(
    val agreementIdToAccept: String?,
    val editorRoute: EditorRoute?
)
