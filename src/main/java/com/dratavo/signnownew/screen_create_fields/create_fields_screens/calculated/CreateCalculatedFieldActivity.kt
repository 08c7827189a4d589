/*
 * Edits a calculated field's label, its formula in a FormulaInputField, and a rounding precision
 * kept between 0 and 100. A CalculatedFieldDTO from the intent fills the base-class state and
 * widgets in setUpUi. Its folderId decides whether the presenter is asked for the document's
 * fields, which come back through showFields. The formula field's validation results control
 * saving, and saveFieldSettings returns a new DTO as the activity result.
 */
package com.dratavo.signnownew.screen_create_fields.create_fields_screens.calculated

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MotionEvent
import android.widget.EditText
import android.widget.TextView
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.switchmaps.BaseCreationFieldActivity
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.calculated.mvp.CreateCalculatedFieldPresenter
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.calculated.mvp.CreateCalculatedFieldView
import com.dratavo.signnownew.screen_create_fields.dto.CalculatedFieldDTO
import com.dratavo.signnownew.screen_editor.fields.Field
import com.dratavo.signnownew.screen_editor.fields.enumm.FieldType
import com.dratavo.signnownew.screen_editor.fields.text_date_field.TextField
import com.dratavo.signnownew.utils.helpers.EditTextHelper
import com.dratavo.signnownew.utils.helpers.TextViewUtils
import com.dratavo.signnownew.view.FormulaInputField
import com.signnow.android.appliance.R
import org.koin.android.ext.android.inject

class CreateCalculatedFieldActivity : BaseCreationFieldActivity(),
    CreateCalculatedFieldView {

    private val presenter: CreateCalculatedFieldPresenter by inject()

    /**
     * Field data from the caller; when it is null, setUpUi leaves the widgets unfilled.
     */
    private var dto: CalculatedFieldDTO? = null
    private var calculatedFields = emptyList<TextField>()
    private var allFields = emptyList<Field>()
    private var folderId: String? = null

    /**
     * Set only by handleValidationError and false at start, so saving stays disabled until the
     * formula field reports a result.
     */
    private var isFormulaValidated = false

    companion object {}

    override fun fetchArguments() {
        with(intent) {
            dto = getParcelableExtra("INCOME_DTO")
            // The flow mode goes into page, not flowMode, and is returned unchanged in the result
            // intent.
            page = getIntExtra("FLOW_MODE", -2)
        }
    }

    private fun setUpPrecisionView() {
        // Local copy kept across touches, starting from the value held when setup runs, or 0
        // without dto.
        var precision = dto?.precision ?: 0
        findViewById<TextView>(R.id.tv_create_cf_precision_regulator).setOnTouchListener { v, event ->
            val middleX = v.width.toDouble().let { width -> width - (width / 2) }

            if (event.action == MotionEvent.ACTION_DOWN) {
                // Left half of the regulator decreases the precision, right half increases it
                when {
                    // A tap exactly on the midpoint matches this first branch and decrements.
                    event.getX(event.actionIndex).toDouble() in 0.0..middleX -> precision =
                        onMinusClicked(precision)
                    event.getX(event.actionIndex).toDouble() in middleX..v.width.toDouble() -> precision =
                        onPlusClicked(precision)
                }

                findViewById<TextView>(R.id.tv_create_cf_round_to).text = precision.toString()
                dto?.precision = precision
                findViewById<FormulaInputField>(R.id.et_create_cf_formula).setPrecision(precision)
            }
            // Returning true consumes every event, including moves and ups, which change nothing.
            true
        }
    }

    /**
     * Clamps to the range 0..100 together with onPlusClicked, so 0 stays 0 here and 100 stays 100
     * there.
     */
    private fun onMinusClicked(precision: Int) = if (precision > 0) {
        precision - 1
    } else {
        precision
    }

    private fun onPlusClicked(precision: Int) =
        if (precision < 100) {
            precision + 1
        } else {
            precision
        }

    override fun onRoleChanged() {
        findViewById<FormulaInputField>(R.id.et_create_cf_formula).setPopupItems(allFields)
    }

    override fun saveFieldSettings() {
        val formula = EditTextHelper.getText(findViewById(R.id.et_create_cf_formula))
        // Precision is parsed back from the displayed round-to text, which setUpUi and the
        // regulator keep in step.
        val precision = TextViewUtils.getText(findViewById<TextView>(R.id.tv_create_cf_round_to)).toInt()
        // Safe cast: rawResult is null when the tokenizer returns anything other than a
        // CalculatedField.
        val rawResult = FormulaTokenizer(formula, calculatedFields).tokenize() as? FormulaTokenizer.CalculatedField

        // With no role selected nothing is saved and the activity stays open.
        selectedRole?.let { role ->
            val dto = CalculatedFieldDTO(
                x,
                y,
                flowMode,
                documentId,
                fieldId,
                true,
                role,
                folderId,
                EditTextHelper.getText(findViewById<EditText>(R.id.et_label)),
                rawResult,
                formula,
                uniqueName,
                precision
            )
            setResult(
                Activity.RESULT_OK, Intent()
                    .putExtra("FLOW_MODE", page)
                    .putExtra("CALLBACK_DTO", dto as Parcelable)
            )

            finish()
        }
    }


    override fun setUpUi() {
        dto?.let { dto ->
            mode = FieldType.CALCULATED_FIELD

            findViewById<EditText>(R.id.et_label).setText(dto.label ?: "")
            x = dto.x.toFloat()
            y = dto.y.toFloat()
            // Missing values fall back: the document id becomes empty, and the field id and unique
            // name are generated.
            flowMode = dto.pageNumber ?: -4
            documentId = dto.documentId ?: ""
            fieldId = dto.fieldId ?: generateId()
            role = dto.role
            uniqueName = dto.uniqueName ?: generateUniqueName()
            required = true

            findViewById<FormulaInputField>(R.id.et_create_cf_formula).apply {
                setText(dto.formula)
                // Only the second element, the error text, is used; dto.precision is captured so
                // it can be reapplied on success.
                setOnErrorOccursCallback { it, _ ->
                    handleValidationError(it.second, dto.precision)
                }
                setRoleProvider {
                    selectedRole?.roleName ?: ""
                }
                setPrecision(dto.precision)
            }
            findViewById<TextView>(R.id.tv_create_cf_round_to).text = dto.precision.toString()

        }
        setUpPrecisionView()

        // Saving is allowed only after a successful validation and while the formula is not blank.
        saveState.setCanSave {
            isFormulaValidated &&
                !findViewById<FormulaInputField>(R.id.et_create_cf_formula)
                    .text
                    .toString()
                    .isBlank()
        }

        super.setUpUi()
    }

    override fun showFields(fields: List<Field>) {
        allFields = fields
        calculatedFields = fields.filterIsInstance<TextField>().filter { it.isCalculated }

        findViewById<FormulaInputField>(R.id.et_create_cf_formula).setPopupItems(allFields)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_create_calculated_field)
        super.onCreate(savedInstanceState)
        // If dto is null or has no folder id, the screen goes back without loading fields;
        // otherwise the presenter fetches them for documentId.
        folderId = dto?.folderId

        if (folderId.isNullOrBlank()) {
            goBack()
        } else {
            presenter.attachView(this)
            presenter.getFields(documentId, folderId!!, dto?.uniqueName)
        }
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    private fun handleValidationError(error: String, precision: Int?) {
        @Suppress("MagicNumber")
        isFormulaValidated = if (error.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_create_cf_formula_error).text = getString(
                R.string.formula_error_mask,
                error
            )

            false
        } else {
            findViewById<TextView>(R.id.tv_create_cf_formula_error).text = error
            findViewById<FormulaInputField>(R.id.et_create_cf_formula).setPrecision(precision)
            uniqueName?.isNotEmpty() ?: false
        }

        // The options menu is prepared again so it reflects the new validation state.
        invalidateOptionsMenu()
    }
}
