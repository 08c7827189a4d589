package com.dratavo.signnownew.screen_main.mvvm

/**
 * The main screen's presenter as app.di.MainPresenterDefinition builds it; nothing injects it and
 * callers use no member of it.
 */
class MainPresenter
