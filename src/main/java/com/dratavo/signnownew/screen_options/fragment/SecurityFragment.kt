package com.dratavo.signnownew.screen_options.fragment

/** The options' security page: the re-authentication period. */
typealias SecurityFragment = OptionsRequireAuthenticationFragment
