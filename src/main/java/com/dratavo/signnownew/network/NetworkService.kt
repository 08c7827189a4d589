package com.dratavo.signnownew.network

/** The Retrofit service the data layer resolves as NetworkService. */
typealias NetworkService = ApiAuthInterface
