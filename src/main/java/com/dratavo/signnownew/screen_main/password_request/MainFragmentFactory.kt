package com.dratavo.signnownew.screen_main.password_request

/**
 * What app.di.MainTabModelDefinition builds; nothing injects it and callers use no member of it.
 */
class MainFragmentFactory
