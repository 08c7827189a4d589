package com.dratavo.signnownew.data

/**
 * Registered in Koin (app.di); no caller uses a member of it.
 */
class FolderService
