package com.dratavo.signnownew.mvvm

import com.signnow.android.appliance.R

/**
 * Loading state for a screen; messageRes applies unless message is given.
 */
data class LoadingData(
    val isLoading: Boolean,
    val messageRes: Int = R.string.please_wait,
    val message: String? = null
)
