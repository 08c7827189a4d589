package com.dratavo.signnownew.clouds.managers.api

import android.content.Context

/** The app context and client id a cloud API client is built with. */
class ApiClientConfig(val context: Context, val clientId: String)
