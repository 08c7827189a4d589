package com.dratavo.signnownew.screen_editor

/**
 * The tools placed on a document, as the editor keeps and stores them (see ToolRegistry).
 */
typealias LocalTools = ToolRegistry
