/*
 * Checks that formatting keeps only the digits and groups them as area code, three digits, then
 * the rest, and that stripping the formatting gives back the digits.
 */
package com.dratavo.signnownew.utils

import org.junit.Assert.assertEquals
import org.junit.Test

class PhoneNumberFormatterTest {

    @Test
    fun groupsDigitsThreeThreeRest() {
        assertEquals("(555) 123-4567", PhoneNumberFormatter.formatPhoneNumber("555.123.4567"))
        // Seven digits: 555 goes in parentheses, 123 follows the space, and the one digit left (4)
        // goes after the hyphen.
        assertEquals("(555) 123-4", PhoneNumberFormatter.formatPhoneNumber("555-1234"))
        // Five digits come back without grouping; only the spaces are dropped.
        assertEquals("12345", PhoneNumberFormatter.formatPhoneNumber("1 2 3 4 5"))
        assertEquals("5551234567", PhoneNumberFormatter.stripFormatting("(555) 123-4567"))
    }
}
