package com.dratavo.signnownew.screen_main.system_folder

/** The system folders' UI configurator under the name its Koin injector uses. */
typealias SystemFolderController = SystemFolderUIConfigurator
