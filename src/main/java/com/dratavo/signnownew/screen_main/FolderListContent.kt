/*
 * Base type for rows in a folder listing, with nested comparators for each sort order. Every
 * comparator first puts FolderContent ahead of any other entry, null included, then orders only
 * same-kind pairs, DocumentContent with DocumentContent or FolderContent with FolderContent. Any
 * other pair, such as two nulls or a document against a placeholder, compares as 0.
 */
package com.dratavo.signnownew.screen_main

import java.util.Comparator

abstract class FolderListContent(
    open val id: String?,
    open val name: String?,
    open val created: Long
) {
    abstract val contentStatus: String

    abstract val title: String

    /**
     * Newest first by modification: documents by descending updated, folders, which have no
     * updated value, by descending created.
     */
    class SortByModifiedNewest : Comparator<FolderListContent> {
        override fun compare(lhs: FolderListContent?, rhs: FolderListContent?): Int {
            return when {
                // A null lhs with a FolderContent rhs fails this branch and the next returns 1, so
                // nulls sort after folders.
                lhs is FolderContent && rhs !is FolderContent -> -1
                rhs is FolderContent && lhs !is FolderContent -> 1
                lhs is DocumentContent && rhs is DocumentContent -> {
                    // Arguments are swapped for descending order: lhs updated 200 and rhs updated
                    // 100 give -1, so the newer document comes first.
                    rhs.updated.compareTo(lhs.updated)
                }
                lhs is FolderContent && rhs is FolderContent -> {
                    rhs.created.compareTo(lhs.created)
                }
                else -> 0
            }
        }
    }

    /**
     * Mirror of SortByModifiedNewest, ascending for both kinds.
     */
    class SortByModifiedOldest : Comparator<FolderListContent> {
        override fun compare(lhs: FolderListContent?, rhs: FolderListContent?): Int {
            return when {
                lhs is FolderContent && rhs !is FolderContent -> -1
                rhs is FolderContent && lhs !is FolderContent -> 1
                lhs is DocumentContent && rhs is DocumentContent -> {
                    lhs.updated.compareTo(rhs.updated)
                }
                lhs is FolderContent && rhs is FolderContent -> {
                    lhs.created.compareTo(rhs.created)
                }
                else -> 0
            }
        }
    }

    /**
     * Unlike the modified sorts, documents here are also ordered by created.
     */
    class SortByCreatedNewest : Comparator<FolderListContent> {
        override fun compare(lhs: FolderListContent?, rhs: FolderListContent?): Int {
            return when {
                lhs is FolderContent && rhs !is FolderContent -> -1
                rhs is FolderContent && lhs !is FolderContent -> 1
                (lhs is DocumentContent && rhs is DocumentContent) || (lhs is FolderContent && rhs is FolderContent) -> {
                    // Both operands are non-null, since the condition requires instances of a
                    // kind; either kind compares by created, descending.
                    rhs!!.created.compareTo(lhs!!.created)
                }
                else -> 0
            }
        }
    }

    class SortByCreatedOldest : Comparator<FolderListContent> {
        override fun compare(lhs: FolderListContent?, rhs: FolderListContent?): Int {
            return when {
                lhs is FolderContent && rhs !is FolderContent -> -1
                rhs is FolderContent && lhs !is FolderContent -> 1
                (lhs is DocumentContent && rhs is DocumentContent) || (lhs is FolderContent && rhs is FolderContent) -> {
                    // Ascending created, so the oldest entry of each kind comes first.
                    lhs!!.created.compareTo(rhs!!.created)
                }
                else -> 0
            }
        }
    }

    /**
     * Folders first, then names ascending within each kind.
     */
    class SortByAZ : Comparator<FolderListContent> {
        override fun compare(lhs: FolderListContent?, rhs: FolderListContent?): Int {
            return when {
                lhs is FolderContent && rhs !is FolderContent -> -1
                rhs is FolderContent && lhs !is FolderContent -> 1
                (lhs is DocumentContent && rhs is DocumentContent) || (lhs is FolderContent && rhs is FolderContent) -> {
                    // A null name sorts first; the comparison is case-sensitive, so "B" sorts
                    // before "a".
                    return compareValues(lhs!!.name, rhs!!.name)
                }
                else -> 0
            }
        }
    }

    /**
     * Folders still come first; only the name order within each kind is reversed.
     */
    class SortByZA : Comparator<FolderListContent> {
        override fun compare(lhs: FolderListContent?, rhs: FolderListContent?):
                Int {
            return when {
                lhs is FolderContent && rhs !is FolderContent -> -1
                rhs is FolderContent && lhs !is FolderContent -> 1
                (lhs is DocumentContent && rhs is DocumentContent) || (lhs is FolderContent && rhs is FolderContent) -> {
                    // Arguments are swapped to reverse the A to Z order.
                    return compareValues(rhs!!.name, lhs!!.name)
                }
                else -> 0
            }
        }
    }
}
