package com.dratavo.signnownew.kiosk_mode.pass_code

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import com.dratavo.signnownew.kiosk_mode.KioskSettingsActivity
import com.dratavo.signnownew.kiosk_mode.BaseKioskFragment
import com.mukesh.OtpView
import com.signnow.android.appliance.R
import kotlinx.android.parcel.Parcelize

/**
 * The kiosk passcode screen. settingsScreen asks for a new passcode and hands it to the
 * confirmation screen (containerScreen, a ReenterPinFragment); exitScreen asks for the passcode
 * before kiosk mode ends and logs the user out after too many wrong tries.
 */
open class PassCodeFragment : BaseKioskFragment(), ExitPinView {

    private var exitPinPresenter: ExitPinPresenter? = null

    private var wrongAttempts = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_pass_code_w3, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ReenterPinFragment sets up its own screen.
        if (this !is ReenterPinFragment) {
            initUI()
        }
    }

    override fun initUI() {
        super.initUI()
        val args = arguments ?: Bundle()
        val pinView = view!!.findViewById<OtpView>(R.id.pin_view)
        when (args.getInt(KEY_MODE, MODE_SETTINGS)) {
            MODE_EXIT -> {
                setTitles(R.string.w3editor_kiosk_enter_passcode_to_exit, R.string.kiosk_mode_title)
                // Leaving this screen must not end kiosk mode: the cross only closes the screen.
                view!!.findViewById<View>(R.id.iv_cross).setOnClickListener { fragmentManager?.popBackStack() }
                val pinContainer = args.getParcelable<PinContainer>(KEY_PIN_CONTAINER)
                exitPinPresenter = ExitPinPresenter().also { it.attachView(this) }
                pinView.setOtpCompletionListener { pinCode -> onExitPinEntered(pinCode, pinContainer) }
            }
            MODE_SETTINGS -> {
                setTitles(R.string.w3editor_kiosk_create_passcode, R.string.kiosk_mode_enter_passcode_will_be_used_to_enter)
                if (args.getBoolean(KEY_MISMATCH)) {
                    showMessage(R.string.w3editor_kiosk_passcodes_mismatch)
                }
                pinView.setOtpCompletionListener { pinCode ->
                    (activity as? KioskSettingsActivity)?.goToSettings(PinContainer(pinCode))
                }
            }
        }
    }

    private fun onExitPinEntered(pinCode: String, pinContainer: PinContainer?) {
        if (pinCode == pinContainer?.pin) {
            activity?.finish()
            return
        }
        wrongAttempts++
        view?.findViewById<OtpView>(R.id.pin_view)?.setText("")
        if (wrongAttempts >= MAX_ATTEMPTS) {
            activity?.let { exitPinPresenter?.attemptsLimit(it) }
        } else {
            showMessage(R.string.w3editor_kiosk_wrong_passcode)
        }
    }

    fun setTitles(@StringRes title: Int, @StringRes subtitle: Int) {
        view?.findViewById<TextView>(R.id.tv_title)?.setText(title)
        view?.findViewById<TextView>(R.id.tv_subtitle)?.setText(subtitle)
    }

    override fun onDestroyView() {
        exitPinPresenter?.detachView()
        exitPinPresenter = null
        super.onDestroyView()
    }

    companion object {
        private const val KEY_MODE = "pass_code_mode"
        private const val KEY_MISMATCH = "pass_code_mismatch"
        private const val KEY_PIN_CONTAINER = "pin_container"
        private const val MODE_SETTINGS = 0
        private const val MODE_EXIT = 2
        private const val MAX_ATTEMPTS = 5

        /** The passcode chosen for kiosk mode. */
        @Parcelize
        data class PinContainer(val pin: String) : Parcelable

        /** Asks for a new passcode; mismatch says the confirmation of the last one failed. */
        fun settingsScreen(mismatch: Boolean = false): PassCodeFragment =
            PassCodeFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_MODE, MODE_SETTINGS)
                    putBoolean(KEY_MISMATCH, mismatch)
                }
            }

        /** Asks for the passcode of the container again to confirm it. */
        fun containerScreen(container: PinContainer): PassCodeFragment =
            ReenterPinFragment().apply {
                arguments = Bundle().apply { putParcelable(KEY_PIN_CONTAINER, container) }
            }

        /** Asks for the passcode of the container before kiosk mode ends. */
        fun exitScreen(container: PinContainer): PassCodeFragment =
            PassCodeFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_MODE, MODE_EXIT)
                    putParcelable(KEY_PIN_CONTAINER, container)
                }
            }
    }
}
