/*
 * Builds an Intent that opens PrefilledValuesActivity and carries the given values as a parcelable
 * list under "KEY_OPTIONS".
 */
package com.dratavo.signnownew.screen_create_fields.create_fields_screens

import android.content.Context
import android.content.Intent
import java.util.ArrayList

fun createIntent(context: Context, list: ArrayList<PrefilledValue>): Intent =
    Intent(context, PrefilledValuesActivity::class.java)
        .also {
            it.putParcelableArrayListExtra("KEY_OPTIONS", list)
        }
