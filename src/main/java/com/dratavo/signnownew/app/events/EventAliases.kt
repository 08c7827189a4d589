package com.dratavo.signnownew.app.events

/** A named event without details; the dispatcher sends its name (registration when it has none). */
typealias SimpleEvent = RegistrationEvent

/** An action picked for a document or template; the isTemplate map entry tells which. */
typealias ActionWithTemplateEvent = ActionWithDocEventNewSheet
