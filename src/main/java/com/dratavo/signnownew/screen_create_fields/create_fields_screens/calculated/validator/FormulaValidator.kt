package com.dratavo.signnownew.screen_create_fields.create_fields_screens.calculated.validator

import com.dratavo.signnownew.screen_create_fields.create_fields_screens.calculated.FormulaTokenizer
import com.dratavo.signnownew.utils.helpers.isEven

/**
 * Checks run as a chain: each step calls the next only when it passes, so at most one error is
 * reported and success fires only after every step passes.
 */
class FormulaValidator {
    private var onErrorOccurs: ((Pair<FormulaValidationError, String>, String) -> Unit)? = null
    private var onSuccessCallback: (() -> Unit)? = null
    private val operators = listOf("+", "-", "*", "/")

    fun setOnErrorOccursCallback(callback: (Pair<FormulaValidationError, String>, String) -> Unit) {
        this.onErrorOccurs = callback
    }

    fun setValidationResultCallback(onSuccess: () -> Unit) {
        this.onSuccessCallback = onSuccess
    }

    /**
     * Functions checks for a division by zero.
     * If nothing is found, it will check the sequence on illegal chars
     */
    private fun checkDivisionByZero(sequence: CharSequence) {
        // Matches "/" followed by a zero value such as "0", "00" or "0.0"; "/05" or "/0.5" do not
        // match.
        val regexDivisionByZero = """/0+(\.0*)?(?![\d.])""".trimMargin().toRegex()
        val foundDivisionByZero = regexDivisionByZero.containsMatchIn(sequence)

        if (foundDivisionByZero) throwError(FormulaValidationError.DIVISION_BY_ZERO)
        else checkForIllegalChars(sequence)
    }

    /**
     * Functions checks provided String on availability of illegal chars.
     * Any char that doesn't contains in tokens is considered as illegal and function stops work right after that, because one char is enough to report an error
     * Illegal chars are defined like 1%4 for example
     * If nothing is found, it will check on reserved symbols its position
     */
    private fun checkForIllegalChars(sequence: CharSequence) {
        val tokens = FormulaTokenizer.tokenize(sequence)
        // Every token is blanked out; whatever non-blank text remains was not recognised by the
        // tokenizer. Example: tokens "1","4" in "1%4" leave " % ", reported as "%".
        val sequenceCopy = tokens.sortedByDescending { it.length }.fold(sequence.toString()) { acc, i -> acc.replace(i, " ") }

        if (sequenceCopy.isNotBlank()) {
            val wrongChar = sequenceCopy.split(" ").first { it.isNotEmpty() }
            throwError(FormulaValidationError.WRONG_VALUE, wrongChar)
        } else checkForFormulaSuitability(sequence, tokens)
    }

    private fun checkIfOperatorExists(sequence: CharSequence, list: List<String>) {
        // Matches only when the whole sequence has no operator char, e.g. "12" or "(a)".
        val regex = """[^+*/\-]+""".trimMargin().toRegex()
        val foundIllegal = regex.matches(sequence)

        if (foundIllegal) throwError(FormulaValidationError.NO_OPERATOR)
        else checkOnCompleteExpression(list)
    }

    /**
     * Function checks that the sequence neither starts nor ends with an operator,
     * otherwise reports a missing operand
     */
    private fun checkForFormulaSuitability(sequence: CharSequence, tokens: List<String>) {
        // Assumes a non-empty sequence; first() and last() throw on empty input.
        if (operators.contains(sequence.first().toString()) || operators.contains(sequence.last().toString())) throwError(
            FormulaValidationError.NO_OPERAND
        )
        else checkIfOperatorExists(sequence, tokens)
    }

    private fun checkOnCompleteExpression(list: List<String>) {
        /**
         * Current implementation uses logic that basically is checking on every symbol that isn't reserved as operand
         */
        fun isOperand(input: String) =
            input != "(" && input != ")" && !operators.contains(input)

        // Checking of incomplete expressions takes substring by 2 characters from our String token
        // to create some "active" segment, then moves this "window" to next tokens
        // Encountering an illegal character will shift focus (one index later)
        // The procedure continues until an error occurs or the end of the string is reached.
        var foundError = false
        // Each token is checked against the next one; the last token has no successor and is only
        // reached as a right-hand neighbour.
        list.forEachIndexed { i, item ->
            if (!foundError && (i + 1) < list.size) {
                foundError = when {
                    // Two operands in a row, or an operand followed by "(", lack an operator
                    // between them, e.g. "2(3)".
                    isOperand(item) -> if (isOperand(list[i + 1]) || list[i + 1] == "(") throwError(
                        FormulaValidationError.MISSING_OPERATOR
                    ) else false

                    item == "(" -> if (!isOperand(list[i + 1]) && list[i + 1] != "(") throwError(
                        FormulaValidationError.NO_OPERAND
                    ) else false

                    // ")" directly followed by an operand, e.g. "(1+2)3", lacks an operator.
                    item == ")" -> if (isOperand(list[i + 1]) && list[i + 1] != ")") throwError(
                        FormulaValidationError.MISSING_OPERATOR
                    ) else false

                    // An operator must be followed by an operand or "(", so "1+*2" or "1+)" fail.
                    operators.contains(item) -> if (!isOperand(list[i + 1]) && list[i + 1] != "(") throwError(
                        FormulaValidationError.NO_OPERAND
                    ) else false


                    else -> false
                }
            }
        }

        if (!foundError) onSuccessCallback?.invoke()
    }

    /**
     * Always returns true so the result can be assigned to foundError and stop further checks in
     * the loop.
     */
    private fun throwError(error: FormulaValidationError, name: String? = null): Boolean {
        val message = FormulaValidationError.getErrorMessage(error, name)
        onErrorOccurs?.invoke(Pair(error, message), "")

        return true
    }

    /**
     * Algorithm:
     * - Checks if the count of curly braces is even and the counts of "(" and ")" are equal
     * - After, runs the remaining checks one after another
     */
    fun validate(sequence: CharSequence) {
        // Braces are checked by parity and brackets by equal counts, not nesting or pairing:
        // "{{" or ")(" both pass this step.
        val fields = sequence.fold(0) { acc, i ->
            when (i) {
                '{', '}' -> acc + 1
                else -> acc
            }
        }
        val brackets = sequence.fold(0) { acc, i ->
            when (i) {
                '(' -> acc + 1
                ')' -> acc - 1
                else -> acc
            }
        }

        // Parity failure stops the chain here; no later check runs on that input.
        if (!isEven(fields) || brackets != 0) throwError(FormulaValidationError.BRACES_NOT_BALANCED)
        else checkDivisionByZero(sequence)
    }
}
