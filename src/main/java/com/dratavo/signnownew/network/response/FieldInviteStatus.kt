package com.dratavo.signnownew.network.response

/** The state of a field invite: statusTitle is the server's status value. */
enum class FieldInviteStatus(val statusTitle: String) {
    CREATED("created"),
    PENDING("pending"),
    FULFILLED("fulfilled"),
    DECLINED("declined"),
    WAITING_FOR_ME("waiting-for-me");

    companion object {
        fun of(status: String?): FieldInviteStatus? = values().firstOrNull { it.statusTitle == status }
    }
}
