/*
 * Activity that lists document group actions and lets the user pick some. It returns an ActionDTO
 * built from the selected items as its result. The presenter supplies the list through
 * showActionsList. The adapter reports each change in the selection count, and that count goes
 * through the event bus to show or hide the add button.
 */
package com.dratavo.signnownew.screen_main.fragment.documet_groups.invite.select_action

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.ActionDTO
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.ActionsCount
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.BaseActionAdapterItem
import com.dratavo.signnownew.utils.helpers.ResourceUtils
import com.dratavo.signnownew.utils.helpers.hide
import com.dratavo.signnownew.utils.helpers.show
import com.dratavo.signnownew.view.decoration.TopBottomSpacingDecoration
import com.signnow.android.appliance.R
import app.base.loading.BaseActivityWithLoading
import kotlinx.android.synthetic.main.activity_select_action.*
import org.koin.android.ext.android.inject

internal class SelectActionActivity : BaseActivityWithLoading(), SelectActionView {
    private val presenter by inject<SelectActionPresenter>()
    /**
     * Created with the activity, so showActionsList can fill it even before initUI attaches it to
     * the RecyclerView.
     */
    private val adapter: DocumentGroupActionAdapter = DocumentGroupActionAdapter(::onAddActionClick)

    override fun showActionsList(listActionsToShow: List<BaseActionAdapterItem>) {
        adapter.addItems(listActionsToShow)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_action)
        title =  getString(R.string.select_actions)
        // Runs before setActionDto and initUI, so the list can arrive while the adapter is still
        // detached.
        presenter.processAndShowData(this)
        val actionDto = intent.getParcelableExtra<ActionDTO>("ACTION_DTO_KEY")

        presenter.setActionDto(actionDto)

        initUI()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    /**
     * Posted rather than applied directly; onEventMainThread receives it and updates the button.
     */
    private fun onAddActionClick(count: Int) {
        eventBus.post(ActionsCount(count))
    }

    private fun initUI() {
        rv_actions.layoutManager = LinearLayoutManager(this)
        rv_actions.adapter = adapter
        val fieldMargin = ResourceUtils.getDimensionPixelSize(R.dimen.size_16)
        val buttonHeight = ResourceUtils.getDimensionPixelSize(R.dimen.choose_documents_button_height)
        rv_actions.addItemDecoration(
            TopBottomSpacingDecoration(
                bottomOffset  = buttonHeight + fieldMargin + fieldMargin
            )
        )

        b_add_actions.setOnClickListener {
            // The caller reads this DTO from the result under "ACTION_DTO_RESPONSE_KEY".
            val actionDto = presenter.buildActionDto(adapter.getSelectedItems())

            val intent = Intent()
            intent.putExtra("ACTION_DTO_RESPONSE_KEY", actionDto)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * A count of 3 shows the button with the plural text for 3. A count of 0 hides it.
     */
    fun onEventMainThread(event: ActionsCount) {
        if (event.count != 0) {
            b_add_actions.show()
            b_add_actions.text = resources.getQuantityString(R.plurals.add_actions_button_text_plurals, event.count, event.count)
        } else {
            b_add_actions.hide()
        }
    }

    /**
     * Returns true for every item, so all menu selections are consumed. Only home triggers back
     * navigation.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    companion object
}
