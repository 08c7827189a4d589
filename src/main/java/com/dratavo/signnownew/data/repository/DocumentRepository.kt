package com.dratavo.signnownew.data.repository

/**
 * Registered in Koin (app.di); no caller uses a member of it.
 */
class DocumentRepository
