/*
 * Lets the user build an ordered list of invite steps for one document group and send them. The
 * group arrives as a parcelable extra: it is passed to the view model that Koin creates, and it is
 * also kept here for building action requests. The step rows live in StepsAdapter2. Tapping a row
 * opens either the action picker or the email input screen for a result, and onActivityResult
 * writes the returned data back into the adapter. Each emission of the adapter's publisher re-runs
 * validation in the view model, which toggles the Send button, and a successful send finishes the
 * activity with RESULT_OK.
 */
package com.dratavo.signnownew.screen_main.fragment.document_groups_mvvm.group_details.setUp_dg_invite

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.dratavo.signnownew.mvvm.BaseMVVMActivityV2
import com.dratavo.signnownew.mvvm.observe
import com.dratavo.signnownew.network.body.GroupWithInvites
import com.dratavo.signnownew.screen_invite_signers.InviteSignerItem
import com.dratavo.signnownew.screen_invite_signers.InviteSignersIntents
import com.dratavo.signnownew.screen_main.fragment.document_groups_mvvm.group_details.setUp_dg_invite.select_actions.SelectActionsIntentFactory
import com.dratavo.signnownew.screen_main.fragment.documet_groups.invite.StepNumber
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.ActionDTO
import com.dratavo.signnownew.utils.helpers.ActivityUtils
import com.dratavo.signnownew.utils.helpers.subscribeAndDispose
import com.dratavo.signnownew.view.SnBottomSimpleActionsView
import com.signnow.android.appliance.R
import kotlinx.android.synthetic.main.activity_invite_steps_mvvm.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class InviteStepsActivityMVVM :
        BaseMVVMActivityV2<InviteStepsActivityViewModel>() {

    /**
     * Resolved lazily by Koin with the group read from the same extra key as onCreate, so the view
     * model and the activity work on the group put in by InviteStepsIntents.
     */
    override val vm: InviteStepsActivityViewModel by viewModel {
        parametersOf(intent.getParcelableExtra<GroupWithInvites>("GROUP_WITH_INVITE_KEY"))
    }

    /**
     * Both callbacks are created with the activity but only run on user taps, after onCreate has
     * assigned groupWithInvites. The add-action lambda reads that lateinit field only when it is
     * invoked.
     */
    private val adapter = StepsAdapter2(onAddActionClick(), onAddEmailToActionClick())

    private lateinit var groupWithInvites: GroupWithInvites

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Leaves onCreate early when the activity cannot be set up
        if (ActivityUtils.shouldAbortCreation(this)) {
            return
        }

        setContentView(R.layout.activity_invite_steps_mvvm)

        groupWithInvites = intent.getParcelableExtra("GROUP_WITH_INVITE_KEY")

        // Send is enabled only while the view model reports a valid sequence. Any value posted to
        // inviteSend closes the screen with RESULT_OK.
        vm.apply {
            observe(sendButtonEnabledLiveData) {
                send_invite.isEnabledPrimaryAction = it
            }

            observe(inviteSend) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

        initUI()
        subscribeForContentChanges()
    }

    private fun initUI() {
        ActivityUtils.setLightStatusBar(this, R.color.sn_background_color_light)
        setSupportActionBar(simple_toolbar)
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setTitle(getString(R.string.setup_invite_caps))
        }
        send_invite.apply {
            setPrimaryButton(getString(R.string.send), {
                vm.sendInvite(adapter.getStepActions())
            })
        }

        // Validates the adapter's steps once before the first empty step is added, so the Send
        // button has a state from the start. Later changes arrive through
        // subscribeForContentChanges.
        vm.checkSequence(adapter.getStepActions())

        rv_steps.apply {
            layoutManager = LinearLayoutManager(this@InviteStepsActivityMVVM)
            adapter = this@InviteStepsActivityMVVM.adapter
            itemAnimator = DefaultItemAnimator()
        }

        // The list starts with a single empty step for the user to fill in.
        adapter.addEmptyStep()
    }

    /**
     * Builds an ActionDTO from the tapped step number, the adapter's current step actions and the
     * group, then opens the action picker. Its answer returns under SELECT_ACTIONS_REQUEST_CODE.
     */
    private fun onAddActionClick(): (StepNumber) -> Unit = { position ->
        val actionDto = ActionDTO(
            position,
            adapter.getStepActions(),
            groupWithInvites
        )

        startActivityForResult(SelectActionsIntentFactory.createIntent(this, actionDto), SELECT_ACTIONS_REQUEST_CODE)
    }

    /**
     * The row position goes into an extra bundle passed to the email screen. onActivityResult
     * reads it back from the returned bundle under the same key to know which step's email to
     * change.
     */
    private fun onAddEmailToActionClick(): (Int, String) -> Unit = { position, email ->
        val inviteSignerItem = InviteSignerItem(
            title = getString(R.string.input_activity_add_signer),
            email = email,
            inputText2 = getString(R.string.enter_email),
            errorText2 = getString(R.string.invite_signers_incorrect_email_error))

        val bundle = Bundle().apply {
            putInt("uurfdvlffpp", position)
        }

        startActivityForResult(
            InviteSignersIntents.callingIntent(this, inviteSignerItem, "com.dratavo.signnownew.screen_invite_signers.EMAIL", bundle),
            ADD_EMAIL_REQUEST_CODE)
    }

    /**
     * Keeps the Send button in step with edits by re-checking the whole step list on each adapter
     * emission.
     */
    private fun subscribeForContentChanges() {
        adapter.publisher.subscribeAndDispose({
            vm.checkSequence(adapter.getStepActions())
        })
    }

    /**
     * Results other than RESULT_OK fall into the first, empty branch and change nothing. super is
     * still called for every result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            resultCode != Activity.RESULT_OK -> {}
            requestCode == ADD_EMAIL_REQUEST_CODE -> {
                data?.let { intent ->
                    val inviteSignerItem = intent.getParcelableExtra<InviteSignerItem>("skjdbvfuj")
                    val bundle = intent.getBundleExtra("skjdbvfuj111")
                    val position = bundle!!.getInt("uurfdvlffpp")
                    // An absent email is passed to the adapter as an empty string through orEmpty.
                    adapter.emailChanged(position, inviteSignerItem!!.email.orEmpty())
                }
            }
            // Actions are added only when the response holds a non-null ActionDTO.
            requestCode == SELECT_ACTIONS_REQUEST_CODE -> {
                data?.let { intent ->
                    intent.getParcelableExtra<ActionDTO?>("ACTION_DTO_RESPONSE_KEY")?.let { result ->
                        adapter.addActionsIntoStep(result.stepActions)
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Toolbar Up behaves like Back, and every item is reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return true
    }

    /**
     * These codes tell the two result screens apart in onActivityResult.
     */
    private companion object {
        const val ADD_EMAIL_REQUEST_CODE = 994
        const val SELECT_ACTIONS_REQUEST_CODE = 7657
    }
}
