package com.dratavo.signnownew.screen_main.fragment.documet_groups.invite

/** Zero-based number of an invite step. */
typealias StepNumber = Int
