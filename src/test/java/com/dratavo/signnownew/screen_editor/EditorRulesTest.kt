/*
 * Checks the editor's rules in Robolectric-backed JUnit tests, getting each collaborator from
 * Koin. One test feeds text through a server-defined regex validator, and another runs formulas
 * through FormulaValidator. Two tests drive CalculatedFieldManager: its init must emit before
 * updateFieldValue or validateFields is called. The last test compares server signatures with
 * stored rows to split them into delete, update and insert lists.
 */
package com.dratavo.signnownew.screen_editor

import android.graphics.Bitmap
import android.util.Base64
import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import com.dratavo.signnownew.data.MultisignatureDiffCalculator
import com.dratavo.signnownew.data.entity.MultisignatureModel
import com.dratavo.signnownew.network.response.SignatureV2
import com.dratavo.signnownew.network.response.TextValidatorPOJO
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.calculated.validator.FormulaValidationError
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.calculated.validator.FormulaValidationError.*
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.calculated.validator.FormulaValidator
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.text_field.validators_list.ValidatorHelper
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.text_field.validators_list.ValidatorItem
import com.dratavo.signnownew.screen_editor.fields.enumm.FieldType
import com.dratavo.signnownew.screen_editor.fields.text_date_field.TextField
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream

/** Editor rules: text validators, formula checks and evaluation, signature sync diff. */
@RunWith(RobolectricTestRunner::class)
class EditorRulesTest : KoinComponent {

    @Test
    fun serverTextValidatorChecksTheFieldValue() {
        // parseValidators can yield more than one kind of item, so filterIsInstance followed by
        // single asserts that exactly one ValidatorItem came out.
        val number = get<ValidatorHelper>().parseValidators(listOf(
            TextValidatorPOJO.Validator("n", "Number (1.5)", "^\\d+(\\.\\d+)?$", "", "Number", "Not a number")
        )).filterIsInstance<ValidatorItem>().single()
        // EditText needs an Android context, which the Robolectric application supplies.
        val edit = EditText(RuntimeEnvironment.getApplication())
        val seen = mutableListOf<String?>()
        // The error callback appends the validator's message, and the success callback appends the
        // marker "ok".
        TextValidationController(edit, false, { seen += it }, { seen += "ok" }).textValidator = number
        // Each setText fires validation once, so three inputs give three entries: "1,5" fails the
        // regex because of the comma, and the empty string fails as well.
        listOf("1.5", "1,5", "").forEach { edit.setText(it) }
        assertEquals(listOf("ok", "Not a number", "Not a number"), seen)
    }

    @Test
    fun formulaValidatorReportsTheBrokenRule() {
        val seen = mutableListOf<FormulaValidationError>()
        FormulaValidator().apply {
            setOnErrorOccursCallback { e, _ -> seen += e.first }
            setValidationResultCallback { seen += ERROR_FREE }
            // The assertion expects one entry per formula, in input order, so each validate call
            // must report exactly one outcome.
            listOf("{a}*(2+1)", "{a}+", "(1+2", "4/0", "1%4", "2+3(4)", "12").forEach { validate(it) }
        }
        assertEquals(listOf(ERROR_FREE, NO_OPERAND, BRACES_NOT_BALANCED, DIVISION_BY_ZERO, WRONG_VALUE,
            MISSING_OPERATOR, NO_OPERATOR), seen)
    }

    @Test
    fun calculatedFieldEvaluatesAndFormatsAnError() {
        val a = TextField(id = "a", name = "a", roleId = "r")
        val sum = TextField(id = "s", name = "s", roleId = "r", type = FieldType.CALCULATED_FIELD, formula = "{a}*2+1", precision = 2)
        val manager = get<CalculatedFieldManager>()
        // blockingFirst waits for init to emit before any value is updated.
        manager.init(listOf(a, sum), true, false).blockingFirst()
        // With a set to 3, {a}*2+1 gives 7, which precision 2 formats as "7.00"; the returned list
        // holds only the calculated field.
        assertEquals("7.00", manager.updateFieldValue(a, "3").blockingFirst().single().value)

        // The formula names a field that does not exist, so validation reports WRONG_FIELD_NAME
        // with the text "Calculation error".
        val bad = sum.copy(formula = "{zzz}+1")
        val fields = LocalFields().apply { texts += listOf(a, bad) }
        val event = manager.validateFields(fields, null).blockingFirst()
        assertEquals(WRONG_FIELD_NAME to "Calculation error", event.results.single().let { it.type to it.text })
    }

    /** 1.1 + 2.2 with precision 2 is 3.30: the double's last-digit error is not rounded up. */
    @Test
    fun calculatedResultRoundsToNearestAtItsPrecision() {
        val (fuel, tolls) = listOf("fuel", "tolls").map { TextField(id = it, name = it, roleId = "r") }
        val sum = TextField(id = "s", name = "s", roleId = "r", type = FieldType.CALCULATED_FIELD, formula = "{fuel}+{tolls}", precision = 2)
        val manager = get<CalculatedFieldManager>()
        manager.init(listOf(fuel, tolls, sum), true, false).blockingFirst()
        // fuel is stored first, so the update of tolls computes the sum with both values.
        manager.updateFieldValue(fuel, "1.1").blockingFirst()
        assertEquals("3.30", manager.updateFieldValue(tolls, "2.2").blockingFirst().single().value)
    }

    @Test
    fun signatureDiffDeletesUpdatesAndInsertsById() {
        // This builds a real 3x2 PNG as Base64 text, used by both server entries and by stored row
        // b.
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.let { Base64.encodeToString(it.toByteArray(), Base64.DEFAULT) }
        fun stored(id: String, data: String) = MultisignatureModel(id, "u", false, 3, 2, data, false, false, 1)
        // b exists only in the database, so it is deleted; a exists in both but its data differs,
        // so it is updated; c exists only on the server, so it is inserted.
        val diff = get<MultisignatureDiffCalculator>().compareWebAndDb(false, "u",
            listOf(SignatureV2("a", png, true, 1), SignatureV2("c", png, false, 2)),
            listOf(stored("a", "old"), stored("b", png)))
        assertEquals(listOf("b"), diff.toDelete)
        assertEquals(listOf(Triple("a", png, true)), diff.toUpdate.map { Triple(it.id, it.data, it.isDefault) })
        // The inserted row carries the requested user id, and its width of 3 matches the bitmap's
        // width.
        assertEquals(listOf(Triple("c", "u", 3)), diff.toInsert.map { Triple(it.id, it.userId, it.width) })
    }
}
