/*
 * Builds raw SQL strings for paged reads of the document table, scoped to one folder and local
 * user. One query searches by name; the other applies the order, signing status and owner choices
 * from a SortSettingDto. Both end with LIMIT and OFFSET, so callers page by advancing offset, e.g.
 * limit 20 and offset 40 gives the third page.
 */
package com.dratavo.signnownew.data.repository

import com.dratavo.signnownew.view.actionsheet.SortSettingDto

object DocsQueryGenerator {

    fun queryWithSearchByNameQuery(
        folderId: String,
        userId: String,
        queryString: String,
        offset: Int,
        limit: Int
    ): String {
        var resultQuery = "SELECT * FROM document "
        resultQuery += "WHERE folder_id = '$folderId' "
        resultQuery += "AND user_local_id = '$userId' "
        // The wrapping % signs make this a substring match anywhere in the name.
        resultQuery += "AND name LIKE '%${escapeQuotes(queryString)}%' "
        resultQuery += "ORDER BY updated DESC "
        resultQuery += "LIMIT $limit "
        resultQuery += "OFFSET $offset"

        return resultQuery
    }

    fun queryWithSortSettings(
        folderId: String,
        userId: String,
        userEmail: String,
        sortSettingDto: SortSettingDto,
        offset: Int,
        limit: Int
    ): String {
        var resultQuery = "SELECT * FROM document "

        // Option ids as set by the sort action sheet
        var order: String = when (sortSettingDto.order) {
            // Any unrecognised order id falls back to most recently updated first, the same as 6.
            6 -> "updated DESC"
            8 -> "created DESC"
            7 -> "name ASC"
            else -> "updated DESC"
        }

        // Option 1 and unknown ids add no status filter. Other options compare the signingStatus
        // column against this exact text.
        val status: String? = when (sortSettingDto.additional) {
            1 -> null
            2 -> "Waiting for me"
            3 -> "Waiting for others"
            4 -> "Signed"
            else -> null
        }

        // 10 keeps only documents owned by userEmail, 11 keeps only documents owned by others, and
        // any other value skips the owner filter.
        val owner: EmailFilter? = when (sortSettingDto.status) {
            10 -> EmailFilter(userEmail, true)
            11 -> EmailFilter(userEmail, false)
            else -> null
        }

        resultQuery += "WHERE folder_id = '$folderId' "
        resultQuery += "AND user_local_id = '$userId' "

        if (status != null) {
            resultQuery += "AND signingStatus = '$status' "
        }

        if (owner != null) {
            // The equal flag chooses between = and != for the owner comparison.
            resultQuery += "AND ownerEmail ${if (owner.equal) "=" else "!="} '${escapeQuotes(owner.email)}' "
        }

        resultQuery += "ORDER BY $order "
        resultQuery += "LIMIT $limit "
        resultQuery += "OFFSET $offset"

        return resultQuery
    }

    // Doubles single quotes so the value stays inside its SQL string literal
    private fun escapeQuotes(value: String): String = value.replace("'", "''")

    /**
     * Pairs an email with whether rows must match it or differ from it.
     */
    data class EmailFilter(val email: String, val equal: Boolean)
}
