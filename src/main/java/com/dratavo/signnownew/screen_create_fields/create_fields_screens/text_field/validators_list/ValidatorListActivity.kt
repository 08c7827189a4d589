/*
 * Lists validators and returns the one the user taps. onCreate reads the preselected id and builds
 * the adapter, then attaches the presenter and asks it to fetch. The presenter answers through
 * showValidators, which fills the adapter and marks the preselected id. A tap returns the item as
 * the result and finishes; the home button calls goBack.
 */
package com.dratavo.signnownew.screen_create_fields.create_fields_screens.text_field.validators_list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.signnow.android.appliance.R
import app.base.loading.BaseActivityWithLoading
import kotlinx.android.synthetic.main.activity_validator_list.*
import org.koin.android.ext.android.inject

class ValidatorListActivity : BaseActivityWithLoading(),
        ValidatorListView {

    private val presenter by inject<ValidatorListPresenter>()
    /**
     * fetchArguments replaces the "NONE" start value, which becomes null when VALIDATOR_ID_KEY is
     * absent.
     */
    private var prefilledValidatorId: String? = "NONE"
    private var adapter: ValidatorsAdapter? = null

    /**
     * Returns the tapped item under SELECTED_ITEM with RESULT_OK and closes the screen.
     */
    private val itemClick: (ValidatorItem) -> Unit = {
        setResult(Activity.RESULT_OK, Intent().putExtra("SELECTED_ITEM", it))
        finish()
    }

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_validator_list)
        fetchArguments()
        setUpUI()
        // The presenter is attached only after setUpUI has built the adapter, so results reaching
        // showValidators are not dropped by the null-safe adapter calls.
        presenter.attachView(this)
        presenter.fetchValidators()
    }

    private fun fetchArguments() {
        prefilledValidatorId = intent.getStringExtra("VALIDATOR_ID_KEY")
    }

    private fun setUpUI() {
        supportActionBar?.apply {
            setTitle(R.string.text_validation)
            setDisplayHomeAsUpEnabled(true)
        }

        adapter = ValidatorsAdapter(itemClick)
        rv_validators.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_validators.adapter = adapter
    }

    override fun showValidators(validators: List<BaseValidator>) {
        adapter?.setValidators(validators)
        adapter?.setSelectedValidatorId(prefilledValidatorId)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                goBack()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }
}
