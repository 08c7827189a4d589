package com.dratavo.signnownew.network.response

import com.google.gson.annotations.SerializedName

/** Body of POST v1/modals: the demo guides were closed. */
data class DemoGuideActionRequest(
    @SerializedName("modal") val modal: String = "demo_guides",
    @SerializedName("action") val action: String = "close"
)
