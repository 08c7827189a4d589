/*
 * Evaluates formulas as JavaScript with Rhino and returns a decimal string rounded to the
 * requested precision. calculateWithPattern replaces placeholders with values and then delegates
 * to calculate, and collectNames lists the placeholder names. Any evaluation failure returns a
 * localized error string instead of throwing.
 */
package com.dratavo.signnownew.screen_editor

import com.signnow.android.appliance.R
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.regex.Pattern
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.mozilla.javascript.Context

class FormulaEvaluator: KoinComponent {

    /**
     * Used only to load the error message that is returned when evaluation fails.
     */
    private val context: android.content.Context by inject()

    fun calculate(
        formula: String?,
        precision: Int?
    ): String {
        // A null or blank formula becomes empty text, which evaluates to undefined and so ends in
        // the error string; a null or negative precision falls back to 0.
        return tryToEvaluate(
            formula = (formula.takeIf { !it.isNullOrBlank() } ?: ""),
            precision = precision?.takeIf { it >= 0 } ?: 0
        )
    }

    fun calculateWithPattern(
        formula: String?,
        precision: Int?,
        pattern: Pattern,
        valuesWithNames: Map<String?, String>
    ): String {
        val matcher = pattern.matcher(formula ?: "")
        var updatedFormula = formula ?: ""
        // Each matched placeholder is replaced by its value, or "0" when no value is known
        while (matcher.find()) {
            val name = matcher.group(1)
            val nameWithPattern = matcher.group()
            val value = valuesWithNames[name] ?: "0"
            // replace swaps every occurrence of the matched text, so when the matcher finds a
            // repeated placeholder later in the unchanged original, the replace does nothing.
            updatedFormula = updatedFormula.replace(nameWithPattern, value)
        }
        return calculate(updatedFormula, precision)
    }

    private fun tryToEvaluate(formula: String, precision: Int): String {
        var result = context.getString(R.string.create_cf_formula_calculation_error)

        try {
            val mode = Context.enter()
            try {
                // Level -1 makes Rhino interpret the script instead of compiling it to bytecode.
                mode.optimizationLevel = -1

                val scope = mode.initSafeStandardObjects()
                val jsResult = mode.evaluateString(scope, formula, "<cmd>", 1, null)
                // A non-numeric result, NaN or Infinity throws here and leaves the error string in
                // place; for example 10/3 with precision 2 gives 3.3333333333333335, which HALF_UP
                // rounds to 3.33.
                result =
                    BigDecimal.valueOf(java.lang.Double.valueOf(jsResult.toString()))
                        .setScale(precision, RoundingMode.HALF_UP)
                        .toString()
            } finally {
                // Each Context.enter must be matched by exit on the same thread, even when
                // evaluation throws.
                Context.exit()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return result
    }

    companion object {
        fun collectNames(formula: String?, pattern: Pattern): Set<String> {
            return formula
                ?.takeIf {
                    !it.isBlank()
                }?.let {
                    val names = mutableSetOf<String>()
                    val matcher = pattern.matcher(it)
                    while (matcher.find()) {
                        names.add(matcher.group(1))
                    }
                    names
                }
                ?: setOf()
        }
    }
}
