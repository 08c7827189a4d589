/*
 * Word-wraps a text tool's string to fit its box, measuring widths with the tool's paint, and ends
 * the text with an ellipsis once the box's line count is reached. formatTextTool stores the tool's
 * view data and scaled bounds in fields. formatText then reads those fields through the size,
 * width and line-height helpers, so they must be set before it runs. Nested helpers share the
 * current line, the output builder and the line counter while walking the space-separated words.
 */
package com.dratavo.signnownew.screen_editor

import android.graphics.Rect
import com.dratavo.signnownew.screen_editor.tools.TextTool

class TextToolDataFormatter() {
    private var textBoundWidth = 0
    private var textBoundHeight = 0
    private var textToolData: TextTool.TextViewData? = null

    fun formatTextTool(
        textTool: TextTool,
        width: Int,
        height: Int
    ): String {
        textToolData = textTool.textViewData
        textBoundWidth = width
        textBoundHeight = height

        // When scales are initialised, the bounds are divided back by the real scale; for example,
        // a width of 300 at scale 1.5 gives 200.
        if (textTool.scalesInit()) {
            textBoundWidth = (width / textTool.realScaleX).toInt()
            textBoundHeight = (height / textTool.realScaleY).toInt()
        }

        return formatText(textTool.data)
    }

    private fun formatText(text: String): String {
        val (boxWidth, boxHeight) = getTextBoxSize()
        // A box with no room left after paddings returns the text unwrapped.
        if (boxWidth <= 0 || boxHeight <= 0) return text
        val lineHeight = getLineHeight()
        // For example, height 100 with line height 30 gives 3 lines; a box shorter than one line
        // still allows 1.
        val maxLines = (boxHeight / lineHeight).takeIf { it > 0 } ?: 1

        val words = text.split(" ")
        val sb = StringBuilder()
        var currentLine = ""
        var linesCount = 0

        fun isLinesLimitExceeded() = linesCount == maxLines
        // Closes the last allowed line with an ellipsis, trimming characters when the ellipsis
        // would overflow and replacing a trailing newline.
        fun addLine(text: String) = when {
            getStringWidth("$text$ELLIPSIS") > boxWidth -> ellipsize(text)
            text.lastOrNull() == '\n' -> text.dropLast(1) + ELLIPSIS
            else -> "$text$ELLIPSIS"
        }

        fun processLimit(): Boolean {
            if (isLinesLimitExceeded()) {
                currentLine = addLine(currentLine)
                sb.append(currentLine)
                return true
            }
            return false
        }

        fun proceedNewLine() {
            currentLine += "\n"
            linesCount++
            if (processLimit()) return
            sb.append(currentLine)
            currentLine = ""
        }

        fun lineBreaking(partWidth: Int, word: String) {
            // An overlong word is split character by character, and a new line starts before the
            // character that would overflow.
            if (partWidth > boxWidth) {//single word width exceeds box width
                for ((i, ch) in word.withIndex()) {
                    if (getStringWidth("$currentLine$ch") > boxWidth) {
                        linesCount++
                        if (processLimit()) break
                        currentLine += "\n"
                        sb.append(currentLine)
                        currentLine = ""
                    }
                    currentLine += ch
                    if (i == word.lastIndex) currentLine += " "
                }
            } else {
                // The word fits the box but not the current line, so the current line is flushed
                // and the word starts the next one.
                linesCount++
                if (processLimit()) return
                if (currentLine.isNotEmpty()) currentLine += "\n"
                sb.append(currentLine)
                currentLine = "$word "
            }
        }

        fun proceedWord(word: String) {
            if (getStringWidth(currentLine + word) > boxWidth) {
                lineBreaking(getStringWidth(word), word)
            } else {
                currentLine += "$word "
            }
        }

        loop@ for ((wordIndex, word) in words.withIndex()) {
            if (word.contains("\n")) {
                // Each embedded newline forces a break before the next segment; empty segments add
                // only the break.
                val explicitNewLines = word.split("\n")
                for ((newLineIndex, newline) in explicitNewLines.withIndex()) {
                    if (newLineIndex != 0) proceedNewLine()
                    if (isLinesLimitExceeded()) break
                    if (newline.isEmpty()) continue
                    proceedWord(newline)
                    if (isLinesLimitExceeded()) break
                }
            } else {
                proceedWord(word)
            }
            if (isLinesLimitExceeded()) break@loop
            // Nothing later flushes the last word's line, so it is appended here.
            if (wordIndex == words.lastIndex) sb.append(currentLine)
        }
        return sb.toString()
    }

    private fun ellipsize(text: String): String {
        val ellipsisWidth = getStringWidth(ELLIPSIS)
        var ellipsized = text
        var removedWidth = 0
        // Drops characters until at least the ellipsis width is freed or no characters remain.
        while (removedWidth < ellipsisWidth && ellipsized.isNotEmpty()) {
            val lastChar = ellipsized.last()
            removedWidth += getStringWidth(lastChar.toString())
            ellipsized = ellipsized.dropLast(1)
        }
        return "$ellipsized$ELLIPSIS"
    }

    private fun getTextBoxSize(): Pair<Int, Int> {
        var textBoxWidth = textBoundWidth
        var textBoxHeight = textBoundHeight
        // Paddings shrink the box on each side; without view data the raw bounds are used.
        textToolData?.let { data ->
            val (pl, pr, pt, pb) = data.paddings
            textBoxWidth = textBoundWidth - pl - pr
            textBoxHeight = textBoundHeight - pt - pb
        }
        return textBoxWidth to textBoxHeight
    }

    /**
     * Width is the tight glyph bound from the paint, so spaces may add little; without view data
     * every width stays 0.
     */
    private fun getStringWidth(text: String) = Rect().also {
        textToolData?.textPaint?.getTextBounds(text, 0, text.length, it)
    }.width()

    /**
     * Defaults to 1 so that the line-count division has a divisor when view data is missing.
     */
    private fun getLineHeight() = textToolData?.lineHeight ?: 1

    companion object {
        private const val ELLIPSIS = "…"
    }
}
