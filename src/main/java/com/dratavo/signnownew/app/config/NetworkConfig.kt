package com.dratavo.signnownew.app.config

/**
 * The hosts and client credentials the network layer uses; the appliance build has only
 * ApplianceUrlConfig, whose host the user types in.
 */
abstract class NetworkConfig {
    abstract val CLIENT_ID: String
    abstract val CLIENT_SECRET: String
    abstract val GOOGLE_CLIENT_ID: String
    abstract val SIGN_NOW_TACO_URL: String
    abstract val SIGN_NOW_GATEWAY_URL: String
    abstract val SNSEATS_URL: String

    /** Public key hash ApiHttpClient pins the vendor hosts to; none is known to this build. */
    open val certificateHash: String
        get() = ""

    val taco: String
        get() = SIGN_NOW_TACO_URL
    val gateway: String
        get() = SIGN_NOW_GATEWAY_URL
    val snSeats: String
        get() = SNSEATS_URL

    fun clientId(): String = CLIENT_ID

    fun clientSecret(): String = CLIENT_SECRET

    fun getGatewayUrl(): String = SIGN_NOW_GATEWAY_URL

    /** The seats API lives on the gateway host when no own host is set (PaymentApi's paths are absolute). */
    fun getSnSeatsUrl(): String = SNSEATS_URL.ifEmpty { SIGN_NOW_GATEWAY_URL }

    companion object {
        /** Every base url and config id leads to the appliance host in this build. */
        fun create(appBaseUrl: String?): NetworkConfig = ApplianceUrlConfig()

        fun of(urlConfigId: String?): NetworkConfig = ApplianceUrlConfig()
    }
}
