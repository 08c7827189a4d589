/*
 * A user parsed by Gson, with nested teams, team requests, subscriptions, companies, premium
 * access and protected document notices. Only id, active, verified, created and primaryEmail have
 * non-null types. Every list, count and the tos flag is nullable, so an answer that lacks them
 * still maps.
 */
package com.dratavo.signnownew.network.response.user

import com.dratavo.signnownew.network.response.Subscription
import com.google.gson.annotations.SerializedName

/** The signed-in user (GET user). */
data class User(
    @SerializedName("id") val id: String,
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("active") val active: Boolean,
    @SerializedName("verified") val verified: Boolean,
    @SerializedName("created") val created: Long,
    @SerializedName("emails") val emails: List<String>?,
    @SerializedName("primary_email") val primaryEmail: String,
    @SerializedName("company_name") val companyName: String?,
    @SerializedName("teams") val teams: List<Team>?,
    @SerializedName("team_requests") val teamRequests: List<TeamRequest>?,
    @SerializedName("subscriptions") val subscriptions: List<Subscription>?,
    @SerializedName("companies") val companies: List<Company>?,
    @SerializedName("premium_access") val premiumAccess: PremiumAccess?,
    @SerializedName("protected_docs_notifications") val protectedDocsNotifications: List<ProtectedDocsNotification>?,
    @SerializedName("upload_limit") val uploadLimit: Int?,
    @SerializedName("document_count") val documentCount: Int?,
    @SerializedName("monthly_document_count") val monthlyDocumentCount: Int?,
    @SerializedName("tos_accepted") val tosAccepted: Boolean?
) {
    /**
     * A team entry of the user; role and ownerId may be null.
     */
    data class Team(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String,
        @SerializedName("role") val role: String?,
        @SerializedName("owner_id") val ownerId: String?
    )

    /**
     * A team request: id and teamId are required, while the team name, inviter email and created
     * time may be null.
     */
    data class TeamRequest(
        @SerializedName("id") val id: String,
        @SerializedName("team_id") val teamId: String,
        @SerializedName("team_name") val teamName: String?,
        @SerializedName("inviter_email") val inviterEmail: String?,
        @SerializedName("created") val created: Long?
    )
}
