/*
 * A compound view for one signing role's invite settings, inflated from view_sn_role_settings into
 * a vertical LinearLayout. Owners push values in through the set methods and register lambdas for
 * user edits. The switch, radio and password setters run inside bind. bind raises isBinding so
 * that the input listeners, set up once in init, skip their callbacks, and a programmatic update
 * is not reported back as a user change. The header, expiry, reminder, subject and message only
 * forward clicks, and the owner opens a picker and pushes the new value back through a setter.
 */
package com.dratavo.signnownew.screen_invite_signers.advanced_options.new_design

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import com.dratavo.signnownew.screen_invite_signers.model.AdvancedOptionsRoleItem.AuthenticationType
import com.signnow.android.appliance.R

/**
 * Advanced invite settings of one signing role: a header with the role's colour and title that
 * expands or collapses the settings (forwarding, declining, access method and password, expiry,
 * reminder, subject and message). Setters only show values; user changes go to the callbacks.
 */
class SnRoleSettingsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val colorView: View
    private val titleView: TextView
    private val body: View
    private val forwardingSwitch: SwitchCompat
    private val declineSwitch: SwitchCompat
    private val accessByBlock: View
    private val authMethodGroup: RadioGroup
    private val passwordInput: EditText
    private val expiresInView: TextView
    private val reminderInView: TextView
    private val subjectView: TextView
    private val messageView: TextView

    /**
     * These stay null until the owner registers them, and an edit made before then is not
     * reported.
     */
    private var authMethodChangedCallback: ((AuthenticationType) -> Unit)? = null
    private var authPasswordInputCallback: ((String) -> Unit)? = null
    private var allowForwardingCallback: ((Boolean) -> Unit)? = null
    private var declineOnSignaturesCallback: ((Boolean) -> Unit)? = null
    // Set while a setter updates the inputs, so their listeners do not report it as a user change.
    private var isBinding = false

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_sn_role_settings, this)
        // Each view is looked up once here; the !! throws at construction if the layout lacks that
        // id.
        colorView = findViewById(R.id.v_role_settings_color)!!
        titleView = findViewById(R.id.tv_role_settings_title)!!
        body = findViewById(R.id.ll_role_settings_body)!!
        forwardingSwitch = findViewById(R.id.sw_role_settings_allow_forwarding)!!
        declineSwitch = findViewById(R.id.sw_role_settings_decline)!!
        accessByBlock = findViewById(R.id.ll_role_settings_access_by)!!
        authMethodGroup = findViewById(R.id.rg_role_settings_auth_method)!!
        passwordInput = findViewById(R.id.et_role_settings_password)!!
        expiresInView = findViewById(R.id.tv_role_settings_expires_in)!!
        reminderInView = findViewById(R.id.tv_role_settings_reminder_in)!!
        subjectView = findViewById(R.id.tv_role_settings_subject)!!
        messageView = findViewById(R.id.tv_role_settings_message)!!

        forwardingSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (!isBinding) allowForwardingCallback?.invoke(isChecked)
        }
        declineSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (!isBinding) declineOnSignaturesCallback?.invoke(isChecked)
        }
        // The password field's visibility follows the checked button even during bind, so
        // setAuthMethod(PASS) also shows the input but reports nothing.
        authMethodGroup.setOnCheckedChangeListener { _, checkedId ->
            val method = authMethodFor(checkedId)
            passwordInput.visibility = if (method == AuthenticationType.PASS) VISIBLE else GONE
            if (!isBinding) authMethodChangedCallback?.invoke(method)
        }
        passwordInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Reports the whole current text after each edit, not just the changed part.
            override fun afterTextChanged(s: Editable?) {
                if (!isBinding) authPasswordInputCallback?.invoke(s.toString())
            }
        })
    }

    /**
     * Any id other than the three known buttons, including -1 when nothing is checked, maps to
     * NONE.
     */
    private fun authMethodFor(checkedId: Int): AuthenticationType = when (checkedId) {
        R.id.rb_role_settings_auth_password -> AuthenticationType.PASS
        R.id.rb_role_settings_auth_sms -> AuthenticationType.SMS
        R.id.rb_role_settings_auth_call -> AuthenticationType.CALL
        else -> AuthenticationType.NONE
    }

    /**
     * The flag is cleared only after update returns, so it covers any listener that the update
     * fires synchronously.
     */
    private fun bind(update: () -> Unit) {
        isBinding = true
        update()
        isBinding = false
    }

    fun setExpanded(expanded: Boolean) {
        // Shows or hides only the settings body; the header with its colour and title stays
        // visible either way.
        body.visibility = if (expanded) VISIBLE else GONE
    }

    /** Gives the role the colour of its position, repeating after the last colour. */
    fun setIndexToDefineColor(index: Int) {
        // With five colours, index 7 gives 7 % 5 = 2, the third colour, the same as index 2.
        colorView.setBackgroundColor(ContextCompat.getColor(context, ROLE_COLORS[index % ROLE_COLORS.size]))
    }

    fun setRoleTitle(title: String) {
        titleView.text = title
    }

    /**
     * Wrapped in bind because setting isChecked fires the switch's listener, which would otherwise
     * report the value straight back.
     */
    fun setAllowForwarding(allowed: Boolean) = bind { forwardingSwitch.isChecked = allowed }

    fun setDeclineOnSignature(allowed: Boolean) = bind { declineSwitch.isChecked = allowed }

    /**
     * NONE and any other value check the none button.
     */
    fun setAuthMethod(method: AuthenticationType) = bind {
        authMethodGroup.check(
                when (method) {
                    AuthenticationType.PASS -> R.id.rb_role_settings_auth_password
                    AuthenticationType.SMS -> R.id.rb_role_settings_auth_sms
                    AuthenticationType.CALL -> R.id.rb_role_settings_auth_call
                    else -> R.id.rb_role_settings_auth_none
                }
        )
    }

    fun setInvitaionExpiresIn(days: Int) {
        expiresInView.text = context.getString(R.string.views_role_settings_expires_in, days)
    }

    /** 0 days means no reminder. */
    fun setReminderIn(days: Int) {
        reminderInView.text = if (days == 0) {
            context.getString(R.string.views_role_settings_no_reminder)
        } else {
            context.getString(R.string.views_role_settings_reminder_in, days)
        }
    }

    fun setSubject(subject: String) {
        subjectView.text = subject
    }

    fun setMessageBody(message: String) {
        messageView.text = message
    }

    fun setAuthPassword(password: String) = bind {
        // Skipping setText when the text already matches keeps the cursor in place if the row is
        // bound again while the user types.
        if (passwordInput.text.toString() != password) passwordInput.setText(password)
    }

    fun setShowAccessBy(show: Boolean) {
        accessByBlock.visibility = if (show) VISIBLE else GONE
    }

    fun setItemClickCallback(callback: () -> Unit) {
        // the header opens or closes its own role; the callback closes the role open before
        findViewById<View>(R.id.ll_role_settings_header)!!.setOnClickListener { setExpanded(body.visibility != VISIBLE); callback() }
    }

    fun setAuthMethodChangedCallback(callback: (AuthenticationType) -> Unit) {
        authMethodChangedCallback = callback
    }

    fun setAuthPasswordInputCallback(callback: (String) -> Unit) {
        authPasswordInputCallback = callback
    }

    fun setAllowForwardingCallback(callback: (Boolean) -> Unit) {
        allowForwardingCallback = callback
    }

    fun setDeclineOnSignaturesCallback(callback: (Boolean) -> Unit) {
        declineOnSignaturesCallback = callback
    }

    fun setInvitaionExpiresInCallback(callback: () -> Unit) {
        // Each of these click setters replaces the view's listener. The callback receives no
        // value, so the owner must know which role it belongs to.
        expiresInView.setOnClickListener { callback() }
    }

    fun setReminderInCallback(callback: () -> Unit) {
        reminderInView.setOnClickListener { callback() }
    }

    fun setSubjectClickCallback(callback: () -> Unit) {
        subjectView.setOnClickListener { callback() }
    }

    fun setEmailBodyClickCallback(callback: () -> Unit) {
        messageView.setOnClickListener { callback() }
    }

    private companion object {
        /**
         * These are colour resource ids, not colour ints; setIndexToDefineColor resolves them with
         * ContextCompat.getColor.
         */
        val ROLE_COLORS = intArrayOf(
                R.color.views_role_color_1,
                R.color.views_role_color_2,
                R.color.views_role_color_3,
                R.color.views_role_color_4,
                R.color.views_role_color_5
        )
    }
}
