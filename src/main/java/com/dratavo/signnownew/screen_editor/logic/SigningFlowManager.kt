package com.dratavo.signnownew.screen_editor.logic

/**
 * The signing flow of one editor session, for the signer whose e-mail the invite was sent to.
 */
class SigningFlowManager(val recipientEmail: String)
