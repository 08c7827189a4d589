/*
 * Edits a radio-group field where the user sets a label, a required flag, a list of options and a
 * prefilled value, then returns the field to the caller. fetchArguments reads the extras, and
 * setUpUi seeds two default options and then restores any incoming field over them. Saving checks
 * the label and that all options are filled. It then packs the position, ids and role kept by the
 * base class into a RadiogroupFieldDTO returned with RESULT_OK, while removal returns code 321.
 * The prefilled value is picked on a separate screen fed by the presenter.
 */
package com.dratavo.signnownew.screen_create_fields.create_fields_screens.radiobutton

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.mvp.dialogs.showSimpleAlertDialog
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.PrefilledValue
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.switchmaps.BaseCreationFieldActivity
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.createIntent
import com.dratavo.signnownew.screen_create_fields.dto.RadiogroupFieldDTO
import com.dratavo.signnownew.screen_editor.fields.enumm.FieldType
import com.dratavo.signnownew.utils.helpers.isEmptyTrimmed
import com.signnow.android.appliance.R
import kotlinx.android.synthetic.main.activity_create_radiobutton_field.*
import org.koin.android.ext.android.inject
import java.util.UUID

class CreateRadiobuttonFieldActivity : BaseCreationFieldActivity() {
    // Resolve presenter
    private val presenter: CreateRadiobuttonFieldPresenter by inject()

    private var optionsAdapter: OptionsAdapter? = null
    private var incomeDto: RadiogroupFieldDTO? = null

    /**
     * Handed to the adapter and shows the same dialog as the save-time check for empty options.
     */
    private val emptyOptionNameCallback: () -> Unit = {
        this@CreateRadiobuttonFieldActivity.showSimpleAlertDialog(
            title = R.string.option_value_required,
            message = R.string.empty_option_value_msg,
            positive = R.string.ok
        )
    }

    /**
     * Handed to the adapter to report a removal it refuses.
     */
    private val removeImpossibleCallback: () -> Unit = {
        this@CreateRadiobuttonFieldActivity.showSimpleAlertDialog(
            title = R.string.cannot_delete,
            message = R.string.cannot_delete_msg,
            positive = R.string.ok
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before super.onCreate so that the synthetic view references already
        // resolve if the base onCreate touches views.
        setContentView(R.layout.activity_create_radiobutton_field)
        super.onCreate(savedInstanceState)
    }

    /**
     * With three options present, this yields the option string followed by " 4".
     */
    private fun generateName() =
        getString(R.string.option) + " " + optionsAdapter?.totalOptionsCount?.plus(1)

    /**
     * Returns the current option names in list order, or an empty list before the adapter exists.
     */
    private fun getAllOptions() =
        optionsAdapter?.dataset?.map { it.name } ?: emptyList()

    private fun initOptionsList() {
        // Each default option gets a fresh random UUID as its id, so the diff treats every option
        // as a distinct item.
        val rdis = mutableListOf(
            OptionsRadiogroupItem(
                getString(R.string.radio_option_1),
                UUID.randomUUID().toString()
            ),
            OptionsRadiogroupItem(
                getString(R.string.radio_option_2),
                UUID.randomUUID().toString()
            )
        )
        optionsAdapter = OptionsAdapter(
            rdis,
            emptyOptionNameCallback,
            removeImpossibleCallback
        )
        rv_options.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_options.adapter = optionsAdapter
    }

    override fun fetchArguments() {
        super.fetchArguments()
        mode = FieldType.RADIOGROUP
        // Stored in page and echoed back as FLOW_MODE in the result, falling back to 55 when the
        // extra is absent.
        page = intent.getIntExtra("FLOW_MODE", 55)
        // Stays null when creating a new field, and setUpUi then skips the restore step.
        incomeDto = intent.getParcelableExtra("INCOME_DTO")
    }

    override fun saveFieldSettings() {
        val label = et_label.getText().toString()
        // The label is checked first, so a blank label is reported even when options are also
        // empty.
        if (isEmptyTrimmed(label)) {
            this@CreateRadiobuttonFieldActivity.showSimpleAlertDialog(
                title = R.string.groupname_required,
                message = R.string.prease_specify_a_name,
                positive = R.string.ok
            )
            return
        }
        // Comparing with != true also treats a missing adapter as not fulfilled.
        if (optionsAdapter?.checkIfAllOptionsfulfilled() != true) {
            this@CreateRadiobuttonFieldActivity.showSimpleAlertDialog(
                title = R.string.option_value_required,
                message = R.string.empty_option_value_msg,
                positive = R.string.ok
            )
            return
        }

        // With no selected role, saving stops silently, with no dialog and no result set.
        val role = selectedRole ?: return
        val options = optionsAdapter?.dataset ?: return
        val dto = RadiogroupFieldDTO(
            x = x,
            y = y,
            flowMode = flowMode,
            documentId = documentId,
            fieldId = fieldId,
            required = cb_required.isChecked,
            role = role,
            label = label,
            options = options,
            uniqueName = uniqueName,
            prefilledValue = prefilledValue.value
        )
        setResult(
            RESULT_OK,
            Intent().putExtra("CALLBACK_DTO", dto).putExtra("FLOW_MODE", page)
        )
        finish()
    }

    override fun setUpUi() {
        initOptionsList()
        // Only runs when editing an existing field, and copies its values into the fields held by
        // the base class.
        incomeDto?.let { income ->
            cb_required.isChecked = income.required
            et_label.setText(income.label ?: "")
            optionsAdapter?.apply {
                // A null options list keeps the two default options seeded by initOptionsList.
                if (income.options != null) {
                    dataset = income.options.toMutableList()
                }
            }
            // A missing id or unique name gets a newly generated one, and a missing document id
            // becomes an empty string.
            fieldId = income.fieldId ?: generateId()
            documentId = income.documentId ?: ""
            x = income.x
            y = income.y
            // The flow mode falls back to -4 when absent.
            flowMode = income.flowMode ?: -4
            role = income.role
            required = income.required
            uniqueName = income.uniqueName ?: generateUniqueName()
            prefilledValue = PrefilledValue(income.prefilledValue ?: "NONE")
        }
        tv_add_option.setOnClickListener {
            // New options are named from the running count and get a random UUID id.
            optionsAdapter?.addOption(OptionsRadiogroupItem(generateName(), UUID.randomUUID().toString()))
        }
        ll_remove_group.setOnClickListener {
            // Returns the incoming DTO unchanged under result code 321, and that DTO is null when
            // creating a new field.
            setResult(321, Intent().putExtra("CALLBACK_DTO", incomeDto))
            finish()
        }
        tv_prefilled.text = getString(com.signnow.android.appliance.R.string.prefilled_value)
        tv_prefilled_text.setOnClickListener {
            // Request code 9194 is matched in onActivityResult, and the list starts with "NONE"
            // followed by the current option names.
            startActivityForResult(
                9194,
                createIntent(
                    context = this@CreateRadiobuttonFieldActivity,
                    list = ArrayList(
                        presenter.buildOptions(
                            prefilledValue = prefilledValue,
                            options = getAllOptions()
                        )
                    )
                )
            )
        }
        // The base setUpUi runs last, after the restored values are in place.
        super.setUpUi()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && requestCode == 9194) {
            // Only the first entry flagged valid is applied, and an empty or missing list leaves
            // the prefilled value unchanged.
            data?.getParcelableArrayListExtra<PrefilledValue>("KEY_OPTIONS_EDITED")
                ?.firstOrNull { item -> item.isValid }?.let {
                showChosenPrefilledValue(it)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The setter keeps the text view in step with the stored value.
     */
    private var prefilledValue: PrefilledValue = PrefilledValue("NONE")
        set(value) {
            // The safe call skips the UI update when the view is not available.
            tv_prefilled_text?.setText(value.value)
            field = value
        }

    private fun showChosenPrefilledValue(selectedValue: PrefilledValue) {
        prefilledValue = selectedValue
    }

    companion object
}
