package com.dratavo.signnownew.network.response.pn

/** Event data of a push: the user was removed from a team. */
class TeamUninvite : EventData()
