/*
 * Shows a date picker for a date text field and returns the picked date, formatted as text, to the
 * caller. onCreate reads the position, page, edit id, format validator and starting date from
 * intent extras. Each pick builds a result carrying the text, the page and either the edited id or
 * the x/y position, then finishes through onBackPressed, which sets RESULT_OK with that result.
 */
package com.dratavo.signnownew.screen_editor.activity

import android.content.Intent
import android.os.Bundle
import android.widget.DatePicker
import androidx.appcompat.app.AppCompatActivity
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.text_field.validators_list.ValidatorItem
import com.dratavo.signnownew.utils.helpers.ActivityUtils
import com.signnow.android.appliance.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class DateTextToolActivity : AppCompatActivity() {

    private var page = -1
    private var x = -1f
    private var y = -1f

    /**
     * Empty means a new field; any other value puts the screen in edit mode.
     */
    private var oldText: String = ""

    private var textValidator: ValidatorItem? = null
    private var fieldId: String? = null
    private var data: Intent? = null

    private lateinit var simpleDateFormat: SimpleDateFormat

    /**
     * data stays null until a date is picked, so backing out without a pick returns RESULT_OK with
     * no extras.
     */
    override fun onBackPressed() {
        setResult(RESULT_OK, data)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (ActivityUtils.isActivityInvalid(this)) {
            return
        }
        setContentView(R.layout.activity_date_text_tool)

        // The !! throws if the intent carries no extras bundle.
        x = intent?.extras?.getFloat("extra_x", -1f)!!
        y = intent?.extras?.getFloat("extra_y", 1f)!!

        page = intent?.extras?.getInt("extra_page", 1)!!

        if (intent.hasExtra("extra_edit")) {
            oldText = intent?.extras?.getString("extra_id", "")!!
        }

        if (intent.hasExtra("extra_text_validator")) {
            textValidator = intent.getParcelableExtra("extra_text_validator")
            // Falls back to MM/dd/yyyy when the validator has no date format.
            simpleDateFormat = SimpleDateFormat(
                textValidator?.formatDate ?: "MM/dd/yyyy"
            )
        }
        // This branch needs the validator extra, because simpleDateFormat is only initialized
        // above.
        if (intent.hasExtra("extra_date_in_mills")) {
            var dateString = intent.getStringExtra("extra_date_in_mills")
            // Without a stored date the picker starts at today's date
            if (dateString.isNullOrBlank()) {
                dateString = simpleDateFormat.format(Date(System.currentTimeMillis()))
            }
            // The stored string is parsed with the same pattern used for output, so it must match
            // the validator's format.
            initDatePickerListener(simpleDateFormat.parse(dateString).time)
        }
        if (intent.hasExtra("extra_field_id")) {
            fieldId = intent.getStringExtra("extra_field_id")
        }
    }

    private fun initDatePickerListener(timestamp: Long) {
        val calendar = Calendar.getInstance()
        // The picker opens on this timestamp's year, month and day in the default time zone;
        // Calendar months are zero-based and passed through unchanged.
        calendar.timeInMillis = timestamp

        val datePicker = findViewById<DatePicker>(R.id.datePicker)
        datePicker.init(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ) { _, year, monthOfYear, dayOfMonth ->
            calendar.set(year, monthOfYear, dayOfMonth)

            // The listener fires on the first date change, so a single pick builds the result and
            // closes the screen.
            val intent = Intent()
            fieldId?.let { intent.putExtra("extra_field_id", it) }

            intent.putExtra(
                "extra_text",
                simpleDateFormat
                    .format(calendar.timeInMillis).toString()
            )
            intent.putExtra("extra_page", page)

            // In edit mode the field's existing id is sent back; a new field sends its tap
            // position instead.
            if (isEditing()) {
                intent.putExtra("extra_id", oldText)
            } else {
                intent.putExtra("extra_x", x)
                intent.putExtra("extra_y", y)
            }
            data = intent
            // Going through onBackPressed sets the result before the activity finishes.
            this@DateTextToolActivity.onBackPressed()
        }
    }

    private fun isEditing(): Boolean {
        return oldText != ""
    }
}
