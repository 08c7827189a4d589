/*
 * Wraps the folder types that a move may take items from.
 */
package com.dratavo.signnownew.move

import com.dratavo.signnownew.utils.FolderType

data class CanMoveFrom(val list: List<FolderType>)
