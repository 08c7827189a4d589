/*
 * Shows a payment form for one payment request and hands the entered card to a PaymentPresenter.
 * onCreate reads the document name, thumbnail, requester, amount, currency, publishable key,
 * request id and document id from the intent extras and cancels when a required value is blank or
 * the amount is zero. It then fills the header views and wires the submit button. The presenter is
 * attached in init, detached in onDestroy, and reports back through paymentSucceed or
 * showPaymentError. The activity finishes with RESULT_OK on success and with RESULT_CANCELED on
 * cancel or up navigation.
 */
package com.dratavo.signnownew.screen_payment

import android.app.Activity
import android.os.Bundle
import com.dratavo.signnownew.app.glide.AppRequestManager
import com.dratavo.signnownew.screen_options.PaymentPresenter
import com.dratavo.signnownew.screen_options.PaymentView
import com.dratavo.signnownew.utils.helpers.isDebug
import com.dratavo.signnownew.view.EditTextWithoutErrorMessage
import com.signnow.android.appliance.R
import app.base.loading.BaseActivityWithLoading
import kotlinx.android.synthetic.main.activity_pay.*
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoin
import org.koin.androidx.scope.bindScope
import org.koin.core.qualifier.named

class PaymentActivity : BaseActivityWithLoading(), PaymentView {

    /**
     * LazyThreadSafetyMode.NONE does no locking, so the first access must come from a single
     * thread, as it does from init during onCreate; the presenter comes from the Koin scope with
     * id PaymentPresenter_ID.
     */
    val presenter: PaymentPresenter by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().getOrCreateScope("PaymentPresenter_ID", named("EDITOR_SCOPE_NAME")).get<PaymentPresenter>()
    }

    /**
     * Up navigation counts as a cancel, so the caller receives RESULT_CANCELED before the normal
     * up handling runs.
     */
    override fun onSupportNavigateUp(): Boolean {
        cancel()
        return super.onSupportNavigateUp()
    }

    override fun paymentSucceed() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showPaymentError() {
        showMessage(R.string.sorry_something_went_wrong)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // bindScope ties the scope with this id to the activity lifecycle, so Koin closes it when
        // the activity is destroyed.
        bindScope(getKoin().getOrCreateScope("PaymentPresenter_ID", named("PaymentPresenter_NAME")))

        setContentView(R.layout.activity_pay)

        et_first_name.requestFocus()
        // The launching intent must carry an extras bundle, because with none these non-null
        // assertions throw.
        val docName = intent?.extras?.getString(EXTRA_DOC_NAME, "")!!
        val requester = intent?.extras?.getString(EXTRA_REQUESTER, "")!!
        val amount = intent?.extras?.getFloat(EXTRA_AMOUNT, 0.00f)!!
        val currency = intent?.extras?.getString(EXTRA_CURRENCY, "")!!
        val thumbnail = intent?.extras?.getString(EXTRA_THUMBNAIL, "")!!
        val publishableKey = intent?.extras?.getString(EXTRA_PUBLISHABLE_KEY, "")!!
        val requestId = intent?.extras?.getString(EXTRA_REQUEST_ID, "")!!
        val documentId = intent?.extras?.getString(EXTRA_DOC_ID, "")!!

        // A zero amount counts as missing, and thumbnail is the only extra allowed to be empty.
        if (docName == "" || amount == 0.00f || requester == "" || currency == "" || publishableKey == "" ||
            requestId == "" || documentId == ""
        ) {
            cancel()
        }

        init(docName, requester, amount, currency, thumbnail, publishableKey, requestId, documentId)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    private fun init(
        documentName: String,
        requester: String,
        amount: Float,
        curency: String,
        thumbnail: String,
        publishableKey: String,
        paymentRequestId: String,
        documentId: String
    ) {
        initUI(documentName, thumbnail, requester, amount)
        // The presenter is attached before the click listener exists, so every submit reaches an
        // attached presenter.
        presenter.attachView(this)
        btn_submit_payment.setOnClickListener {
            // Only a fully filled form with a card from the widget is sent; the amount, currency,
            // key and ids come from the intent, not from the form.
            if (verifyRequiredFields()) {
                presenter.processPaymentStripeCreditCard(
                    amount,
                    card_input.card,
                    publishableKey,
                    paymentRequestId,
                    curency,
                    documentId
                )
            }
        }
    }

    private fun initUI(name: String, thumbnail: String, requester: String, amount: Float) {
        tv_document_name.text = name
        // The thumbnail string is loaded into iv_thumbnail through the request manager taken from
        // Koin.
        get<AppRequestManager>().loadString(thumbnail)
                .into(iv_thumbnail)
        tv_requester.text = requester
        // The currency code from the intent follows the amount, e.g. 12.5f with "usd" shows "12.5 usd".
        tv_amount.text = "$amount ${intent?.extras?.getString(EXTRA_CURRENCY, "").orEmpty()}"

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        // Prefills the form with sample customer and card values
        if (isDebug()) {
            et_first_name.setText("First name")
            et_last_name.setText("Last name")
            et_street.setText("Street")
            et_country.setText("Country")
            et_state.setText("State")
            et_postal_code.setText("2313")

            card_input.setCardNumber("4242424242424242")
            card_input.setExpiryDate(12, 24)
            card_input.setCvcCode("232")
        }
    }

    private fun verifyRequiredFields(): Boolean {
        // check is run on all six fields without stopping at the first empty one, so every empty
        // field is marked at once, and isError records whether any of them failed.
        var isError = false
        val check = { editText: EditTextWithoutErrorMessage ->
            if (editText.isEmpty()) {
                isError = true
                editText.error = getString(R.string.field_is_required)
            } else {
                // A filled field has its earlier error marker cleared.
                editText.setError(null, null)
            }
        }

        check(et_first_name)
        check(et_last_name)
        check(et_street)
        check(et_country)
        check(et_state)
        check(et_postal_code)
        // The card is checked only after all the text fields pass; a null card shows the
        // invalid-card message and returns false at once.
        if (!isError) {
            val card = card_input?.card ?: run {
                isError = true
                showMessage(R.string.ivalid_card)
                return false
            }
        }

        return !isError
    }

    /**
     * Returns the current form text in the order first name, last name, street, country, state,
     * postal code, with no validation of its own.
     */
    override fun getCustomerData(): PaymentView.CustomerData {
        return PaymentView.CustomerData(
            et_first_name.text.toString(),
            et_last_name.text.toString(),
            et_street.text.toString(),
            et_country.text.toString(),
            et_state.text.toString(),
            et_postal_code.text.toString()
        )
    }

    /**
     * Shared by up navigation and by onCreate's missing-extras check.
     */
    private fun cancel() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    companion object {
        /**
         * These keys must match the ones createIntent writes.
         */
        const val EXTRA_DOC_NAME = "EXTRA_DOC_NAME"
        const val EXTRA_THUMBNAIL = "EXTRA_THUMBNAIL"
        const val EXTRA_REQUESTER = "EXTRA_REQUESTER"
        const val EXTRA_AMOUNT = "EXTRA_AMOUNT"
        const val EXTRA_CURRENCY = "EXTRA_CURRENCY"
        const val EXTRA_PUBLISHABLE_KEY = "EXTRA_PUBLISHABLE_KEY"
        const val EXTRA_REQUEST_ID = "EXTRA_REQUEST_ID"
        const val EXTRA_DOC_ID = "EXTRA_DOC_ID"
    }
}
