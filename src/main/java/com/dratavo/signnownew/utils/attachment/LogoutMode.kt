/*
 * A serializable choice between clearing all data and clearing only base data.
 */
package com.dratavo.signnownew.utils.attachment

import java.io.Serializable

sealed class LogoutMode: Serializable {
    object ClearAllData: LogoutMode()

    object ClearBaseData: LogoutMode()
}
