/*
 * Holds one shared SortSettingDto instance as the default sort configuration.
 */
package com.dratavo.signnownew.view.actionsheet

import org.koin.core.KoinComponent

object DefaultSortSettingsHolder : KoinComponent {
    val defaultSort = SortSettingDto(1, 6, 9)
}
