package com.dratavo.signnownew.screen_main.action

import com.dratavo.signnownew.screen_main.actions.InteractionMarker

/** A row of a bottom sheet menu: a [ContentAction] or a setting with a switch. */
interface BottomSheetAction : InteractionMarker
