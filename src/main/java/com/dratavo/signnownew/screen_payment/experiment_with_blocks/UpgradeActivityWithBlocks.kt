/*
 * Builds its list in code as a RecyclerView with a LinearLayoutManager, not from a layout file.
 * Two view model observers chain the data: each plan details value is handed to
 * prepareDataForBlocksView, and the prepared list the view model then publishes replaces the
 * adapter's items. A tapped block passes its item to ProductPurchaseActivity.start, and a
 * successful result from that screen becomes this screen's own result.
 */
package com.dratavo.signnownew.screen_payment.experiment_with_blocks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.mvvm.BaseMVVMActivityV2
import com.dratavo.signnownew.mvvm.observe
import com.dratavo.signnownew.screen_payment.experiment_with_blocks.adapter.ProductBlockAdapter
import com.dratavo.signnownew.screen_payment.experiment_with_tabs.UpgradeActivityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The upgrade screen that shows each product as a block; a tap opens the product in
 * [ProductPurchaseActivity], whose purchase result is passed on to this screen's caller.
 */
class UpgradeActivityWithBlocks : BaseMVVMActivityV2<UpgradeActivityViewModel>() {

    companion object {

        /**
         * This uses startActivity, not startActivityForResult, so a caller that opens the screen
         * this way never receives the result set in onActivityResult.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, UpgradeActivityWithBlocks::class.java))
        }
    }

    override val vm: UpgradeActivityViewModel by viewModel()

    private val adapter = ProductBlockAdapter { ProductPurchaseActivity.start(this, it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@UpgradeActivityWithBlocks)
            adapter = this@UpgradeActivityWithBlocks.adapter
        })

        // Plan details are only prepared here; the adapter changes only when the second observer
        // sees the prepared output.
        observe(vm.plansDetails) { vm.prepareDataForBlocksView(it) }
        observe(vm.dataPreparedLiveData) { adapter.setItems(it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 123 is the request code ProductPurchaseActivity.start uses
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            // Only sets the result and leaves the screen open; other request codes and cancelled
            // purchases set nothing here.
            setResult(Activity.RESULT_OK, data)
        }
    }
}
