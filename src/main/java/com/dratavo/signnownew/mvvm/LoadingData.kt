/*
 * Holds a loading flag with an optional message or message resource; the one-argument constructor
 * and the loading and show getters all mirror isLoading.
 */
package com.dratavo.signnownew.mvvm

import com.signnow.android.appliance.R

data class LoadingData(
    val isLoading: Boolean,
    val messageRes: Int = R.string.please_wait,
    val message: String? = null
) {
    constructor(show: Boolean) : this(show, R.string.please_wait, null)

    /** Other names callers read the flag by. */
    val loading: Boolean get() = isLoading
    val show: Boolean get() = isLoading
}
