package com.chuckerteam.chucker.api.internal.support

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan

// Finds all case-insensitive occurrences of a search query inside a string and
// highlights each match with an underline, red foreground and yellow background.

/**
 * Returns a [CharSequence] of [content] with every occurrence of [query] highlighted.
 * If [query] is not found, the content is returned without spans
 * (wrapped in a [SpannableStringBuilder] for a consistent API).
 */
internal fun highlight(content: String, query: String): CharSequence {
    val indices = findOccurrences(content, query)
    return applySpans(content, indices, query.length)
}

private fun findOccurrences(content: String, query: String): List<Int> {
    val indices = mutableListOf<Int>()
    // An empty query matches at every index, including content.length, so every position gets a
    // zero-width entry.
    var startIndex = content.indexOf(query, startIndex = 0, ignoreCase = true)
    while (startIndex >= 0) {
        indices.add(startIndex)
        // Searching again from startIndex + 1 keeps overlapping matches: "aa" in "aaa" gives
        // indices 0 and 1.
        startIndex = content.indexOf(query, startIndex = startIndex + 1, ignoreCase = true)
    }
    return indices
}

/**
 * Three separate span objects per match are required, since one span instance can only be attached
 * once.
 */
private fun applySpans(content: String, indices: List<Int>, queryLength: Int): SpannableStringBuilder {
    val spannable = SpannableStringBuilder(content)
    indices.forEach { start ->
        val end = start + queryLength
        // Overlapping matches each get their own three spans, so overlapping ranges stack rather
        // than merge.
        spannable.setSpan(UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(BackgroundColorSpan(Color.YELLOW), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return spannable
}
