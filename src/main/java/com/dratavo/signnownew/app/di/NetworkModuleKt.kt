/*
 * Koin module that wires the app's HTTP stack: AppConfig feeds NetworkConfig, which supplies the
 * qualified gateway and seats base URLs, and ApiServiceFactory combines each URL with an OkHttp
 * client to create the Retrofit service singletons. Clients come from a parameterised
 * ApiHttpClient factory whose interceptor chain is chosen by the first definition parameter.
 * TokenRefresher needs the gateway ApiBasicInterface, which is built on the basic chain, and that
 * chain has no RefreshTokenInterceptor. So resolving a bearer client reaches TokenRefresher
 * without looping back into another bearer client.
 */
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
import com.dratavo.signnownew.sn_seats_api.SnSeatsApiHelper
import com.dratavo.signnownew.v.PaymentApi
import com.dratavo.signnownew.v.PaymentService
import com.dratavo.signnownew.utils.attachment.RequestUtils
import common.http.api.SignNowClient
import common.http.client.OkHttpClientFactory
import okhttp3.Interceptor
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * BASIC and BEARER are passed to the ApiHttpClient factory through parametersOf and matched in its
 * when block.
 */
private const val BASIC = "basic"
private const val BEARER = "bearer"
/**
 * This value equals the literal qualifier "gateway-url" used by the registrations below, so a
 * change to one must be made to both.
 */
const val NAMED_GATEWAY = "gateway-url"
/**
 * This constant is only read as a factory parameter that selects the basic chain, while the
 * service registered under "refresh-token" is qualified by a literal string.
 */
private const val NAMED_REFRESH_TOKEN = "refresh-token"
private const val NAMED_SN_SEATS = "sn_seats-url"

val networkModule: Module = module {
    // This is a factory, so every injection builds a new SignNowClient and calls
    // OkHttpClientFactory.create() again.
    factory<SignNowClient> {
        SignNowClient(
            clientId = "sign-now",
            isProduction = get<AppConfig>().isRelease(),
            okHttpClient = get<OkHttpClientFactory>().create(),
            gson = get()
        )
    }

    // The base URL is read from AppConfig once, when NetworkConfig is first resolved.
    single { NetworkConfig.create(get<AppConfig>().appBaseUrl) }

    single { RequestUtils() }

    single { GsonFactoryProvider().provideGsonFactory() }

    single { ApiServiceFactory() }

    single<String>(named("gateway-url")) { get<NetworkConfig>().getGatewayUrl() }
    single<String>(named("sn_seats-url")) { get<NetworkConfig>().getSnSeatsUrl() }

    // The shared factory adds only the logging interceptors, with no user-agent or auth headers.
    single {
        OkHttpClientFactory(
            interceptors = get<LoggingInterceptors>().provide()
        )
    }

    // Interceptors
    single<LoggingInterceptors> {
        LoggingInterceptors(
            context = get(),
            appConfig = get(),
            isRelease = get<AppConfig>().isRelease()
        )
    }

    single<UserAgentInterceptors> { UserAgentInterceptors() }

    // Each resolution builds a new list and a new ApiHttpClient, in this order: logging, user
    // agent, then auth. For example, parametersOf(BEARER) gives logging, user agent, bearer
    // headers and refresh token. With no parameter, or an unmatched one, no auth interceptors are
    // added.
    factory {
        val interceptors = ArrayList<Interceptor>()
        interceptors.addAll(get<LoggingInterceptors>().provide())
        interceptors.addAll(get<UserAgentInterceptors>().provide())
        // The first definition parameter selects which auth interceptors are added
        when (it.values.firstOrNull()) {
            // A "refresh-token" parameter is treated the same as BASIC.
            BASIC, NAMED_REFRESH_TOKEN -> {
                interceptors.addAll(get<AuthHeadersInterceptors>().provide())
            }

            BEARER -> {
                interceptors.addAll(get<BearerHeadersInterceptors>().provide())
                interceptors.addAll(get<RefreshTokenInterceptor>().provide())
            }
        }
        ApiHttpClient(interceptors)
    }

    single<AuthHeadersInterceptors> {
        AuthHeadersInterceptors(
            credentials = get(),
            deviceIdProvider = get()
        )
    }

    single<BearerHeadersInterceptors> {
        BearerHeadersInterceptors(
            tokenStorage = get()
        )
    }

    single<RefreshTokenInterceptor> {
        RefreshTokenInterceptor(
            refreshTokenManager = get<TokenRefresher>(),
            errorHandler = get()
        )
    }

    single<ErrorHandler> {
        ErrorHandler(
            gson = get()
        )
    }

    single<TokenRefresher> {
        TokenRefresher(
            tokenStorage = get(),
            basicApi = get<ApiBasicInterface>(named("gateway-url"))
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

    single<SnSeatsApiHelper> { SnSeatsApiHelper(api = get()) }

    // Retrofit Services
    single<ApiBasicInterface>(named("gateway-url")) {
        // The gateway basic service uses the basic-auth chain, and TokenRefresher and ApiHelper
        // both resolve this instance.
        get<ApiServiceFactory>().create(
            serviceClass = ApiBasicInterface::class.java,
            baseUrl = get(named("gateway-url")),
            client = get<ApiHttpClient> {
                parametersOf(BASIC)
            }.mainClient,
            converterFactory = get()
        )
    }

    single<ApiBasicInterface>(named("refresh-token")) {
        // This service is registered under "refresh-token" and uses the plain logging-only client,
        // so its requests carry neither auth nor bearer headers and are never retried through
        // RefreshTokenInterceptor.
        get<ApiServiceFactory>().create(
            serviceClass = ApiBasicInterface::class.java,
            baseUrl = get(named("gateway-url")),
            client = get<OkHttpClientFactory>().create(),
            converterFactory = get()
        )
    }

    single<ApiAuthInterface> {
        get<ApiServiceFactory>().create(
            serviceClass = ApiAuthInterface::class.java,
            baseUrl = get(named("gateway-url")),
            client = get<ApiHttpClient> {
                parametersOf(BEARER)
            }.mainClient,
            converterFactory = get()
        )
    }

    single<ApiSnSeatsInterface> {
        // The seats URL pairs with the bearer chain here. Each single resolves the factory
        // separately, so this service gets its own ApiHttpClient instance, distinct from
        // ApiAuthInterface's.
        get<ApiServiceFactory>().create(
            serviceClass = ApiSnSeatsInterface::class.java,
            baseUrl = get(named("sn_seats-url")),
            client = get<ApiHttpClient> {
                parametersOf(BEARER)
            }.mainClient,
            converterFactory = get()
        )
    }

    // In-app purchases (PaymentService): the seats API with the same bearer and refresh chain.
    single<PaymentApi> {
        get<ApiServiceFactory>().create(
            serviceClass = PaymentApi::class.java,
            baseUrl = get(named("sn_seats-url")),
            client = get<ApiHttpClient> {
                parametersOf(BEARER)
            }.mainClient,
            converterFactory = get()
        )
    }
}
