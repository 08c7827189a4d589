package com.dratavo.signnownew.data

/**
 * Signals that a delete matched no stored document.
 */
class NothingToDelete : Exception()
