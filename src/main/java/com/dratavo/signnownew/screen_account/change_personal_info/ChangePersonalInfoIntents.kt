/*
 * Builds the explicit intent that start uses to open this screen.
 */
package com.dratavo.signnownew.screen_account.change_personal_info

import android.content.Context
import android.content.Intent

fun createIntent(context: Context) =
    Intent(
        context,
        ChangePersonalInfoActivityMVVM::class.java
    )
