/*
 * E-mail addresses under the emails key; null when the key is absent.
 */
package com.dratavo.signnownew.network.response

import com.google.gson.annotations.SerializedName

data class RecentEmailsResponse(@SerializedName("emails") val emails: List<String>?)
