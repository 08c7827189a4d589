package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.app.AppConfig
import com.dratavo.signnownew.app.ErrorHandler
import com.dratavo.signnownew.app.config.NetworkConfig
import com.dratavo.signnownew.network.ApiAuthInterface
import com.dratavo.signnownew.network.ApiBasicInterface
import com.dratavo.signnownew.network.ApiHelper
import com.dratavo.signnownew.network.ApiHttpClient
import com.dratavo.signnownew.network.TokenRefresher
import com.dratavo.signnownew.network.providers.ApiServiceFactory
import com.dratavo.signnownew.network.providers.GsonFactoryProvider
import com.dratavo.signnownew.network.interceptors.AuthHeadersInterceptors
import com.dratavo.signnownew.network.interceptors.BearerHeadersInterceptors
import com.dratavo.signnownew.network.interceptors.LoggingInterceptors
import com.dratavo.signnownew.network.interceptors.RefreshTokenInterceptor
import com.dratavo.signnownew.network.interceptors.UserAgentInterceptors
import com.dratavo.signnownew.sn_seats_api.ApiSnSeatsInterface
import com.dratavo.signnownew.v.PaymentService
import com.dratavo.signnownew.utils.attachment.RequestUtils
import com.dratavo.signnownew.utils.helpers.getCrashlyticsTree
import common.http.api.SignNowClient
import common.http.client.OkHttpClientFactory
import okhttp3.Interceptor
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

private const val BASIC = "basic"
private const val BEARER = "bearer"
const val NAMED_GATEWAY = "gateway-url"
private const val NAMED_REFRESH_TOKEN = "refresh-token"
private const val NAMED_SN_SEATS = "sn_seats-url"

val networkModule: Module = module {
    // A factory, so every injection creates a new SignNowClient with a fresh OkHttpClient from the
    // factory.
    factory<SignNowClient> {
        SignNowClient(
            clientId = "sign-now",
            isProduction = get<AppConfig>().isRelease(),
            okHttpClient = get<OkHttpClientFactory>().create(),
            gson = get()
        )
    }

    // A single, so the base URL is read from AppConfig once, and both derived URLs below stay
    // fixed for the app's lifetime.
    single { NetworkConfig.create(get<AppConfig>().appBaseUrl) }

    single { RequestUtils() }

    single { GsonFactoryProvider().create() }

    single { ApiServiceFactory() }

    // These qualifier strings must match NAMED_GATEWAY and NAMED_SN_SEATS exactly, or lookups by
    // constant will not find these definitions.
    single<String>(named("gateway-url")) { get<NetworkConfig>().getGatewayUrl() }
    single<String>(named("sn_seats-url")) { get<NetworkConfig>().getSnSeatsUrl() }

    // Clients created by this factory get only the logging interceptors, never user agent or auth.
    single {
        OkHttpClientFactory(
            interceptors = get<LoggingInterceptors>().create()
        )
    }

    // Interceptors
    single<LoggingInterceptors> {
        LoggingInterceptors(
            context = get(),
            appConfiguration = get(),
            crashlyticsTree = getCrashlyticsTree()
        )
    }

    single<UserAgentInterceptors> { UserAgentInterceptors() }

    // This is a factory, not a single, so each requested parameter builds its own ApiHttpClient
    // with its own interceptor list.
    factory {
        val interceptors = ArrayList<Interceptor>()
        interceptors.addAll(get<LoggingInterceptors>().create())
        interceptors.addAll(get<UserAgentInterceptors>().create())
        // The first definition parameter selects which auth interceptors are added
        when (it.values.firstOrNull()) {
            // The refresh-token parameter gets the same basic auth headers as BASIC; a missing or
            // unknown parameter adds no auth interceptors, leaving only logging and user agent.
            BASIC, NAMED_REFRESH_TOKEN -> {
                interceptors.addAll(get<AuthHeadersInterceptors>().create())
            }

            // Bearer headers are added before the refresh interceptor, so the refresh step sees
            // requests that already carry the stored token.
            BEARER -> {
                interceptors.addAll(get<BearerHeadersInterceptors>().create())
                interceptors.addAll(get<RefreshTokenInterceptor>().create())
            }
        }
        ApiHttpClient(interceptors)
    }

    single<AuthHeadersInterceptors> {
        AuthHeadersInterceptors(
            networkConfig = get(),
            baseUrlProvider = get()
        )
    }

    single<BearerHeadersInterceptors> {
        BearerHeadersInterceptors(
            tokenStorage = get()
        )
    }

    single<RefreshTokenInterceptor> {
        RefreshTokenInterceptor(
            tokenRefresher = get(),
            errorHandler = get()
        )
    }

    single<ErrorHandler> {
        ErrorHandler(
            gson = get()
        )
    }

    // The token refresher calls through the basic-auth gateway client, so a refresh request never
    // passes through RefreshTokenInterceptor, which only the BEARER chain carries.
    single<TokenRefresher> {
        TokenRefresher(
            tokenStorage = get(),
            apiInterface = get<ApiBasicInterface>(named("gateway-url"))
        )
    }

    // Services
    single<ApiHelper> {
        ApiHelper(
            context = get(),
            errorHandler = get(),
            apiBasic = get(named("gateway-url")),
            api = get<ApiAuthInterface>()
        )
    }

    single<PaymentService> {
        PaymentService(api = get(), gson = get())
    }

    // Retrofit Services
    single<ApiBasicInterface>(named("gateway-url")) {
        get<ApiServiceFactory>().create(
            serviceClass = ApiBasicInterface::class.java,
            url = get(named("gateway-url")),
            okHttpClient = get<ApiHttpClient> {
                parametersOf(BASIC)
            }.create(),
            callAdapterFactory = get<retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory>()
        )
    }

    // This client is built straight from OkHttpClientFactory, so it carries only the logging
    // interceptors, with no user agent or auth headers.
    single<ApiBasicInterface>(named("refresh-token")) {
        get<ApiServiceFactory>().create(
            serviceClass = ApiBasicInterface::class.java,
            url = get(named("gateway-url")),
            okHttpClient = get<OkHttpClientFactory>().create(),
            callAdapterFactory = get<retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory>()
        )
    }

    single<ApiAuthInterface> {
        get<ApiServiceFactory>().create(
            serviceClass = ApiAuthInterface::class.java,
            url = get(named("gateway-url")),
            okHttpClient = get<ApiHttpClient> {
                parametersOf(BEARER)
            }.create(),
            callAdapterFactory = get<retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory>()
        )
    }

    // The seats API uses its own base URL but the same bearer and refresh chain as
    // ApiAuthInterface.
    single<ApiSnSeatsInterface> {
        get<ApiServiceFactory>().create(
            serviceClass = ApiSnSeatsInterface::class.java,
            url = get(named("sn_seats-url")),
            okHttpClient = get<ApiHttpClient> {
                parametersOf(BEARER)
            }.create(),
            callAdapterFactory = get<retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory>()
        )
    }
}
