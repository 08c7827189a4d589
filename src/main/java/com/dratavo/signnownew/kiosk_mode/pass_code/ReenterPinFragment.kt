/*
 * Second step of PIN setup. The entered PIN is compared with the PIN passed in the arguments: a
 * match hands the container to KioskSettingsActivity, and a mismatch reports the failure.
 */
package com.dratavo.signnownew.kiosk_mode.pass_code

import android.os.Bundle
import android.view.View
import com.mukesh.OtpView
import com.dratavo.signnownew.kiosk_mode.KioskSettingsActivity
import com.signnow.android.appliance.R

class ReenterPinFragment : PassCodeFragment() {

    private var pinContainer: PassCodeFragment.Companion.PinContainer? = null

    override fun initUI() {
        super.initUI()
        setTitles(R.string.kiosk_mode_enter_passcode_reenter, R.string.kiosk_mode_enter_passcode_will_be_used_to_enter)
        // If "pin_container" is missing, pinContainer stays null and every completed entry counts
        // as a mismatch.
        pinContainer = arguments?.getParcelable("pin_container")
        // Neither branch does anything when the host is not a KioskSettingsActivity.
        view!!.findViewById<OtpView>(R.id.pin_view).setOtpCompletionListener { pinCode ->
            if (pinCode == pinContainer?.pin) {
                pinContainer?.let {
                    (activity as? KioskSettingsActivity)?.goToReenter(it)
                }
            } else {
                (activity as? KioskSettingsActivity)?.onPinMismatch()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initUI runs after super.onViewCreated, so view!! inside it finds the created view.
        initUI()
    }
}
