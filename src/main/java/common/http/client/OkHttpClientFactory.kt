package common.http.client

import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Builds a new OkHttpClient with the given interceptors, in list order, on each create().
 */
class OkHttpClientFactory(private val interceptors: List<Interceptor>) {

    fun create(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        interceptors.forEach { builder.addInterceptor(it) }
        return builder.build()
    }
}
