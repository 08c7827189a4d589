/*
 * Shorthands that register a LiveData observer tied to a lifecycle owner, so the block runs only
 * while the owner is active and stops once it is destroyed.
 */
package com.dratavo.signnownew.mvvm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

inline fun <T> LifecycleOwner.observe(data: LiveData<T>, crossinline block: (T) -> Unit) {
    data.observe(this, Observer { block(it) })
}

/**
 * Calls block with the value as its receiver.
 */
inline fun <T> LifecycleOwner.observeAs(
    data: LiveData<T>,
    crossinline block: T.() -> Unit
) {
    data.observe(this, Observer { block.invoke(it) })
}

/**
 * The same as observe, with the owner passed as the first argument.
 */
@JvmName("observeWithOwner")
inline fun <T> observe(owner: LifecycleOwner, data: LiveData<T>, crossinline block: (T) -> Unit) {
    data.observe(owner, Observer { block(it) })
}
