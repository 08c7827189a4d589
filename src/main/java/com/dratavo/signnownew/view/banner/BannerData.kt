/*
 * Holds the subscription flag and an optional document limit for the banner.
 */
package com.dratavo.signnownew.view.banner

import com.dratavo.signnownew.app.DocumentLimitDTO

data class BannerData(
    val isSubscribed: Boolean,
    val documentsLimitDTO: DocumentLimitDTO?
)
