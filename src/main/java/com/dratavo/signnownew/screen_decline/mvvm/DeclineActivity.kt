package com.dratavo.signnownew.screen_decline.mvvm

import android.os.Bundle
import android.view.MenuItem
import android.widget.EditText
import com.dratavo.signnownew.mvvm.BaseMVVMActivityV2
import com.dratavo.signnownew.mvvm.observe
import com.signnow.android.appliance.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Declines the invite [DeclineIntentFactory] passes, with an optional reason. */
class DeclineActivity : BaseMVVMActivityV2<DeclineViewModel>() {

    override val vm: DeclineViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_decline)
        setTitle(R.string.action_decline_to_sign)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val data = intent.getParcelableExtra<DeclineData>(DeclineIntentFactory.EXTRA_DECLINE_DATA)
        if (data == null) {
            finish()
            return
        }
        findViewById<android.view.View>(R.id.btn_decline).setOnClickListener {
            val reason = findViewById<EditText>(R.id.et_decline_message).text.toString()
            vm.decline(data, reason.ifBlank { null })
        }
        observe(vm.declined) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
