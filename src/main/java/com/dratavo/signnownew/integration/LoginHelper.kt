package com.dratavo.signnownew.integration

/**
 * The integration login's helper, as Koin hands it to the splash screen; its callers use no
 * member of it yet.
 */
class LoginHelper
