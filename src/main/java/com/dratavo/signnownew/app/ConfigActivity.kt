/*
 * A settings screen that edits the injected AppConfig: the choice of network config id plus a set
 * of feature switches. Three buttons store an id and refresh a label showing the endpoints that id
 * resolves to. Each switch writes its flag into config as soon as it is toggled. The apply button
 * hands off to RestartApp.
 */
package com.dratavo.signnownew.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dratavo.signnownew.app.config.NetworkConfig
import com.dratavo.signnownew.routing.EditorRoute
import com.dratavo.signnownew.utils.RestartApp
import com.signnow.android.appliance.R
import app.base.loading.BaseActivityWithLoading
import app.base.loading.EventPublisher
import kotlinx.android.synthetic.main.activity_config.*
import org.koin.android.ext.android.inject

class ConfigActivity : BaseActivityWithLoading() {

    private val restartApp by inject<RestartApp>()
    private val config by inject<AppConfig>()

    /**
     * This runs at the end of onCreate, after the listeners are attached. Setting isChecked can
     * fire those listeners, but they only write back the value just read from config.
     */
    private fun updateSwitches() {

        updateConfigText()

        push_notifications.isChecked = config.pushEnabled
        social_auth.isChecked = config.isSocialAuthEnabled
        document_merging.isChecked = config.isDocMergeEnabled
        http_logs_notif.isChecked = config.isHttpLogsInNotifEnabled
        invite_signers.isChecked = config.isOldOrNewDesign
        ab_tower_prod.isChecked = config.isAbTowerProductionServer
        ab_tower_pay_events.isChecked = config.isTrackAbTowerPaymentEvents
    }

    private fun updateConfigText() {

        val networkConfig = NetworkConfig.of(config.urlConfigId)

        // The label is rebuilt from the current urlConfigId after every id button, so it always
        // shows the last choice.
        tv_config.text = "TACO: ${networkConfig.taco} \nGATEWAY: ${networkConfig.gateway} \n SNSEATS: ${networkConfig.snSeats}"
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        setContentView(R.layout.activity_config)

        // The id buttons and switches only write into config. This button is the one that calls
        // restartApp.
        btn_apply.setOnClickListener {
            restartApp.redirect()
        }

        btn_dev.setOnClickListener {
            config.urlConfigId = "dev_config"
            updateConfigText()
        }

        btn_prod.setOnClickListener {
            config.urlConfigId = "prod_config"
            updateConfigText()
        }

        btn_rc.setOnClickListener {
            config.urlConfigId = "rc_config"
            updateConfigText()
        }

        // Each switch updates its config flag on every change, with no separate save step.
        push_notifications.setOnCheckedChangeListener { _, isChecked ->
            config.pushEnabled = isChecked
        }

        social_auth.setOnCheckedChangeListener { _, isChecked ->
            config.isSocialAuthEnabled = isChecked
        }

        document_merging.setOnCheckedChangeListener { _, isChecked ->
            config.isDocMergeEnabled = isChecked
        }

        // The switch with this view id drives isOldOrNewDesign.
        invite_signers.setOnCheckedChangeListener { _, isChecked ->
            config.isOldOrNewDesign = isChecked
        }

        http_logs_notif.setOnCheckedChangeListener { _, isChecked ->
            config.isHttpLogsInNotifEnabled = isChecked
        }

        ab_tower_prod.setOnCheckedChangeListener { _, isChecked ->
            config.isAbTowerProductionServer = isChecked
        }

        ab_tower_pay_events.setOnCheckedChangeListener { _, isChecked ->
            config.isTrackAbTowerPaymentEvents = isChecked
        }

        support_login.setOnClickListener {
            // The route is posted as an event with this activity as the source, not handled here.
            EventPublisher.postEvent(this, EditorRoute.CreateZenDeskSupportTicketUseCase)
        }

        updateSwitches()
    }

    companion object {

        /**
         * This launches the screen with a plain intent that carries no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, ConfigActivity::class.java))
        }
    }
}
