package com.dratavo.signnownew.screen_main.teams.list

import com.dratavo.signnownew.screen_main.fragment.experiment.teams.list.TeamsFragmentViewModel

/** The teams list's view model, as the Koin module names it. */
typealias TeamsListViewModel = TeamsFragmentViewModel
