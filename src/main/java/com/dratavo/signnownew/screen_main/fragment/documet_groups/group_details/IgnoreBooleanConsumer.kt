/*
 * An RxJava Consumer of Boolean that discards every value, with one shared instance for
 * subscriptions that need no result handling.
 */
package com.dratavo.signnownew.screen_main.fragment.documet_groups.group_details

import io.reactivex.functions.Consumer

internal class IgnoreBooleanConsumer<T> : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        /*ignore*/
    }

    companion object {
        val instance = IgnoreBooleanConsumer<Any>()
    }
}
