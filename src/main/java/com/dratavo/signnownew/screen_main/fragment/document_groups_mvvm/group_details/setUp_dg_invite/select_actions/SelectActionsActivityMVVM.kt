/*
 * Shows a list of actions the user can select, and returns the chosen ones to the activity that
 * started it. onCreate builds the layout, toolbar and RecyclerView, then reads an ActionDTO from
 * the launch intent. It then observes the view model's list LiveData, feeding each emission into
 * the adapter, and asks the view model to process the DTO. The adapter reports how many items are
 * selected. When that count is above zero, a button appears; tapping it has the view model combine
 * the DTO with the selected items and finishes with RESULT_OK.
 */
package com.dratavo.signnownew.screen_main.fragment.document_groups_mvvm.group_details.setUp_dg_invite.select_actions

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.dratavo.signnownew.mvvm.BaseMVVMActivityV2
import com.dratavo.signnownew.mvvm.observe
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.ActionDTO
import com.dratavo.signnownew.utils.helpers.disableStatusBarColorChange
import com.dratavo.signnownew.utils.helpers.finishWithResult
import com.dratavo.signnownew.utils.helpers.hide
import com.dratavo.signnownew.utils.helpers.show
import com.dratavo.signnownew.view.SnBottomSimpleActionsView
import com.signnow.android.appliance.R
import kotlin.LazyThreadSafetyMode
import kotlinx.android.synthetic.main.activity_select_actions_2.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SelectActionsActivityMVVM : BaseMVVMActivityV2<SelectActionsActivityViewModel>() {

    // Resolved through the dependency container, scoped to this activity
    override val vm: SelectActionsActivityViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(SelectActionsActivityViewModel::class, null, null)
    }

    /**
     * The callback reaches add_actions, which exists only after setContentView in onCreate.
     */
    private val adapter = DocumentGroupActionAdapter2(onSelectionChange())

    private var dto: ActionDTO? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_actions_2)
        initUI()

        // Read after initUI and before processAndShowData. If the extra is absent, the DTO is null
        // and null is passed on to the view model.
        dto = intent.getParcelableExtra("ACTION_DTO_KEY")

        vm.apply {
            observe(this@SelectActionsActivityMVVM, listActionsToShowLiveData) {
                adapter.addItems(it)
            }

            processAndShowData(dto)
        }
    }

    /**
     * Receives the selected count: 0 hides the button. A count such as 3 picks the plural label
     * for 3 and rebinds the click.
     */
    private fun onSelectionChange(): (Int) -> Unit = {
        if (it == 0) {
            add_actions.hide()
        } else {
            add_actions.show()
            add_actions.showAsButton(
                resources.getQuantityString(R.plurals.add_actions_button_text_plurals, it, it),
                {
                    // The result is written back into the launch intent, and that same intent is
                    // returned.
                    intent.putExtra("ACTION_DTO_RESPONSE_KEY", vm.processSelectedItems(dto, adapter.getSelectedItems()))
                    finishWithResult(Activity.RESULT_OK, intent)
                })
        }
    }

    private fun initUI() {
        disableStatusBarColorChange(R.color.sn_background_color_light)
        setSupportActionBar(simple_toolbar)
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setTitle(getString(R.string.select_actions))
        }

        rv_actions.apply {
            layoutManager = LinearLayoutManager(this@SelectActionsActivityMVVM)
            adapter = this@SelectActionsActivityMVVM.adapter
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        // Returns true for every item, including ones not handled.
        return true
    }
}
