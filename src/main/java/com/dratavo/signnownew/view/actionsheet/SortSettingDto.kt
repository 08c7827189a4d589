/*
 * Immutable holder of three integer sort fields, compared by value equality.
 */
package com.dratavo.signnownew.view.actionsheet

data class SortSettingDto(val status: Int, val order: Int, val additional: Int)
