/*
 * Lets the user set up an attachment field: fetchArguments reads the launch extras, setUpUi copies
 * an optional incoming DTO into base-class state before the base builds the UI, and
 * saveFieldSettings packs the checkbox, the label and the stored position and ids into a new DTO.
 * That DTO goes back to the caller as the activity result, but only once a role has been selected.
 */
package com.dratavo.signnownew.screen_create_fields.create_fields_screens.attachments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.switchmaps.BaseCreationFieldActivity
import com.dratavo.signnownew.settingfield.holder.AttachmentFieldDTO
import com.dratavo.signnownew.screen_editor.fields.enumm.FieldType
import com.signnow.android.appliance.R
import kotlinx.android.synthetic.main.activity_create_attachment_field.*
import org.koin.android.ext.android.get
import kotlin.LazyThreadSafetyMode

class CreateAttachmentFieldActivity : BaseCreationFieldActivity(), CreateAttachmentFieldView {
    val presenter: CreateAttachmentFieldPresenter by lazy(LazyThreadSafetyMode.NONE) {
        get<CreateAttachmentFieldPresenter>()
    }

    var incomeDto: AttachmentFieldDTO? = null

    override fun fetchArguments() {
        super.fetchArguments()

        mode = FieldType.ATTACHMENT

        // The FLOW_MODE extra is kept in page and sent back under the same key on save, or -2 if
        // the extra is absent.
        page = intent.getIntExtra(FLOW_MODE, -2)
        incomeDto = intent.getParcelableExtra(INCOME_DTO)
    }

    override fun saveFieldSettings() {
        // With no selected role, no result is set and the screen stays open.
        selectedRole?.let {
            setResult(
                Activity.RESULT_OK,
                Intent()
                    .putExtra(
                        FLOW_MODE,
                        page
                    )
                    .putExtra(
                        CALLBACK_DTO,
                        AttachmentFieldDTO(
                            x,
                            y,
                            flowMode,
                            documentId,
                            fieldId,
                            cb_required.isChecked,
                            it,
                            et_label.text.toString(),
                            uniqueName
                        )
                    )
            )

            finish()
        }
    }

    override fun setUpUi() {
        // This runs before super.setUpUi, so the base sees these values, and a null DTO leaves the
        // base defaults in place. An incoming DTO must carry x and y, because a null in either
        // makes !! throw.
        incomeDto?.let {
            required = it.required ?: true
            et_label.setText(it.label ?: "")
            // A missing id or unique name is replaced by a freshly generated one, so even a new
            // field has both.
            fieldId = it.fieldId ?: generateId()
            documentId = it.documentId ?: ""
            x = it.x!!
            y = it.y!!
            flowMode = it.flowMode ?: -4
            role = it.role
            uniqueName = it.uniqueName ?: generateUniqueName()
        }

        super.setUpUi()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_create_attachment_field)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    companion object {
        const val FLOW_MODE = "FLOW_MODE"
        const val INCOME_DTO = "INCOME_DTO"
        const val CALLBACK_DTO = "CALLBACK_DTO"
    }
}
