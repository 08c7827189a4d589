package com.dratavo.signnownew.network.response.pn

/** Event data of a push about a field invite (sent, signed or cancelled). */
class FieldInvite : EventData()
