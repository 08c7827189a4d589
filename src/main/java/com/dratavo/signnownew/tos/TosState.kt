/*
 * Terms-of-service status: must accept (carrying a value), already accepted, or not required.
 */
package com.dratavo.signnownew.tos

sealed class TosState {
    class NeedToAccept(val value: String) : TosState()
    object TosAccepted : TosState()
    object NoNeedToAccept : TosState()
}
