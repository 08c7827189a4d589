/*
 * Stores a token without keys; getToken returns null when none is available.
 */
package com.dratavo.signnownew.data.dao

import com.dratavo.signnownew.data.entity.TokenModel

interface TokenDao {
    fun getToken(): TokenModel?
    fun saveToken(token: TokenModel)
    fun clearToken()
}
