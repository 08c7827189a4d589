package common.http.api

import com.google.gson.Gson
import okhttp3.OkHttpClient

/**
 * Client of the SignNow API: which client id and environment it calls, over which HTTP client.
 */
class SignNowClient(
    val clientId: String,
    val isProduction: Boolean,
    val okHttpClient: OkHttpClient,
    val gson: Gson
)
