package com.dratavo.signnownew.common

/**
 * Runs a confirmed action (the callback of a confirmation dialog).
 */
fun performAction(action: () -> Unit) = action()
