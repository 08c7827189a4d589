package com.dratavo.signnownew.screen_main.fragment.experiment.documents

/** The Documents folder screen under the name the team pages extend. */
typealias DocumentsFragment2 = com.dratavo.signnownew.screen_main.documents2.DocumentsFragment
