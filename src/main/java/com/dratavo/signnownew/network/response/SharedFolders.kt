/*
 * Wraps the folders list of InnerFolderInfo entries from an answer.
 */
package com.dratavo.signnownew.network.response

import com.google.gson.annotations.SerializedName

data class SharedFolders(@SerializedName("folders") val folders: List<InnerFolderInfo>)
