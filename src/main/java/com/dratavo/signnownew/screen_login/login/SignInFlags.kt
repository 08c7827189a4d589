/*
 * Holds a process-wide auto sign-in flag that is false by default and can be changed only inside
 * this object.
 */
package com.dratavo.signnownew.screen_login.login

object SignInFlags {
    var autoSignIn = false
        private set

}
