package com.dratavo.signnownew.screen_create_fields.create_fields_screens

/** A prefilled value picked from the options, as opposed to a CustomPrefilledValue. */
typealias PrefilledStandardValue = PrefilledValue
