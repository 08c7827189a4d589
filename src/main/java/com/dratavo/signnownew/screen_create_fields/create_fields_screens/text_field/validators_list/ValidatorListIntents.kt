/*
 * Builds the Intent that opens ValidatorListActivity. A null validatorId is sent as "NONE", the
 * same string the presenter's placeholder item uses.
 */
package com.dratavo.signnownew.screen_create_fields.create_fields_screens.text_field.validators_list

import android.content.Context
import android.content.Intent

fun newIntent(context: Context,
              validatorId: String?): Intent {
    return Intent(context, ValidatorListActivity::class.java).apply {
        putExtra("VALIDATOR_ID_KEY", validatorId ?: "NONE")
    }
}
