/*
 * Checks calculated text fields' formulas against the fields they name. start rebuilds a shared
 * list of usable fields (non-date texts and dropdowns) and maps each calculated field to the
 * listed fields named in braces in its formula. It then calls FormulaFieldsValidator.validate once
 * per entry and gathers every response into one Single. Because that list is instance state, start
 * must fill it before the dictionary is built, and overlapping calls on one instance would share
 * it.
 */
package com.dratavo.signnownew.screen_create_fields.create_fields_screens.calculated.validator

import com.dratavo.signnownew.screen_editor.FormulaEvaluator
import com.dratavo.signnownew.screen_editor.LocalFields
import com.dratavo.signnownew.screen_editor.fields.Field
import com.dratavo.signnownew.screen_editor.fields.text_date_field.TextField
import common.logging.base.analytics.logger.AnalyticsLogger
import io.reactivex.Observable
import io.reactivex.Single
import org.koin.core.KoinComponent
import org.koin.core.inject
import java.util.regex.Pattern

class CalculatedFieldValidator : KoinComponent {

    private val fieldValidator: FormulaFieldsValidator by inject()
    private val fieldsUsedInCalculations: MutableList<Field> = mutableListOf()

    fun start(fields: LocalFields, calculatedFields: List<TextField>): Single<List<FormulaFieldsValidator.ValidatorResponse>> {
        // Clearing drops fields left over from an earlier call.
        fieldsUsedInCalculations.clear()

        fieldsUsedInCalculations.addAll(fields.texts.filter {
            !it.isDateField
        })
        fieldsUsedInCalculations.addAll(fields.dropDown)

        // flatMap does not guarantee order, so the responses need not follow the order of
        // calculatedFields.
        return Observable.fromIterable(getFieldsDictionary(calculatedFields).entries)
            .flatMap {
                fieldValidator.validate(it.key.id, it.key.formula, it.key.roleId, it.value)
            }
            .toList()
    }

    private fun getFieldsDictionary(textFields: List<TextField>): MutableMap<TextField, List<Field>> {

        // Names with no matching field are skipped, and for a repeated name the first match wins.
        // For example, "{A}+{B}" with only A present yields [A].
        fun getFieldsForSingleCalculatedField(names: List<String>): List<Field> {
            return mutableListOf<Field>().apply {
                names.forEach { name ->
                    val foundField = fieldsUsedInCalculations.firstOrNull { field -> field.name == name }
                    if (foundField != null) {
                        add(foundField)
                    }
                }
            }
        }

        // An empty list is only logged. Every calculated field is then still validated, each with
        // an empty field list.
        if (fieldsUsedInCalculations.isEmpty()) {
            AnalyticsLogger.log(CalculatedFieldValidator::class.java.simpleName, "Init method wasn't called")
        }

        // Field names inside a formula are wrapped in curly braces
        val pattern: Pattern = Pattern.compile("\\{(.*?)\\}")
        val result = mutableMapOf<TextField, List<Field>>()

        textFields.forEach {
            // The lazy group keeps "{A}+{B}" as two names, A and B, rather than one name "A}+{B".
            val names = FormulaEvaluator.collectNames(it.formula, pattern).toList()
            result[it] = getFieldsForSingleCalculatedField(names)
        }
        return result
    }

}
