/*
 * Configures Glide so that images load through OkHttp with a bearer token and a 10 MiB disk cache.
 * Drawable loads cross-fade by default. An application interceptor adds authorization and a 30-day
 * cache limit to each request, and a network interceptor rewrites caching headers on each response
 * before the cache stores it.
 */
package com.dratavo.signnownew.app.glide

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.module.AppGlideModule
import com.dratavo.signnownew.app.SignNowApp
import com.dratavo.signnownew.data.TokenStorage
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import org.koin.core.KoinComponent
import org.koin.core.get
import java.io.File
import java.io.InputStream
import java.util.concurrent.TimeUnit

@SuppressWarnings("all")
class SignNowGlideModule: AppGlideModule(), KoinComponent {

    object CacheControlInterceptor: Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val cacheControl = CacheControl.Builder()
                .build()

            return chain.proceed(chain.request())
                .newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", cacheControl.toString())
                .build()
        }
    }

    /**
     * Makes every Drawable load cross-fade unless a request sets its own transition.
     */
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder.setDefaultTransitionOptions(
            Drawable::class.java,
            DrawableTransitionOptions.withCrossFade()
        )
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Replaced rather than appended, so this OkHttp loader handles GlideUrl instead of the
        // loaders registered earlier.
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(provideHttpImageLoaderClient())
        )
    }

    /**
     * Glide skips looking for modules declared in AndroidManifest, so only this annotated module
     * configures it.
     */
    override fun isManifestParsingEnabled(): Boolean = false

    private fun provideHttpImageLoaderClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.apply {
            interceptors().apply {
                // The application interceptor runs once per call, before the cache is consulted.
                add(
                    object: Interceptor {
                        override fun intercept(chain: Interceptor.Chain): Response {
                            val request = chain.request().newBuilder()
                            // The token storage is resolved through Koin on every request, so a
                            // refreshed access token is used without rebuilding the client.
                            val tokenStorage = get<TokenStorage>()
                            // Authorization: Bearer <<access token>>
                            request.addHeader("Authorization", "Bearer ${tokenStorage.getAccessToken()}")
                            // A 30-day request max-age caps how old a cached response this request
                            // will accept.
                            request.cacheControl(CacheControl.Builder()
                                .maxAge(30, TimeUnit.DAYS)
                                .build())
                            return chain.proceed(request.build())
                        }
                    }
                )
            }
            // The cache holds 10L * 1024 * 1024 = 10,485,760 bytes under cacheDir/http-cache. If
            // appContext is null, java.io.File treats the path as a relative "http-cache".
            cache(
                Cache(
                    File(SignNowApp.appContext?.cacheDir, "http-cache"),
                    10L * 1024 * 1024
                )
            )
            // Added after the cache is configured; OkHttp runs network interceptors between the
            // cache and the network whatever the order of setup.
            networkInterceptors().add(CacheControlInterceptor)
        }

        return builder.build()
    }
}
