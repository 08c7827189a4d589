package com.dratavo.signnownew.utils.attachment

/** Registered in Koin (app.di); the code calls no members of it. */
class RequestUtils
