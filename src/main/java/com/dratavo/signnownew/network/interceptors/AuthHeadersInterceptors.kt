/*
 * Supplies OkHttp interceptors that put a Basic Authorization header, built from the configured
 * client id and secret, on each request, plus a device-id header when a device id is available.
 * Both come from the shared buildInterceptorWithHeaders helper, so a header set here replaces any
 * header of the same name already on the request.
 */
package com.dratavo.signnownew.network.interceptors

import android.util.Base64
import com.dratavo.signnownew.app.config.NetworkConfig
import com.dratavo.signnownew.network.providers.DeviceIdProvider
import okhttp3.Interceptor

class AuthHeadersInterceptors(
    private val credentials: NetworkConfig,
    private val deviceIdProvider: DeviceIdProvider
) : InterceptorsProvider {

    override fun provide(): List<Interceptor> {
        val interceptors = mutableListOf<Interceptor>()

        basicAuthInterceptor(credentials)?.run {
            interceptors.add(this)
        }

        deviceIdInterceptor(deviceIdProvider)?.run {
            interceptors.add(this)
        }

        return interceptors
    }

    private fun basicAuthInterceptor(cfg: NetworkConfig): Interceptor {
        // The pair is joined as id:secret and Base64-encoded with NO_WRAP, so the header value
        // contains no line breaks.
        val credentials = "${cfg.clientId()}:${cfg.clientSecret()}"

        return buildInterceptorWithHeaders(
            mapOf(
                "Authorization" to "Basic " +
                        Base64.encodeToString(credentials.toByteArray(), Base64.NO_WRAP)
            )
        )
    }

    private fun deviceIdInterceptor(provider: DeviceIdProvider?): Interceptor? {
        // The device-id value comes from getDeviceId(); a null provider or result adds no
        // interceptor.
        return provider?.getDeviceId()?.run {
            buildInterceptorWithHeaders(
                mapOf("device-id" to this)
            )
        }
    }
}
