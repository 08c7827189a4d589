/*
 * Turns epoch timestamps into display strings and does small time arithmetic. Most formatters take
 * seconds and multiply by 1000 before building a Date. formatIsoDate, formatDayMonthYear,
 * formatDate, formatDashedDateTime and formatDateTimeSpaced use the value as milliseconds, so
 * callers must pass the unit each method expects. Every formatter builds a new SimpleDateFormat
 * per call, mostly with a fixed English locale, so month names do not follow the device language.
 * The nested DateFormatter forwards to these methods and adds a seconds-to-milliseconds step only
 * for formatDayMonthYear.
 */
package com.dratavo.signnownew.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {

    /**
     * The division truncates, so for example 5,999 ms gives 5 seconds.
     */
    fun currentTimeSeconds(): Long = System.currentTimeMillis() / 1000L

    /** Today's date in the given pattern (a date field's format), in the device locale. */
    fun currentDate(pattern: String): String = SimpleDateFormat(pattern).format(Date())

    fun formatMonthDayYear(timestamp: Long): String {
        val format = SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH)
        return format.format(toDate(timestamp))
    }

    fun formatDotDate(timestamp: Long): String {
        // "yyyy" is the calendar year; "YYYY" would be the week-based year, which differs around New Year.
        return SimpleDateFormat("MM.dd.yyyy", Locale.ENGLISH).format(toDate(timestamp))
    }

    /**
     * Takes seconds; the seconds-based formatters go through this or through the same
     * multiplication.
     */
    fun toDate(timestamp: Long): Date {
        return Date(timestamp * 1000L)
    }

    /**
     * Takes milliseconds, unlike the toDate-based formatters.
     */
    fun formatIsoDate(timestamp: Long): String {
        val simpleDateFormat = SimpleDateFormat(isoDatePattern, Locale.ENGLISH)
        return simpleDateFormat.format(Date(timestamp))
    }

    fun formatMonthDay(timestamp: Long): String {
        val format = SimpleDateFormat("MMM dd", Locale.ENGLISH)
        return format.format(Date(timestamp * 1000))
    }

    fun formatIsoDateTimeZone(timestamp: Long): String {
        // Uses the device locale, and Z prints the numeric zone offset, such as +0100.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss Z", Locale.getDefault())
        return simpleDateFormat.format(Date(timestamp * 1000L))
    }

    fun formatTime12h(timestamp: Long): String {
        val format = SimpleDateFormat("h:mm aa", Locale.ENGLISH)
        return format.format(Date(timestamp * 1000))
    }

    fun formatDayMonthYear(timestamp: Long): String {
        return SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH).format(Date(timestamp))
    }

    fun formatDateTimeAt(timestamp: Long): String {
        return formatMonthDayYear(timestamp) + " at " + formatTime12h(timestamp)
    }

    fun formatShortDateTime(timestamp: Long): String {
        return SimpleDateFormat("MM/dd/yy, HH:mm", Locale.ENGLISH).format(toDate(timestamp))
    }

    fun formatDate(timestamp: Long, shouldUseFullDatePattern: Boolean): String {
        // Formats the Long directly, which SimpleDateFormat reads as milliseconds.
        return SimpleDateFormat(if (shouldUseFullDatePattern) fullDatePattern else shortDatePattern, Locale.ENGLISH).format(timestamp)
    }

    fun formatDashedDateTime(timestamp: Long): String {
        return SimpleDateFormat("MM-dd-yy HH-mm-ss a", Locale.ENGLISH).format(Date(timestamp))
    }

    fun formatDateTimeSpaced(timestamp: Long): String {
        return SimpleDateFormat("MM-dd-yy HH mm ss", Locale.ENGLISH).format(Date(timestamp))
    }

    /**
     * The timestamp is in seconds; the result is true when it is later than one calendar day
     * before now, and that includes future timestamps.
     */
    fun isWithinLastDay(timestamp: Long): Boolean {
        val time = secondsToMillis(timestamp)
        return org.joda.time.DateTime.now().minusDays(1).isBefore(time)
    }

    fun formatNow(format: String): String {
        return SimpleDateFormat(format, Locale.ENGLISH).format(Date(System.currentTimeMillis()))
    }

    /**
     * For example, 5 minutes gives 300,000 ms.
     */
    fun minutesToMillis(minutes: Int): Long {
        return minutes * 60 * 1000L
    }

    fun secondsToMillis(seconds: Long): Long {
        return seconds * 1000L;
    }

    /**
     * Mixes units, with the start in seconds and the end in milliseconds, and truncates to whole
     * days; a start of 200,000 s and an end of 27,200,000 ms leave 172,800,000 ms, which gives 2.
     * A zero start returns 29 without computing anything.
     */
    fun daysBetween(startDateInSeconds: Long, endDateInMillis: Long): Long {
        if (startDateInSeconds == 0L) {
            return 29
        }
        val millis = startDateInSeconds * 1000L - endDateInMillis
        return millis / (24 * 60 * 60 * 1000)
    }

    /**
     * True only when the millisecond instant is strictly earlier than the seconds instant; equal
     * instants give false.
     */
    fun isBefore(startDateInMillis: Long, endDateInSeconds: Long): Boolean {
        return startDateInMillis < endDateInSeconds * 1000L

    }

    private var isoDatePattern = "yyyy-MM-dd"
    private var shortDatePattern = "MM/dd/yy"
    private var fullDatePattern = "MMMM dd, yyyy"

    /** The same formatters under the name some callers use. */
    object DateFormatter {
        fun formatDateTimeAt(timestamp: Long): String = DateUtils.formatDateTimeAt(timestamp)

        fun formatDateTimeSpaced(timestamp: Long): String = DateUtils.formatDateTimeSpaced(timestamp)

        /** Takes seconds (a subscription's expiry), unlike DateUtils.formatDayMonthYear. */
        fun formatDayMonthYear(timestamp: Long): String = DateUtils.formatDayMonthYear(timestamp * 1000L)

        fun formatIsoDateTimeZone(timestamp: Long): String = DateUtils.formatIsoDateTimeZone(timestamp)

        fun formatShortDateTime(timestamp: Long): String = DateUtils.formatShortDateTime(timestamp)

        @JvmStatic
        fun minutesToMillis(minutes: Int): Long = DateUtils.minutesToMillis(minutes)
    }
}
