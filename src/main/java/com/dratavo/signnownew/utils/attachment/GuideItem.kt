/*
 * Holds icon and title resource ids plus an optional demo guide uid.
 */
package com.dratavo.signnownew.utils.attachment

data class GuideItem(
    private val iconRes: Int,

    private val titleRes: Int,

    val demoGuideUid: String?
)
