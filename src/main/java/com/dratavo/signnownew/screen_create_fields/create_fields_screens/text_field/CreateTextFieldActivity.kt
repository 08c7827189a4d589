package com.dratavo.signnownew.screen_create_fields.create_fields_screens.text_field

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.switchmaps.BaseCreationFieldActivity
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.text_field.validators_list.ValidatorItem
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.text_field.validators_list.newIntent
import com.dratavo.signnownew.screen_editor.fields.enumm.FieldType
import com.dratavo.signnownew.settingfield.holder.TextFieldDTO
import com.signnow.android.appliance.R

/**
 * Screen for placing or editing a text field; returns the field to the caller as a TextFieldDTO
 * under "CALLBACK_DTO" (see CreateTextFieldIntents for its extras).
 */
class CreateTextFieldActivity : BaseCreationFieldActivity() {

    private var incomeDto: TextFieldDTO? = null
    private var validator: ValidatorItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_create_text_field_w3)
        super.onCreate(savedInstanceState)
    }

    override fun fetchArguments() {
        super.fetchArguments()
        mode = FieldType.TEXT
        page = intent.getIntExtra("FLOW_MODE", -2)
        incomeDto = intent.getParcelableExtra("INCOME_DTO")
    }

    override fun setUpUi() {
        incomeDto?.let {
            required = it.required
            findViewById<EditText>(R.id.et_label).setText(it.label ?: "")
            findViewById<EditText>(R.id.et_field_prefilled_text).setText(it.prefilledText ?: "")
            fieldId = it.fieldId ?: generateId()
            documentId = it.documentId ?: ""
            x = it.x
            y = it.y
            flowMode = it.flowMode ?: -4
            role = it.role
            uniqueName = it.uniqueName ?: generateUniqueName()
        }
        findViewById<CheckBox>(R.id.cb_required).isChecked = required
        validator = incomeDto?.validator
        showValidator()
        findViewById<TextView>(R.id.tv_validator).setOnClickListener {
            startActivityForResult(newIntent(this, validator?.id), VALIDATOR_REQUEST_CODE)
        }
        super.setUpUi()
    }

    /** The validator picked in the validator list ("NONE": no validator). */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == VALIDATOR_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            validator = data?.getParcelableExtra<ValidatorItem>("SELECTED_ITEM")?.takeIf { it.id != "NONE" }
            showValidator()
        }
    }

    private fun showValidator() {
        findViewById<TextView>(R.id.tv_validator_subtext).text = validator?.name ?: ""
    }

    override fun saveFieldSettings() {
        // Without a selected role nothing is returned and the screen stays open.
        selectedRole?.let {
            val dto = TextFieldDTO(
                x,
                y,
                flowMode,
                documentId,
                fieldId,
                findViewById<CheckBox>(R.id.cb_required).isChecked,
                it,
                findViewById<EditText>(R.id.et_label).text.toString(),
                validator,
                findViewById<EditText>(R.id.et_field_prefilled_text).text.toString().ifEmpty { null },
                uniqueName
            )
            setResult(Activity.RESULT_OK, Intent().putExtra("FLOW_MODE", page).putExtra("CALLBACK_DTO", dto))
            finish()
        }
    }

    private companion object {
        const val VALIDATOR_REQUEST_CODE = 7301
    }
}
