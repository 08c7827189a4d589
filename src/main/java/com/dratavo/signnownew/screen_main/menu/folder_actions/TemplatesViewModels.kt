package com.dratavo.signnownew.screen_main.menu.folder_actions

/** The templates folder's view model under the names its screens use. */
typealias TemplatesFragmentViewModel = com.dratavo.signnownew.screen_main.fragment.experiment.templates.TemplatesFragmentViewModel

typealias TemplatesViewModel = com.dratavo.signnownew.screen_main.fragment.experiment.templates.TemplatesFragmentViewModel
