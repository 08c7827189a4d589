/*
 * Pairs the count of fields still to fill with the total field count.
 */
package com.dratavo.signnownew.screen_editor.logic

data class FillingStatus(val countOfFieldsNeedToFill: Int, val allFieldsCount: Int)
