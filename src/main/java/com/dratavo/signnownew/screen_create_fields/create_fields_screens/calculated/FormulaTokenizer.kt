package com.dratavo.signnownew.screen_create_fields.create_fields_screens.calculated

import com.dratavo.signnownew.screen_editor.fields.text_date_field.TextField
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Parses a formula such as "{price} * ({count} + 1)" into the expression tree stored as a
 * calculated field's calculation_formula. A name of another calculated field is replaced by that
 * field's own tree.
 */
class FormulaTokenizer(
    private val formula: String,
    private val calculatedFields: List<TextField>
) {
    private var tokens: List<String> = emptyList()
    private var position = 0

    /**
     * Returns the tree's root: a CalculatedField, or the plain token when the formula is a single
     * operand, or null when the formula cannot be parsed.
     */
    fun tokenize(): Any? {
        tokens = tokenize(formula)
        position = 0
        if (tokens.size == 1) return tokens[0]
        return try {
            val root = parseExpression()
            if (position == tokens.size) root else null
        } catch (e: IllegalStateException) {
            null
        }
    }

    // expression := term (("+" | "-") term)*
    private fun parseExpression(): CalculatedField {
        var left = parseTerm()
        while (peek() == "+" || peek() == "-") {
            val operator = next()
            left = CalculatedField(operator = operator, left = left, right = parseTerm())
        }
        return left
    }

    // term := factor (("*" | "/") factor)*
    private fun parseTerm(): CalculatedField {
        var left = parseFactor()
        while (peek() == "*" || peek() == "/") {
            val operator = next()
            left = CalculatedField(operator = operator, left = left, right = parseFactor())
        }
        return left
    }

    // factor := number | "{" name "}" | "(" expression ")"
    private fun parseFactor(): CalculatedField {
        val token = next()
        return when {
            token == "(" -> parseExpression().also { check(next() == ")") }
            token.startsWith("{") && token.endsWith("}") -> {
                val name = token.substring(1, token.length - 1)
                calculatedFields.firstOrNull { it.name == name }?.calculationFormula
                    ?: CalculatedField(field = name)
            }
            token.toDoubleOrNull() != null -> CalculatedField(value = token)
            else -> throw IllegalStateException("Unexpected token $token")
        }
    }

    private fun peek(): String? = tokens.getOrNull(position)

    private fun next(): String = tokens.getOrNull(position++) ?: throw IllegalStateException("Unexpected end")

    /**
     * One node of a calculation formula: an operator with its two operands, a field name, or a
     * number.
     */
    class CalculatedField(
        @SerializedName("operator") val operator: String? = null,
        @SerializedName("left") val left: CalculatedField? = null,
        @SerializedName("right") val right: CalculatedField? = null,
        @SerializedName("field") val field: String? = null,
        @SerializedName("value") val value: String? = null
    ) : Serializable

    companion object {
        private val TOKEN = Regex("""\{[^{}]*\}|\d+(\.\d+)?|[+\-*/()]""")

        /** The recognised tokens in order; anything else in the formula is skipped. */
        fun tokenize(sequence: CharSequence): List<String> =
            TOKEN.findAll(sequence).map { it.value }.toList()
    }
}
