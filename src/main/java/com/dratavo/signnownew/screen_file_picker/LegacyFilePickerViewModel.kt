package com.dratavo.signnownew.screen_file_picker

/** The v2 file picker's view model under the name the Koin module registers. */
typealias LegacyFilePickerViewModel = com.dratavo.signnownew.screen_file_picker.v2.FilePickerViewModel2
