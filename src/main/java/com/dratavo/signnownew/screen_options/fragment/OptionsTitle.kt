/*
 * Lets an options screen supply the string resource used as its title.
 */
package com.dratavo.signnownew.screen_options.fragment

import androidx.annotation.StringRes

interface OptionsTitle {
    @StringRes
    fun getOptionsTitle(): Int
}
