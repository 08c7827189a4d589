package com.dratavo.signnownew.screen_main

/** The documents view under the package its callers import it from. */
typealias DocumentsView = com.dratavo.signnownew.screen_main.documents.DocumentsView

/** The main screen's fragment router under the name the MVVM main screen uses. */
typealias MainScreenFragmentRouter = MainScreenRouter

/** The document-list base fragment under the package its callers import it from. */
typealias SnContentFragment<T> = com.dratavo.signnownew.screen_main.system_folder.SnContentFragment<T>

/** The documents presenter under the package its Koin definition imports it from. */
typealias DocumentsPresenter<V> = com.dratavo.signnownew.screen_main.documents.DocumentsPresenter<V>
