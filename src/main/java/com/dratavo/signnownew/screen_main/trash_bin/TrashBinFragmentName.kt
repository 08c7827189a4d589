package com.dratavo.signnownew.screen_main.trash_bin

/** The Trash Bin screen under the name its callers use. */
typealias TrashBinFragment = com.dratavo.signnownew.screen_main.fragment.experiment.trash_bin.TrashBinFragmentNew
