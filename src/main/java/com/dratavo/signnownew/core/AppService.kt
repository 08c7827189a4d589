package com.dratavo.signnownew.core

/**
 * Resolved from Koin by AppServiceProvider (data.repository); no caller uses a member of it.
 */
class AppService
