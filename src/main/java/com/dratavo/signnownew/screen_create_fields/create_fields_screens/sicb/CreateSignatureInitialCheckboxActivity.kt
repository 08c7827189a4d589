/*
 * Edits the settings of a field described by a SICHBFieldDTO and returns an updated DTO as the
 * activity result. fetchArguments reads the intent extras. setUpUi then copies the DTO into the
 * base class's state, filling in defaults, before it calls super.setUpUi. saveFieldSettings builds
 * a new DTO from that state plus the required, label and prefilled widgets, and sends the page
 * value back under FLOW_MODE.
 */
package com.dratavo.signnownew.screen_create_fields.create_fields_screens.sicb

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.switchmaps.BaseCreationFieldActivity
import com.dratavo.signnownew.settingfield.holder.SICHBFieldDTO
import com.dratavo.signnownew.screen_editor.fields.enumm.FieldType
import com.dratavo.signnownew.utils.helpers.show2
import com.signnow.android.appliance.R
import kotlinx.android.synthetic.main.activity_create_signature_initial_chechbox.*
import org.koin.android.ext.android.inject

class CreateSignatureInitialCheckboxActivity : BaseCreationFieldActivity(), CreateSignatureInitialCheckboxView {

    companion object

    val presenter by inject<CreateSignatureInitialCheckboxPresenter>()
    var incomeDto: SICHBFieldDTO? = null

    private fun setUpPrefilledState() {
        ll_prefilled_setting.show2()
        cb_prefilled_state.isChecked = incomeDto?.prefilled ?: false
    }

    override fun fetchArguments() {
        super.fetchArguments()
        // The page number travels in the FLOW_MODE extra; it is -2 when that extra is absent.
        page = intent.getIntExtra("FLOW_MODE", -2)
        incomeDto = intent.getParcelableExtra("INCOME_DTO")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is inflated before super.onCreate, so the synthetic view references already
        // resolve for any code that base call reaches.
        setContentView(R.layout.activity_create_signature_initial_chechbox)
        super.onCreate(savedInstanceState)
    }

    override fun setUpUi() {
        // With no incoming DTO, none of this state is set and super.setUpUi is not called.
        incomeDto?.let { dto ->
            mode = dto.type
            // A field without an id gets a newly generated one, so editing an existing field keeps
            // its id.
            fieldId = dto.fieldId ?: generateId()
            documentId = dto.documentId ?: ""
            x = dto.x
            y = dto.y
            flowMode = dto.pageNumber ?: -4
            // Without an explicit value, checkboxes are optional and other fields required
            required = dto.required ?: (dto.type != FieldType.CHECKBOX)
            role = dto.role
            uniqueName = dto.uniqueName ?: generateUniqueName()

            // Only checkboxes show the prefilled row, but saveFieldSettings reads
            // cb_prefilled_state for every field type.
            if (mode == FieldType.CHECKBOX) {
                setUpPrefilledState()
            }
            super.setUpUi()
        }
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun saveFieldSettings() {
        val isPrefilled: Boolean = cb_prefilled_state.isChecked

        // If no role is selected, nothing happens and the screen stays open.
        selectedRole?.let {
            if (incomeDto != null) {
                setResult(Activity.RESULT_OK, Intent()
                        .putExtra("CALLBACK_DTO", SICHBFieldDTO(
                                incomeDto!!.type, x, y, flowMode, documentId, fieldId,
                                cb_required.isChecked, it, et_label.text.toString(), uniqueName, isPrefilled))
                        .putExtra("FLOW_MODE", page))
            } else {
                // This branch is reached only when a role is selected but no DTO arrived.
                setResult(Activity.RESULT_CANCELED)
            }
            finish()
        }
    }
}
