/*
 * Gson reads the signature list from data and the paging counters from meta.pagination.
 */
package com.dratavo.signnownew.network.response

import com.google.gson.annotations.SerializedName

/** One page of signatures or initials: {data[...], meta{pagination{...}}}. */
data class SignatureV2Response(
    @SerializedName("data") val data: List<SignatureV2>,
    @SerializedName("meta") val meta: Meta?
) {
    /**
     * meta and pagination are nullable, so an answer without them still parses.
     */
    data class Meta(@SerializedName("pagination") val pagination: Pagination?)

    /**
     * total and total_pages describe the whole list; count and current_page describe this page.
     */
    data class Pagination(
        @SerializedName("total") val total: Int,
        @SerializedName("count") val count: Int,
        @SerializedName("per_page") val perPage: Int,
        @SerializedName("current_page") val currentPage: Int,
        @SerializedName("total_pages") val totalPages: Int
    )
}
