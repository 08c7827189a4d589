/*
 * RxJava consumer for UserLocal values that ignores every value it receives.
 */
package com.dratavo.signnownew.screen_main.mvvm

import com.dratavo.signnownew.data.entity.UserLocal
import io.reactivex.functions.Consumer

internal object UserLocalNoOpConsumer : Consumer<UserLocal> {
	override fun accept(t: UserLocal) {
		// no op
	}
}
