package com.dratavo.signnownew.logout

/**
 * Contains condition for logout from push system.
 */
interface LogoutCondition {

    /**
     * True if logout allowed and must be applied
     */
    var enabled : Boolean

}
