package com.dratavo.signnownew.network

import com.dratavo.signnownew.app.config.NetworkConfig
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.core.KoinComponent
import org.koin.core.get
import java.util.concurrent.TimeUnit

class ApiHttpClient(interceptors: List<Interceptor>) : KoinComponent {

    /**
     * Resolved from Koin on first read, without synchronization; that first read happens while
     * mainClient is initialized during construction.
     */
    private val networkConfig by lazy(LazyThreadSafetyMode.NONE) { get<NetworkConfig>() }

    /**
     * Built once per instance; each read or write may stay idle for up to 240 seconds before the
     * call fails.
     */
    val mainClient = OkHttpClient.Builder()
        .apply {
            val certificatePinner = getCertificatePinner(networkConfig.certificateHash)
            readTimeout(240, TimeUnit.SECONDS)
            writeTimeout(240, TimeUnit.SECONDS)
            certificatePinner(certificatePinner)
            // Interceptors are added as application interceptors in the order of the given list.
            interceptors.forEach { addInterceptor(it) }
        }.build()

    // Pins both API hosts to the configured key hash.
    private fun getCertificatePinner(hashKey: String): CertificatePinner {

        // OkHttp expects a pin as the algorithm prefix followed by the base64 key hash, so the
        // configured value must come without the prefix.
        val sha256Hash = "sha256/$hashKey"

        return CertificatePinner.Builder()
            .apply {
                add("api.backend.example", sha256Hash)
                add("proxy-api.backend.example", sha256Hash)
            }.build()
    }
}
