package com.dratavo.signnownew.screen_main.fragment.documet_groups.list

/** The document group list as the main screen router names it. */
typealias DocumentGroupsListFragment = DocumentGroupFragment
