package com.dratavo.signnownew.screen_move.mvvm.vm

/** The move screen's view model under the name the Koin module registers. */
typealias FolderMoveViewModel = MoveActivityViewModel
