package com.dratavo.signnownew.network.response.pn

/** Event data of a push: the user was invited to a team. */
class TeamInvite : EventData()
