/*
 * Formats phone numbers as (XXX) XXX-rest and strips that formatting back out; formatPhoneNumber
 * removes every non-digit, then replaceMatches applies the grouping pattern.
 */
package com.dratavo.signnownew.utils

import java.util.regex.Matcher
import java.util.regex.Pattern

object PhoneNumberFormatter {

    fun formatPhoneNumber(phone: String): String {
        val sourceString = stripNonDigits(phone)

        val pattern = Pattern.compile("(\\d{3})(\\d{3})(\\d+)")
        var matcher = pattern.matcher(sourceString)

        // Example: "555-123-4567" strips to 5551234567 and becomes (555) 123-4567; fewer than
        // seven digits never match, so the digits come back unchanged.
        var resultString = replaceMatches(sourceString, matcher, "($1) $2-$3")

        return resultString
    }

    fun stripNonDigits(source: String): String {
        return source.replace(Regex("[^\\d]"), "")
    }

    fun stripFormatting(source: String?): String? {
        // Only parentheses, hyphens and spaces are removed, so other characters such as a plus
        // stay; null stays null.
        return source?.replace("(", "")?.replace(")", "")?.replace("-", "")?.replace(" ", "")
    }

    private fun replaceMatches(source: String, matcher: Matcher, replace: String): String {
        val oldString = matcher.pattern().pattern().substring(0, 14)
        val newString = replace.substring(0, 10)
        val addDigit = Pattern.compile("$oldString(\\d+)")
        val matcher2 = addDigit.matcher(source)
        return if (source.length < 10) matcher2.replaceAll(newString) else matcher.replaceAll(replace)
    }
}
