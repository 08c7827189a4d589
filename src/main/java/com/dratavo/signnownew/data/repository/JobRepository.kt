package com.dratavo.signnownew.data.repository

/**
 * Resolved from Koin by JobProvider; no caller uses a member of it.
 */
class JobRepository
