/*
 * Lets the user type the text for a document field and returns it as an activity result. onCreate
 * reads the page, position, optional editing id, validator, date, field id and alignment from
 * intent extras. Done packs the text with either the editing id or the position, checked first by
 * TextValidationController when a validator was given, while the close button just finishes.
 */
package com.dratavo.signnownew.screen_editor.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.text_field.validators_list.ValidatorItem
import com.dratavo.signnownew.screen_editor.TextValidationController
import com.dratavo.signnownew.utils.helpers.show2
import com.signnow.android.appliance.R
import kotlinx.android.synthetic.main.activity_text_tool.*
import java.text.SimpleDateFormat

class TextToolActivity : AppCompatActivity() {
    private var initialText: String = ""
    private var posX = -1f
    private var posY = -1f
    private var pageNumber: Int = -1
    /**
     * Empty means a new entry; it is set only when EXTRA_EDIT is present, and a non-empty id puts
     * the screen in edit mode.
     */
    private var editingFieldId: String = ""
    private var textValidator: ValidatorItem? = null
    private var textValidationController: TextValidationController? = null
    private var fieldId: String? = null
    private var align: String? = null

    /**
     * Does nothing without a validator. It must run after setContentView and after textValidator
     * is read, because it binds the controller to edit_text, colours the text black or red by
     * validity, and fills description.
     */
    private fun setupValidator() {
        val validator = textValidator
        if (validator != null) {
            textValidationController = TextValidationController(edit_text, false)
            textValidationController?.textValidator = validator
            textValidationController?.okValidationCallback = {
                edit_text.setTextColor(Color.BLACK)
            }
            textValidationController?.errorValidationCallback = { message ->
                edit_text.setTextColor(Color.RED)
            }
            description.show2()
            description.text = textValidationController?.getDescriptionMessage()
        }

    }

    private fun isEditing(): Boolean {
        return editingFieldId != ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text_tool)

        intent.extras?.let { args ->
            initialText = args.getString(EXTRA_TEXT, "")
            posX = args.getFloat(EXTRA_X, -1f)
            posY = args.getFloat(EXTRA_Y, 1f)
            pageNumber = args.getInt(EXTRA_PAGE, 1)
            // Only in edit mode is the passed text put into the field; otherwise the field starts
            // empty.
            if (intent.hasExtra(EXTRA_EDIT)) {
                editingFieldId = args.getString(EXTRA_ID, "")
                edit_text.setText(initialText)
            }
            if (intent.hasExtra(EXTRA_TEXT_VALIDATOR)) {
                textValidator = intent.getParcelableExtra(EXTRA_TEXT_VALIDATOR)
                setupValidator()
            }
            // Runs after the validator is read, so the validator's formatDate pattern applies,
            // with MM/dd/yyyy as the fallback. The formatted date replaces any text set for edit
            // mode.
            if (intent.hasExtra(EXTRA_DATE)) {
                val longExtra = intent.getLongExtra(EXTRA_DATE, 0L)
                val pattern = textValidator?.formatDate ?: "MM/dd/yyyy"
                val format = SimpleDateFormat(pattern)
                edit_text.setText(format.format(longExtra))
            }
            if (intent.hasExtra(EXTRA_FIELD_ID)) {
                fieldId = intent.getStringExtra(EXTRA_FIELD_ID)
            }
            if(intent.hasExtra(EXTRA_ALIGN)){
                align = intent.getStringExtra(EXTRA_ALIGN)
            }
        }
        setupClickListeners()
        edit_text.setSelection(edit_text.text.length)
    }

    fun setupClickListeners() {
        done.setOnClickListener {
            val text = edit_text.text.toString()
            // Empty text only records RESULT_CANCELED; the activity finishes only through
            // returnResult or the close button.
            if (text.isEmpty()) {
                setResult(Activity.RESULT_CANCELED)
            } else {
                val intent = Intent()

                fieldId?.let {
                    intent.putExtra(EXTRA_FIELD_ID, it)
                }
                intent.putExtra(EXTRA_TEXT, edit_text.text.toString())
                intent.putExtra(EXTRA_PAGE, pageNumber)
                intent.putExtra(EXTRA_ALIGN, align)
                // An edited entry is identified by its id and a new one by its tap position, so
                // the result carries one or the other, never both.
                if (isEditing()) {
                    intent.putExtra(EXTRA_ID, editingFieldId)
                } else {
                    intent.putExtra(EXTRA_X, posX)
                    intent.putExtra(EXTRA_Y, posY)
                }
                // With a validator, invalid text shows the controller's error message as a toast
                // and leaves the screen open.
                if (textValidationController != null) {
                    if (textValidationController!!.isCurrentTextValid()) {
                        returnResult(intent)
                    } else {
                        Toast.makeText(this@TextToolActivity, textValidationController!!.getErrorMessage(), Toast.LENGTH_LONG).show()
                    }
                } else {
                    returnResult(intent)
                }
            }
        }
        iv_close.setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        // The controller is null when no validator was passed.
        textValidationController?.destroy()
        super.onDestroy()
    }

    private fun returnResult(intent: Intent) {
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Keys for the extras going in and out. The last three are internal, so other code in the
     * module can use them; the rest are visible only within this class.
     */
    companion object {
        private const val EXTRA_TEXT = "extra_text"
        private const val EXTRA_X = "extra_x"
        private const val EXTRA_Y = "extra_y"
        private const val EXTRA_PAGE = "extra_page"
        private const val EXTRA_EDIT = "extra_edit"
        private const val EXTRA_ID = "extra_id"
        private const val EXTRA_ALIGN = "extra_align"

        internal const val EXTRA_TEXT_VALIDATOR = "extra_text_validator"
        internal const val EXTRA_DATE = "extra_date_in_mills"
        internal const val EXTRA_FIELD_ID = "extra_field_id"
    }

}
