package com.dratavo.signnownew.screen_main

import com.dratavo.signnownew.data.entity.FolderLocal
import com.dratavo.signnownew.utils.FolderType

import java.util.Comparator

/**
 * Comparator for [FolderLocal] class.
 *
 * Folders are ordered by the position that [FolderType] gives for their name.
 * Folders without a known [FolderType] go after all known ones.
 */
class FolderComparator : Comparator<FolderLocal> {

    /**
     * Compare two folders.
     *
     * - A null folder goes first.
     * - If both folders have the same position and both have a team name,
     *   team names are compared alphabetically.
     */
    override fun compare(lhs: FolderLocal?, rhs: FolderLocal?): Int {
        // A null lhs returns -1 even when rhs is also null.
        if (lhs == null) return -1
        if (rhs == null) return 1

        if (lhs == rhs) return 0

        val lhsPositions = FolderType.getByFolderName(lhs.name)
        val rhsPositions = FolderType.getByFolderName(rhs.name)

        // Names without a FolderType route get 999, which puts them after every known position as
        // long as real positions stay below 999.
        val lhsExplicitPosition = lhsPositions?.positionInList ?: 999
        val rhsExplicitPosition = rhsPositions?.positionInList ?: 999

        if (lhsExplicitPosition == rhsExplicitPosition) {
            // Team names decide order only on a position tie; if either team name is null, the tie
            // falls through and returns 0.
            if (lhs.teamName != null && rhs.teamName != null) return lhs.teamName.compareTo(rhs.teamName)
        }
        // Subtraction is safe from overflow here because both values are list positions or 999.
        return lhsExplicitPosition - rhsExplicitPosition
    }
}
