package com.dratavo.signnownew.utils

/** Request codes under which the cloud screens (Google Drive, Egnyte) return their results. */
object CloudRequestCodes {
    fun isSignNowCloud(requestCode: Int) = requestCode == 717 || requestCode == 747 || requestCode == 787
}
