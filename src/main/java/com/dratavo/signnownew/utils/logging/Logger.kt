package com.dratavo.signnownew.utils.logging

/** The logger type that data.repository.LoggerProvider looks up in Koin; callers use no members. */
interface Logger
