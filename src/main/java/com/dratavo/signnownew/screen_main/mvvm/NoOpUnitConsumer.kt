/*
 * Shared function for Unit values that has no effect when called.
 */
package com.dratavo.signnownew.screen_main.mvvm

internal object NoOpUnitConsumer : (Unit) -> Unit {
	override fun invoke(unit: Unit) {
		// no op
	}
}
