package com.dratavo.signnownew.screen_main.fragment.experiment.base

import com.dratavo.signnownew.screen_main.system_folder.SystemFolderFragment

// The calls the system-folder screens make on their base after a change elsewhere.

fun SystemFolderFragment<*>.refreshData() = reloadContent()

fun SystemFolderFragment<*>.refreshDocuments() = reloadContent()

fun SystemFolderFragment<*>.onAdapterModeChanged() = applyAdapterMode()
