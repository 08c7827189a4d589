/*
 * Lists the re-authentication periods offered in options. Each pairs a title string, its index in
 * the list and its length in milliseconds. Lookups by index or by milliseconds fall back to NEVER
 * when nothing matches.
 */
package com.dratavo.signnownew.screen_options

import androidx.annotation.StringRes
import com.dratavo.signnownew.utils.DateUtils
import com.signnow.android.appliance.R

enum class ReAuthPeriod(
    @StringRes val titleRes: Int,
    val positionInList: Int,
    val milliseconds: Long
) {
    /**
     * NEVER's millisecond value is -1, so fromMilliseconds(-1) and any unmatched value both return
     * NEVER.
     */
    NEVER(R.string.options__auth_never, 0, -1),
    ONE_MIN(R.string.options__auth_one_min, 1, DateUtils.minutesToMillis(1)),
    FIVE_MIN(R.string.options__auth_five_min, 2, DateUtils.minutesToMillis(5)),
    FIFTEEN_MIN(R.string.options__auth_fifteen_min, 3, DateUtils.minutesToMillis(15)),
    THIRTY_MIN(R.string.options__auth_thirty_min, 4, DateUtils.minutesToMillis(30)),
    HOUR(R.string.options__auth_hour, 5, DateUtils.minutesToMillis(60));

    companion object {

        /**
         * Linear scan over values(). Positions 0 to 5 map one-to-one, so 3 gives FIFTEEN_MIN and 9
         * gives NEVER.
         */
        fun fromPositionInList(positionInList: Int): ReAuthPeriod {
            values().forEach {
                if (it.positionInList == positionInList) {
                    return it
                }
            }
            return NEVER
        }

        fun fromMilliseconds(milliseconds: Long): ReAuthPeriod {
            values().forEach {
                if (it.milliseconds == milliseconds) {
                    return it
                }
            }
            return NEVER
        }

        /**
         * Titles come back in declaration order, which matches positionInList. So index i of this
         * list is the title of fromPositionInList(i).
         */
        fun getTitleResIds(): List<Int> {
            val resIds = mutableListOf<Int>()
            values().forEach {
                resIds.add(it.titleRes)
            }
            return resIds
        }

    }

}
