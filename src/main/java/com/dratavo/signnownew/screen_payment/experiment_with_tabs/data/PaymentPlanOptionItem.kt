/*
 * Parcelable contract for plan option rows: display name plus enabled flag.
 */
package com.dratavo.signnownew.screen_payment.experiment_with_tabs.data

import android.os.Parcelable

interface PaymentPlanOptionItem: Parcelable {
    val name: String
    val isEnabled: Boolean
}
