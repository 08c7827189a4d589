/*
 * Lets the user place or edit a dropdown field and returns its settings to the caller.
 * fetchArguments reads the page and any existing DropDownFieldDTO, and setUpUi copies that DTO
 * into the views and the base class's fields. The prefilled label opens the prefilled values
 * screen with request 9194. The picked value comes back through onActivityResult into
 * prefilledText, whose setter keeps the label in step. saveFieldSettings reads the views again,
 * builds the DTO and finishes with RESULT_OK; the presenter is attached in onCreate and detached
 * in onDestroy.
 */
package com.dratavo.signnownew.screen_create_fields.create_fields_screens.dropdown

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.CustomPrefilledValue
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.PrefilledValue
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.createIntent
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.switchmaps.BaseCreationFieldActivity
import com.dratavo.signnownew.screen_editor.fields.enumm.FieldType
import com.dratavo.signnownew.settingfield.holder.DropDownFieldDTO
import com.signnow.android.appliance.R
import org.koin.android.ext.android.get

/**
 * Screen for placing or editing a dropdown field: its options (one per line), whether signers may
 * type their own value, and the prefilled value; returns a DropDownFieldDTO under "CALLBACK_DTO".
 */
class CreateDropdownActivity : BaseCreationFieldActivity(), CreateDropdownView {

    private val presenter: CreateDropdownPresenter by lazy(LazyThreadSafetyMode.NONE) { get<CreateDropdownPresenter>() }

    /**
     * Settings of the field being edited. It is null when the intent carries no INCOME_DTO, and
     * setUpUi then keeps the base class's values.
     */
    private var incomeDto: DropDownFieldDTO? = null

    /** The prefilled value picked in the prefilled values screen (null: NONE); the label shows it. */
    private var prefilledText: String? = null
        set(value) {
            findViewById<TextView>(R.id.tv_prefilled_text).text = value ?: "NONE"
            field = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_create_dropdown_field_w3)
        super.onCreate(savedInstanceState)
        presenter.attachView(this)
    }

    override fun fetchArguments() {
        super.fetchArguments()
        mode = FieldType.ENUMERATION
        // -2 is the fallback when the caller passes no FLOW_MODE; page is sent back unchanged
        // under FLOW_MODE in the result.
        page = intent.getIntExtra("FLOW_MODE", -2)
        incomeDto = intent.getParcelableExtra("INCOME_DTO")
    }

    override fun setUpUi() {
        incomeDto?.let {
            required = it.required
            findViewById<EditText>(R.id.et_label).setText(it.label ?: "")
            findViewById<EditText>(R.id.et_dropdown_options).setText(it.options.orEmpty().joinToString("\n"))
            prefilledText = it.prefilledText
            findViewById<CheckBox>(R.id.cb_dropdown_custom_option).isChecked = it.customDefinedOption
            // An edited field keeps its id and unique name, while a DTO without them gets new ones
            // here; a missing flowMode falls back to -4.
            fieldId = it.fieldId ?: generateId()
            documentId = it.documentId ?: ""
            x = it.x
            y = it.y
            flowMode = it.flowMode ?: -4
            role = it.role
            uniqueName = it.uniqueName ?: generateUniqueName()
        }
        // Set outside the let, so a field with no incoming DTO also shows the base class's
        // required value.
        findViewById<CheckBox>(R.id.cb_required).isChecked = required
        findViewById<TextView>(R.id.tv_prefilled_text).setOnClickListener {
            // No prefilled value is passed as an empty custom value, so NONE is the active entry.
            val list = presenter.composePrefilledOptionsList(
                findViewById<CheckBox>(R.id.cb_dropdown_custom_option).isChecked,
                prefilledText?.let { PrefilledValue(it) } ?: CustomPrefilledValue("", "", false),
                options()
            )
            // onActivityResult takes the edited list only for this request code and RESULT_OK.
            startActivityForResult(createIntent(this, ArrayList(list)), 9194)
        }
        super.setUpUi()
    }

    /**
     * Each non-blank line, trimmed, becomes one option: the text "A\n  B \n\n" gives [A, B].
     */
    private fun options() = findViewById<EditText>(R.id.et_dropdown_options).text.toString()
        .lines().map { line -> line.trim() }.filter { line -> line.isNotEmpty() }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && requestCode == 9194) {
            data?.getParcelableArrayListExtra<PrefilledValue>("KEY_OPTIONS_EDITED")?.let { list ->
                // The edited list is kept so a typed custom value is offered again; NONE comes first.
                presenter.storePrefilledValuesList(list)
                // The entries after NONE are scanned for the first valid one. When none is valid
                // or its value is empty, prefilledText becomes null and the label shows NONE.
                prefilledText = list.drop(1).firstOrNull { it.isValid }?.value?.ifEmpty { null }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun saveFieldSettings() {
        // Without a selected role nothing is saved, no result is set and the screen stays open.
        selectedRole?.let {
            val options = options()
            val customOption = findViewById<CheckBox>(R.id.cb_dropdown_custom_option).isChecked
            // The prefilled value is checked against the current options: with options [A, B],
            // prefilled C and custom values off, the DTO gets null; with custom values on, C is
            // kept.
            val dto = DropDownFieldDTO(
                x,
                y,
                flowMode,
                documentId,
                fieldId,
                findViewById<CheckBox>(R.id.cb_required).isChecked,
                it,
                findViewById<EditText>(R.id.et_label).text.toString(),
                options,
                customOption,
                prefilledText?.takeIf { customOption || it in options }, // a typed value needs custom values
                uniqueName
            )
            setResult(Activity.RESULT_OK, Intent().putExtra("FLOW_MODE", page).putExtra("CALLBACK_DTO", dto))
            finish()
        }
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }
}
