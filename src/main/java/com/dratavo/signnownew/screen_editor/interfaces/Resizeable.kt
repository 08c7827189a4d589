package com.dratavo.signnownew.screen_editor.interfaces

import com.dratavo.signnownew.screen_editor.callbacks.Resizable

/** Fields and tools the resize bar can size. */
typealias Resizeable = Resizable
