/*
 * Builds the logging interceptors, choosing them by the isRelease flag. Outside release builds it
 * returns full-body HTTP logging, a Chucker collector and an OkHttp profiler. In release builds,
 * HTTP logging is set to NONE, and Chucker is included only when the config enables HTTP logs in
 * notifications.
 */
package com.dratavo.signnownew.network.interceptors

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.dratavo.signnownew.app.AppConfig
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

class LoggingInterceptors(
    private val context: Context,
    private val appConfig: AppConfig,
    private val isRelease: Boolean
) : InterceptorsProvider {

    override fun provide(): List<Interceptor> = initLogInterceptors(context, appConfig)

    private fun initLogInterceptors(context: Context, appConfig: AppConfig): List<Interceptor> {
        return mutableListOf<Interceptor>().apply {

            add(HttpLoggingInterceptor().apply {
                // At level NONE the interceptor stays in the list but logs nothing, while BODY
                // logs request and response headers and bodies.
                level = if (isRelease) HttpLoggingInterceptor.Level.NONE
                else HttpLoggingInterceptor.Level.BODY
            })


            // In release builds the collector is only added when enabled in the config
            val logsCollector: Interceptor? = when(isRelease) {
                true -> {
                    if (appConfig.isHttpLogsInNotifEnabled()) ChuckerInterceptor(context)
                    else null
                }
                false -> ChuckerInterceptor(context)
            }
            // The method reference hands the collector to the list's add only when it is non-null.
            logsCollector?.run(this::add)

            // The extra OkHttpProfilerInterceptor is added only outside release builds.
            val profiler: Interceptor? = when (isRelease) {
                false -> com.localebro.okhttpprofiler.OkHttpProfilerInterceptor()
                else -> null
            }
            if (profiler != null) add(profiler)
        }
    }
}
