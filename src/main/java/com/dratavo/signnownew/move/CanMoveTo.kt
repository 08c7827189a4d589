/*
 * Wraps the folder types that may be picked as a move destination.
 */
package com.dratavo.signnownew.move

import com.dratavo.signnownew.utils.FolderType

data class CanMoveTo(val list: List<FolderType>)
