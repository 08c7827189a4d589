package com.dratavo.signnownew.screen_move

import com.dratavo.signnownew.move.MoveRules

/** The move rules under the name their callers use. */
typealias MoveSettings = MoveRules
