package com.dratavo.signnownew.app.glide

/** The name Glide's generator gives the app's request manager (AppRequestManager here). */
typealias GlideRequests = AppRequestManager
