package com.dratavo.signnownew.screen_main

import java.util.Comparator

abstract class FolderListContent(
    open val id: String?,
    open val name: String?,
    open val created: Long
) {
    abstract val contentStatus: String

    abstract val title: String

    class SortByModifiedNewest : Comparator<FolderListContent> {
        override fun compare(lhs: FolderListContent?, rhs: FolderListContent?): Int {
            return when {
                // In every sort order folders come before all other content, whatever the chosen
                // key.
                lhs is FolderContent && rhs !is FolderContent -> -1
                rhs is FolderContent && lhs !is FolderContent -> 1
                lhs is DocumentContent && rhs is DocumentContent -> {
                    // Never returns 0, so two documents with the same update time compare as 1
                    // both ways; the result for equal times depends on argument order.
                    if (lhs.updated <= rhs.updated) 1 else -1
                }
                lhs is FolderContent && rhs is FolderContent -> {
                    // For folders this uses created time, because FolderContent has no update
                    // time.
                    if (lhs.created <= rhs.created) 1 else -1
                }
                else -> 0
            }
        }
    }

    class SortByModifiedOldest : Comparator<FolderListContent> {
        override fun compare(lhs: FolderListContent?, rhs: FolderListContent?): Int {
            return when {
                lhs is FolderContent && rhs !is FolderContent -> -1
                rhs is FolderContent && lhs !is FolderContent -> 1
                lhs is DocumentContent && rhs is DocumentContent -> {
                    // Equal times give -1 both ways here too; equality never returns 0.
                    if (lhs.updated > rhs.updated) 1 else -1
                }
                lhs is FolderContent && rhs is FolderContent -> {
                    if (lhs.created > rhs.created) 1 else -1
                }
                else -> 0
            }
        }
    }

    class SortByCreatedNewest : Comparator<FolderListContent> {
        override fun compare(lhs: FolderListContent?, rhs: FolderListContent?): Int {
            return when {
                lhs is FolderContent && rhs !is FolderContent -> -1
                rhs is FolderContent && lhs !is FolderContent -> 1
                (lhs is DocumentContent && rhs is DocumentContent) || (lhs is FolderContent && rhs is FolderContent) -> {
                    // The non-null assertions hold because the is-checks above have already
                    // excluded null.
                    if (lhs!!.created <= rhs!!.created) 1 else -1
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
                    if (lhs!!.created > rhs!!.created) 1 else -1
                }
                else -> 0
            }
        }
    }

    class SortByAZ : Comparator<FolderListContent> {
        override fun compare(lhs: FolderListContent?, rhs: FolderListContent?): Int {
            return when {
                lhs is FolderContent && rhs !is FolderContent -> -1
                rhs is FolderContent && lhs !is FolderContent -> 1
                (lhs is DocumentContent && rhs is DocumentContent) || (lhs is FolderContent && rhs is FolderContent) -> {
                    // Throws when either name is null; the comparison is case-sensitive, so "B"
                    // sorts before "a".
                    return lhs!!.name!!.compareTo(rhs!!.name!!)
                }
                else -> 0
            }
        }
    }

    class SortByZA : Comparator<FolderListContent> {
        override fun compare(lhs: FolderListContent?, rhs: FolderListContent?):
                Int {
            return when {
                lhs is FolderContent && rhs !is FolderContent -> -1
                rhs is FolderContent && lhs !is FolderContent -> 1
                (lhs is DocumentContent && rhs is DocumentContent) || (lhs is FolderContent && rhs is FolderContent) -> {
                    // Arguments are swapped to reverse the A to Z order; names must be non-null as
                    // well.
                    return rhs!!.name!!.compareTo(lhs!!.name!!)
                }
                else -> 0
            }
        }
    }
}
