/*
 * Holds two fixed values, their defaults, and a mutable top-level currentValue that starts at the
 * first.
 */
package com.dratavo.signnownew.view.dialog

private const val FIRST_VALUE = 1
private const val SECOND_VALUE = 2

val firstValue = FIRST_VALUE
val secondValue = SECOND_VALUE

val firstDefault = firstValue
val secondDefault = secondValue

var currentValue = firstDefault
