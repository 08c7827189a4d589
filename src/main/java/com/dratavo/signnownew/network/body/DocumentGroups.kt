/*
 * Gson answer with a list of document groups together with a total_count number.
 */
package com.dratavo.signnownew.network.body

import com.google.gson.annotations.SerializedName

data class DocumentGroups(
    @SerializedName("groups") val groups: List<Group>,
    @SerializedName("total_count") val totalCount: Int
)
