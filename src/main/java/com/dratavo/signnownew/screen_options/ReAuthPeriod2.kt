/*
 * Lists the re-authentication periods a user can choose from. Each period pairs a stored id, a
 * title string, a row position and a duration in milliseconds, and two lookups map a stored id or
 * duration back to a period.
 */
package com.dratavo.signnownew.screen_options

import androidx.annotation.StringRes
import com.dratavo.signnownew.utils.DateUtils
import com.signnow.android.appliance.R

enum class ReAuthPeriod2(
    val id: String,
    @StringRes val titleRes: Int,
    val positionInList: Int,
    val milliseconds: Long
) {

    /**
     * NEVER carries -1 instead of a duration, so it differs from every real period; it is also
     * what both lookups return when nothing matches.
     */
    NEVER("id0", R.string.options__auth_never, 0, -1),
    ONE_MIN("id1", R.string.options__auth_one_min, 1, DateUtils.DateFormatter.minutesToMillis(1)),
    FIVE_MIN("id2", R.string.options__auth_five_min, 2, DateUtils.DateFormatter.minutesToMillis(5)),
    FIFTEEN_MIN(
        "id3",
        R.string.options__auth_fifteen_min,
        3,
        DateUtils.DateFormatter.minutesToMillis(15)
    ),
    THIRTY_MIN(
        "id4",
        R.string.options__auth_thirty_min,
        4,
        DateUtils.DateFormatter.minutesToMillis(30)
    ),
    HOUR("id5", R.string.options__auth_hour, 5, DateUtils.DateFormatter.minutesToMillis(60));

    companion object {

        /**
         * Checks the constants in declaration order. An id that matches none yields NEVER rather
         * than null, so callers cannot tell unknown input from a stored NEVER.
         */
        fun findById(id: String): ReAuthPeriod2 {
            values().forEach {
                if (it.id == id) return it
            }
            return NEVER
        }

        fun findByMilliseconds(milliseconds: Long): ReAuthPeriod2 {
            values().forEach {
                if (it.milliseconds == milliseconds) return it
            }
            return NEVER
        }
    }
}
