/*
 * Shows a drawing screen for a signature or initials, started with a SignatureDto under
 * "EXTRA_DTO". On create it copies the DTO into fields, binds a Koin scope, wires the drawing view
 * and buttons, and asks the view model to load a stored bitmap, which is drawn onto the view when
 * localSignature emits. Done passes the current bitmap and a chosen id to the view model. When
 * savedSignatureId emits, the activity returns a DTO carrying that id as RESULT_OK and finishes.
 * The drawing view reports through the callback which of clear, undo and done may be enabled, and
 * cancel returns RESULT_CANCELED.
 */
package com.dratavo.signnownew.screen_signature

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelStoreOwner
import common.logging.base.analytics.logger.AnalyticsLogger
import com.dratavo.signnownew.mvvm.BaseMVVMActivityV2
import com.dratavo.signnownew.mvvm.observe
import com.dratavo.signnownew.utils.helpers.ActivityUtils
import com.dratavo.signnownew.view.signature_view.SignatureView
import com.signnow.android.appliance.R
import kotlinx.android.synthetic.main.activity_signature.*
import java.util.UUID
import org.koin.android.ext.android.getKoin
import org.koin.androidx.scope.bindScope
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

internal class SignatureActivity : BaseMVVMActivityV2<SignatureViewModel>(), SignatureView.SignatureCallback {

    companion object {}

    /**
     * Read on first use and assumed present; SignatureIntents stores it under the same key, and
     * its members are used as non-null throughout.
     */
    private val dto by lazy { intent.getParcelableExtra<SignatureDto>("EXTRA_DTO") }
    /**
     * Built lazily so the intent extras are readable before the view model exists; it keeps a
     * signature or initials as dto.isInitials says.
     */
    override val vm: SignatureViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        SignatureViewModelFactory(this) {
            parametersOf(dto.isInitials)
        }
    )
    /**
     * -1f marks a coordinate that was not given; setResultAndFinish checks both x and y against
     * it.
     */
    private var x = -1f
    private var y = -1f
    private var width = 0
    private var height = 0
    private var isTemp = false
    private var fieldId: String? = null
    private var isReusable = false
    private var id: String? = null
    private var isEditSignature = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Nothing else is set up when the helper reports the activity can't continue.
        if (ActivityUtils.shouldFinishEarly(this)) {
            return
        }
        // The scope id and name are fixed strings, so an existing scope with that id is reused
        // rather than created again; bindScope ties it to this activity's lifecycle.
        val scope = getKoin().getOrCreateScope(
            "SignaturePresenter_ID",
            named("SignaturePresenter_NAME")
        )
        bindScope(scope)
        // This must run before the loadSignature calls below, since id, fieldId and isReusable are
        // read from the fields it fills.
        restoreState(dto)
        setContentView(R.layout.activity_signature)
        initView()
        initListeners()
        // A bitmap loaded from storage is drawn onto the view; a null bitmap leaves the view
        // untouched.
        observe(vm.localSignature) {
            setBitmapSignatureFromDb(it)
        }
        // Saving ends when the view model publishes the stored id, which goes back to the caller
        // in the result.
        observe(vm.savedSignatureId) {
            setResultAndFinish(it)
        }
        // Kiosk ids are loaded exactly as given; otherwise the first non-null of savedId, id and
        // fieldId is used, e.g. savedId null and id "a1" loads "a1".
        if (id == "kiosk_signature_id" || id == "kiosk_initials_id") {
            vm.loadSignature(id, isReusable)
        } else {
            vm.loadSignature(dto.savedId ?: id ?: fieldId, isReusable)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The margins are read again from the dimension resources, which now reflect the new
        // configuration, so the drawing area follows the values for the new size or orientation.
        val layoutParams = signature_draw_layout.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.setMargins(
            0,
            resources.getDimension(R.dimen.signature_top_padding).toInt(),
            0,
            resources.getDimension(R.dimen.signature_bottom_padding).toInt()
        )
        signature_draw_layout.layoutParams = layoutParams
    }

    override fun onDestroy() {
        // Clearing the callback stops the view from holding a reference to this activity after it
        // is destroyed.
        signature_draw_view?.setSignatureCallback(null)
        super.onDestroy()
    }

    /**
     * Signature view callbacks.
     */
    override fun canClear(isEnabled: Boolean) {
        if (isEnabled) {
            enableView(signature_clear_button)
        } else {
            disableView(signature_clear_button)
        }
    }

    override fun canDone(isEnabled: Boolean) {
        if (isEnabled) {
            enableView(signature_done_button)
        } else {
            disableView(signature_done_button)
        }
    }

    override fun canUndo(isEnabled: Boolean) {
        if (isEnabled) {
            enableView(signature_undo_button)
        } else {
            disableView(signature_undo_button)
        }
    }

    private fun initView() {
        // Registering the callback lets the view drive the button states through canClear, canDone
        // and canUndo.
        signature_draw_view?.setSignatureCallback(this)
        signature_draw_view?.setSignatureColor(ContextCompat.getColor(this, R.color.signature_black))
        selectBlackButton()
    }

    private fun initListeners() {
        signature_cancel_button.setOnClickListener {
            cancel()
        }

        signature_clear_button.setOnClickListener {
            signature_draw_view.clear()
        }

        signature_undo_button.setOnClickListener {
            signature_draw_view.undo()
        }

        signature_done_button.setOnClickListener {
            if (signature_draw_view.isEmpty()) {
                setResultAndFinish(null)
            }
            // Kiosk ids are passed as fixed strings; any other case falls back through savedId, id
            // and fieldId to a fresh random UUID, so the view model always receives some id.
            when (id) {
                "kiosk_initials_id" ->
                    vm.handleDoneActions(
                        "kiosk_initials_id",
                        isTemp,
                        bitmapSignature,
                        isEditSignature
                    )
                "kiosk_signature_id" ->
                    vm.handleDoneActions(
                        "kiosk_signature_id",
                        isTemp,
                        bitmapSignature,
                        isEditSignature
                    )
                else ->
                    vm.handleDoneActions(
                        dto.savedId ?: id ?: fieldId ?: UUID.randomUUID().toString(),
                        isTemp,
                        bitmapSignature,
                        isEditSignature
                    )
            }
        }

        // Each color button sets the pen color and updates the selection state so that only the
        // matching button shows as selected.
        signature_select_black_color.setOnClickListener {
            signature_draw_view.setSignatureColor(ContextCompat.getColor(this, R.color.signature_black))
            selectBlackButton()
        }

        signature_select_blue_color.setOnClickListener {
            signature_draw_view.setSignatureColor(ContextCompat.getColor(this, R.color.signature_blue))
            selectBlueButton()
        }

        signature_select_gray_color.setOnClickListener {
            signature_draw_view.setSignatureColor(ContextCompat.getColor(this, R.color.signature_gray))
            selectGrayButton()
        }
    }

    /**
     * Black is the starting selection set by initView, matching the initial pen color.
     */
    private fun selectBlackButton() {
        signature_select_black_color.isSelected = true
        signature_select_blue_color.isSelected = false
        signature_select_gray_color.isSelected = false
    }

    private fun selectBlueButton() {
        signature_select_black_color.isSelected = false
        signature_select_blue_color.isSelected = true
        signature_select_gray_color.isSelected = false
    }

    private fun selectGrayButton() {
        signature_select_black_color.isSelected = false
        signature_select_blue_color.isSelected = false
        signature_select_gray_color.isSelected = true
    }

    private fun restoreState(dto: SignatureDto) {
        x = dto.x
        y = dto.y
        width = dto.width
        height = dto.height
        fieldId = dto.fieldId
        isTemp = dto.isTemp
        isReusable = dto.isReusable
        id = dto.id
        // An explicit flag from createIntentWithEdit takes priority; without it, a non-null
        // savedId counts as editing, e.g. savedId "s9" gives true and null gives false.
        isEditSignature = if (intent.hasExtra("IS_EDIT_FROM_MULTISIGNATURE")) {
            intent.getBooleanExtra("IS_EDIT_FROM_MULTISIGNATURE", false)
        } else {
            dto.savedId != null
        }
    }

    private fun cancel() {
        setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * Returns a full DTO only when both x and y were set, for example x=120f and y=40f; if either
     * is -1f (the saved signatures screen) the given DTO goes back with the saved id.
     */
    private fun setResultAndFinish(signatureId: String?) {
        if (x != -1f && y != -1f) {
            // Fields not named here take SignatureDto's default values instead of the incoming
            // ones.
            val newDto = SignatureDto(
                x = x,
                y = y,
                id = signatureId,
                isTemp = isTemp,
                fieldId = fieldId,
                width = width,
                height = height,
                isReusable = isReusable,
                savedId = dto.savedId
            )
            setResult(RESULT_OK, Intent().putExtra("EXTRA_DTO", newDto))
        } else {
            // copy keeps every other incoming field and replaces only the id.
            setResult(RESULT_OK, Intent().putExtra("EXTRA_DTO", dto.copy(id = signatureId)))
        }
        finish()
    }

    private fun setBitmapSignatureFromDb(bitmap: Bitmap?) {
        AnalyticsLogger.log(SignaturePresenter.TAG, "Set bitmap from DB")
        bitmap?.let {
            signature_draw_view.setBitmapSignature(it)
        }
    }

    /**
     * The bitmap is read from the view on each access, so done sends whatever is drawn at the
     * moment of the click.
     */
    private val bitmapSignature: Bitmap?
        get() = signature_draw_view.getBitmapSignature()

    /**
     * Half alpha marks the button as disabled; enableView restores full alpha and re-enables it.
     */
    private fun disableView(view: View) {
        view.apply {
            isEnabled = false
            alpha = 0.5f
        }
    }

    private fun enableView(view: View) {
        view.apply {
            isEnabled = true
            alpha = 1f
        }
    }

    /**
     * Resolves the view model for the given owner through Koin.
     */
    private class SignatureViewModelFactory(
        private val owner: ViewModelStoreOwner,
        private val qualifier: org.koin.core.qualifier.Qualifier? = null,
        private val scopeProvider: () -> org.koin.core.parameter.DefinitionParameters
    ) : () -> SignatureViewModel {

        /**
         * The lazy vm delegate calls this on first access; scopeProvider supplies the definition
         * parameters, here dto.isInitials.
         */
        override fun invoke(): SignatureViewModel {
            return owner.getViewModel(SignatureViewModel::class, qualifier, scopeProvider)
        }
    }
}
