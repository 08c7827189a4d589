package com.dratavo.signnownew.app.session

/** The A/B test session under the package some screens import it from. */
val SessionManager = com.dratavo.signnownew.app.ab_tests.SessionManager
