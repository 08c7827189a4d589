/*
 * Provides one interceptor that sets a User-Agent string and an Accept: application/json header on
 * each request.
 */
package com.dratavo.signnownew.network.interceptors

import android.os.Build
import okhttp3.Interceptor
import java.text.MessageFormat
import java.util.Locale

class UserAgentInterceptors() : InterceptorsProvider {

    private fun buildUserAgent(): String {
        // The placeholders 0 to 5 are filled in order from the app version text, the Android
        // release, the default locale, the manufacturer, the product and the SignNowBuild value.
        return MessageFormat.format(
            "SignNow/{0} (Linux; U; Android {1}; {2}; {3} {4}) SignNowBuild/{5}",
            "1.3.0",
            Build.VERSION.RELEASE, Locale.getDefault().toString(),
            Build.MANUFACTURER, Build.PRODUCT, 2056.toString()
        )
    }

    private fun userAgentInterceptor(): Interceptor {
        // buildUserAgent runs when the interceptor is built, so a later locale change takes effect
        // only after provide is called again.
        return buildInterceptorWithHeaders(
            mapOf(
                "User-Agent" to buildUserAgent(),
                "Accept" to "application/json"
            )
        )
    }

    override fun provide(): List<Interceptor> {
        val interceptors = mutableListOf<Interceptor>()
        userAgentInterceptor()?.run { interceptors.add(this) }
        return interceptors
    }
}
