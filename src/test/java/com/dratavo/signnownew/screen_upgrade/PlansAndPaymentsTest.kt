/*
 * Checks how the subscription data that the stub server returns at login drives SubscriptionUtils,
 * the Features gates and the screen chosen by openUpgradeScreen. It also covers a store purchase
 * through a billing test store and card payments in PaymentActivity. Each test gets a fresh server
 * holding the EMAIL user and arranges any server-side subscriptions, companies or documents before
 * it calls logIn. BillingClient.setTestStore, Stripe.setTestToken and RxJavaPlugins are global
 * hooks, so tests that set them reset them in finally blocks. Both payment-request tests share
 * openInvitedDocumentAskingPayment, which builds an invite with a payment request and returns the
 * editor together with the payment intent it started.
 */
package com.dratavo.signnownew.screen_upgrade

import com.dratavo.signnownew.EMAIL
import com.dratavo.signnownew.PASSWORD
import com.dratavo.signnownew.await
import com.dratavo.signnownew.click
import com.dratavo.signnownew.logIn
import com.stripe.android.model.Token
import com.stripe.android.Stripe
import com.google.gson.JsonParser
import com.dratavo.signnownew.screen_editor.activity.EditorActivity
import com.dratavo.signnownew.waitFor
import com.dratavo.signnownew.uploadPdf
import com.dratavo.signnownew.openMain
import com.dratavo.signnownew.pickAction
import com.dratavo.signnownew.call
import com.dratavo.signnownew.startServer
import com.dratavo.signnownew.waitUntil
import android.app.Activity
import android.content.Intent
import android.view.View
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.dratavo.signnownew.Features
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.screen_main.MainActivity
import com.dratavo.signnownew.screen_payment.PaymentActivity
import com.dratavo.signnownew.screen_payment.createIntent
import com.dratavo.signnownew.utils.SubscriptionUtils
import com.dratavo.signnownew.view.dialogues.void_subscription.ContactSupportSubscriptionDialog
import com.signnow.android.appliance.R
import com.stripe.android.view.CardInputWidget
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.server.ApplianceServer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutionException

/** Plan gates, subscription rules from the server's user data, the unpaid billing flow, a declined card. */
@RunWith(RobolectricTestRunner::class)
class PlansAndPaymentsTest : KoinComponent {

    /**
     * Assigned in start() before every test.
     */
    private lateinit var server: ApplianceServer

    @Before
    fun start() {
        server = startServer()
        // The EMAIL user lets logIn() run without arguments.
        server.addUser(EMAIL, PASSWORD)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun freeUserHasNoGatedFeatureAndTeamsLandsOnUpgradeScreen() {
        logIn()
        assertFalse(SubscriptionUtils.isUserSubscribed())
        // Passing it.name as the message makes a failure show which feature was unexpectedly
        // available.
        listOf(Features.TEAMS, Features.KIOSK_MODE, Features.DOCUMENT_GROUPS, Features.CALCULATED_FIELDS,
            Features.IMPORT_DOCX, Features.SALESFORCE_INTEGRATION).forEach { assertFalse(it.name, it.isFeatureAvailable()) }
        // Inviting signers stays available even without a subscription.
        assertTrue(Features.INVITE_SIGNERS.isFeatureAvailable())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idling runs the work the main screen posted during setup before the drawer is touched.
        ShadowLooper.idleMainLooper()
        // Passing false opens the drawer without animating, so no animation frames are needed
        // before the click.
        main.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        ShadowLooper.idleMainLooper()
        click(main.window.decorView, main.getString(R.string.drawer_middle_item__teams))
        val app = RuntimeEnvironment.getApplication()
        // Intents started before the upgrade screen are skipped. If none matches, next ends up
        // null and the assertion fails.
        var next = shadowOf(app).nextStartedActivity
        while (next != null && next.component?.className != UpgradeActivity::class.java.name) next = shadowOf(app).nextStartedActivity
        assertEquals(UpgradeActivity::class.java.name, next?.component?.className)
    }

    @Test
    fun newestLiveSubscriptionDecidesThePlan() {
        // Expiry is one hour from now, in epoch seconds.
        val future = nowSeconds() + 3600
        server.addSubscription(EMAIL, "business_premium_annually", false, future)
        // Waiting over a second keeps the two additions at least one whole second apart, so
        // business_monthly is clearly the newer subscription.
        Thread.sleep(1100)
        server.addSubscription(EMAIL, "business_monthly", false, future)
        logIn()
        // The newer monthly subscription sets the plan, even though the older premium annual one
        // is also still live.
        assertEquals("basic", SubscriptionUtils.getPaymentPlan())
        assertTrue(Features.TEAMS.isFeatureAvailable() && Features.KIOSK_MODE.isFeatureAvailable() && Features.IMPORT_DOCX.isFeatureAvailable())
        assertFalse(Features.DOCUMENT_GROUPS.isFeatureAvailable() || Features.CALCULATED_FIELDS.isFeatureAvailable() ||
            Features.SALESFORCE_INTEGRATION.isFeatureAvailable())
        assertFalse(SubscriptionUtils.isHighestPlanPurchased())
        assertEquals(2453, SubscriptionUtils.getSubscriptionStatus())
        // The renewal date is the expiry converted to milliseconds and formatted as "dd MMMM yyyy"
        // in English.
        assertEquals(SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH).format(Date(future * 1000)), get<NewUpgradePresenter>().getRenewalDate())
    }

    @Test
    fun expiredPremiumGivesNothing() {
        // The subscription expired 60 seconds ago, so it counts for nothing.
        server.addSubscription(EMAIL, "business_premium_annually", false, nowSeconds() - 60)
        logIn()
        assertFalse(SubscriptionUtils.isUserSubscribed())
        assertFalse(Features.SALESFORCE_INTEGRATION.isFeatureAvailable() || Features.TEAMS.isFeatureAvailable())
        assertEquals(-1, SubscriptionUtils.getSubscriptionStatus())
    }

    @Test
    fun trialShowsPaywallEvenToCompanyUser() {
        server.addCompany(EMAIL, "Acme")
        // The subscription is marked as a trial and has no expiry.
        server.addSubscription(EMAIL, "business_premium_annually", true, null)
        logIn()
        assertTrue(SubscriptionUtils.isTrialPeriod() && SubscriptionUtils.isHighestPlanPurchased())
        assertTrue(Features.DOCUMENT_GROUPS.isFeatureAvailable() && Features.CALCULATED_FIELDS.isFeatureAvailable())
        // A trial still leads to the upgrade screen, even though the user belongs to a company.
        assertEquals(UpgradeActivity::class.java.name, RuntimeEnvironment.getApplication().openUpgradeScreen().component?.className)
    }

    @Test
    fun companyUserHasEveryFeatureAndNoPaywall() {
        server.addCompany(EMAIL, "Acme")
        logIn()
        assertTrue(SubscriptionUtils.isUserSubscribed() && Features.SALESFORCE_INTEGRATION.isFeatureAvailable())
        // A company user with no subscription is sent to PremiumAccessActivity instead of the
        // paywall.
        assertEquals(PremiumAccessActivity::class.java.name, RuntimeEnvironment.getApplication().openUpgradeScreen().component?.className)
    }

    @Test
    fun unpaidStoreEndsPurchaseWithoutSubscription() {
        logIn()
        val seller = get<SubscriptionSeller>()
        // Idling after setup lets any callbacks the seller posted to the main looper run before
        // the purchase is tried.
        seller.setup()
        ShadowLooper.idleMainLooper()
        // A bare Activity is enough to serve as the host that buySubscription asks for.
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // await reports a failure as an ExecutionException, so the real error is taken from its
        // cause. A purchase that succeeds yields null, and the assertion below then fails with
        // "null" as its message.
        val error = try {
            await(seller.buySubscription("business_monthly", activity)); null
        } catch (e: ExecutionException) {
            e.cause
        }
        assertTrue(error.toString(), error is ProductsNotLoaded)
        // A fresh sync from the server must show that no subscription was recorded.
        assertTrue(await(get<SyncRepository>().syncUser()).subscriptions.isEmpty())
    }

    @Test
    fun storePurchaseIsRecordedOnServerAndRefusedToAnotherAccount() {
        logIn()
        // The test store offers one yearly product and returns one purchase with the token play-1.
        BillingClient.setTestStore(listOf(SkuDetails("""{"productId":"business_annually","subscriptionPeriod":"P1Y"}""")),
            Purchase("""{"productId":"business_annually","purchaseToken":"play-1"}""", "sig"))
        // A trampoline IO scheduler runs the IO work on the calling thread, so it finishes before
        // the click returns.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        try {
            val upgrade = Robolectric.buildActivity(NewUpgradeActivity::class.java).setup().get()
            ShadowLooper.idleMainLooper()
            upgrade.findViewById<View>(R.id.btn_activity_upgrade).performClick()
            waitUntil { upgrade.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(upgrade).resultCode)
            // The server must have stored exactly the purchase token the store returned.
            assertEquals(listOf("play-1"), await(get<SyncRepository>().syncUser()).subscriptions.map { it.purchaseToken })

            // The test store still hands back the same play-1 purchase, now on a second account.
            // The upgrade screen is expected to show the contact-support dialog rather than record
            // it.
            server.addUser("bob@example.com", PASSWORD)
            logIn("bob@example.com")
            val again = Robolectric.buildActivity(NewUpgradeActivity::class.java).setup().get()
            ShadowLooper.idleMainLooper()
            assertTrue(again.supportFragmentManager.fragments.any { it is ContactSupportSubscriptionDialog })
        } finally {
            // Resetting in finally stops these global hooks from leaking into other tests, even
            // when an assertion fails.
            RxJavaPlugins.reset()
            BillingClient.setTestStore(null, null)
        }
    }

    @Test
    fun declinedCardShowsPaymentErrorAndStays() {
        logIn()
        val app = RuntimeEnvironment.getApplication()
        // Builds the payment intent directly with a 12.5 usd request instead of going through the
        // editor.
        val intent = createIntent(app, "Lease.pdf", "", "bob@example.com", 12.5f, "usd", "pk_test", "req-1", "doc-1")
        val pay = Robolectric.buildActivity(PaymentActivity::class.java, intent).setup().get()
        listOf(R.id.et_first_name, R.id.et_last_name, R.id.et_street, R.id.et_country, R.id.et_state, R.id.et_postal_code)
            .forEach { pay.findViewById<TextView>(it).text = "Bob" }
        // No Stripe test token is set here, unlike the test that pays, so the payment attempt is
        // expected to fail.
        pay.findViewById<CardInputWidget>(R.id.card_input).apply { setCardNumber("4000000000000002"); setExpiryDate(12, 30); setCvcCode("123") }
        pay.findViewById<View>(R.id.btn_submit_payment).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(app.getString(R.string.sorry_something_went_wrong), ShadowToast.getTextOfLatestToast())
        // After the error the payment screen stays open for another try.
        assertFalse(pay.isFinishing)
    }

    @Test
    fun signerOpeningADocumentWithAPaymentRequestPaysByCardFirst() {
        val (id, editor, payIntent) = openInvitedDocumentAskingPayment()
        // The payment intent must carry the requester, amount and currency taken from the invite's
        // payment request.
        assertEquals(Triple(BOB, 12.5f, "usd"), Triple(payIntent.getStringExtra(PaymentActivity.EXTRA_REQUESTER),
            payIntent.getFloatExtra(PaymentActivity.EXTRA_AMOUNT, 0f), payIntent.getStringExtra(PaymentActivity.EXTRA_CURRENCY)))

        val pay = Robolectric.buildActivity(PaymentActivity::class.java, payIntent).setup().get()
        val form = listOf(R.id.et_first_name, R.id.et_last_name, R.id.et_street, R.id.et_country, R.id.et_state, R.id.et_postal_code)
            .map { pay.findViewById<TextView>(it) }
        assertTrue(form.all { it.text.isEmpty() }) // the signer's own details, none made up
        form.forEach { it.text = "Bob" }
        pay.findViewById<CardInputWidget>(R.id.card_input).apply { setCardNumber("4242424242424242"); setExpiryDate(12, 30); setCvcCode("123") }
        // Card tokenisation returns this fixed token for the duration of the click.
        Stripe.setTestToken(Token("tok_visa"))
        try {
            pay.findViewById<View>(R.id.btn_submit_payment).performClick()
            waitUntil { pay.isFinishing }
        } finally {
            Stripe.setTestToken(null)
        }
        assertEquals(Activity.RESULT_OK, shadowOf(pay).resultCode)
        assertEquals("fulfilled", paymentStatus(id))
        // The payment result is delivered to the editor by hand, and a RESULT_OK result keeps the
        // document open.
        shadowOf(editor).receiveResult(payIntent, Activity.RESULT_OK, null)
        assertFalse(editor.isFinishing)
    }

    @Test
    fun leavingThePaymentUnpaidClosesTheDocument() {
        val (id, editor, payIntent) = openInvitedDocumentAskingPayment()
        val pay = Robolectric.buildActivity(PaymentActivity::class.java, payIntent).setup().get()
        // Going back leaves without paying, and whatever result code the payment screen set is
        // forwarded to the editor.
        pay.onBackPressed()
        shadowOf(editor).receiveResult(payIntent, shadowOf(pay).resultCode, null)
        assertTrue(editor.isFinishing)
        // The server's payment request must still be unpaid.
        assertEquals("pending", paymentStatus(id))
    }

    /** Bob's document whose invite asks [EMAIL] for a payment, opened from the main screen's sheet: its id, the editor and the payment intent it started. */
    private fun openInvitedDocumentAskingPayment(): Triple<String, EditorActivity, Intent> {
        // Bob uploads the document, adds a required text field for the role Signer 1, and invites
        // EMAIL into that role with a payment request. Control then switches back to the EMAIL
        // account.
        server.addUser(BOB, PASSWORD)
        logIn(BOB)
        val id = uploadPdf("Lease.pdf")
        // The JSON is split over lines with a "|" margin, which trimMargin removes before it is
        // sent.
        call(server, "PUT", "document/$id", """{"fields":[{"type":"text","role":"Signer 1","json_attributes":{"page_number":0,"x":50,"y":50,
            |"width":200,"height":20,"required":true,"name":"Name"}}]}""".trimMargin())
        call(server, "POST", "document/$id/invite", """{"to":[{"email":"$EMAIL","role":"Signer 1","order":1,
            |"payment_request":{"amount":12.5,"currency":"usd","type":"static","publishable_key":"pk_test_bob"}}],"from":"$BOB"}""".trimMargin())
        logIn()
        val main = openMain("Lease")
        pickAction(main, main.getString(R.string.action_open))
        // The editor is built from the intent the main screen started when the open action was
        // picked.
        val editor = Robolectric.buildActivity(EditorActivity::class.java, waitFor { shadowOf(main).nextStartedActivity }).setup().get()
        // takeIf turns any result-started intent other than PaymentActivity into null, so waitFor
        // is handed null until the editor starts the payment screen.
        return Triple(id, editor, waitFor { shadowOf(editor).nextStartedActivityForResult?.intent?.takeIf { it.component?.className == PaymentActivity::class.java.name } })
    }

    /**
     * Reads field_invites[0].payment_request.status from the document JSON. A missing key makes
     * this call throw instead of returning.
     */
    private fun paymentStatus(id: String) = JsonParser.parseString(call(server, "GET", "document/$id")).asJsonObject["field_invites"].asJsonArray[0]
        .asJsonObject["payment_request"].asJsonObject["status"].asString

    /**
     * Epoch seconds, the same unit used for the subscription expiries passed to the server above.
     */
    private fun nowSeconds() = System.currentTimeMillis() / 1000

    private companion object {
        const val BOB = "bob@example.com"
    }
}
