package com.dratavo.signnownew.screen_editor

/**
 * The text a signature was typed with, kept per editor session.
 */
class SignatureTextState(var text: String)
