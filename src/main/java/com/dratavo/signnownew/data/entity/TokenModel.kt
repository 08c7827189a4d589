/*
 * Room row for the access token, built from the server's token response.
 */
package com.dratavo.signnownew.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dratavo.signnownew.network.response.AccessToken

/**
 * The stored access token; TokenDao reads only the row with id 1.
 */
@Entity(tableName = TOKEN_TABLE)
data class TokenModel(
    @PrimaryKey
    val id: Int,
    val accessToken: String,
    val tokenType: String,
    val refreshToken: String,
    val scope: String
) {
    companion object {
        /**
         * fromTokenResponse always uses this id, so each save replaces the single row that
         * TokenDao.getToken reads.
         */
        private const val TOKEN_ID = 1

        /**
         * Null response fields become empty strings, because every column of this row is non-null.
         */
        fun fromTokenResponse(token: AccessToken) = TokenModel(
            TOKEN_ID,
            token.accessToken ?: "",
            token.tokenType ?: "",
            token.refreshToken ?: "",
            token.scope ?: ""
        )
    }
}
