/*
 * Shows one payment plan page for the product passed at creation. onViewCreated reads that product
 * from the arguments, asks the injected ProductFeaturesProducer for its feature options, and lists
 * them in a RecyclerView. Tapping a row opens a web view with that row's title and URL.
 * newInstance must be used so the argument is present. setCurrentPlan can then reveal a banner
 * naming the current plan once the view exists.
 */
package com.dratavo.signnownew.screen_payment.experiment_with_tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.BlankWebViewIntents
import com.dratavo.signnownew.screen_payment.experiment_with_tabs.adapter.PaymentPlanOptionsAdapter
import com.dratavo.signnownew.screen_payment.experiment_with_tabs.data.ProductContentItem
import com.dratavo.signnownew.screen_payment.experiment_with_tabs.data.ProductFeaturesProducer
import com.dratavo.signnownew.screen_upgrade.PaywallProvider
import com.dratavo.signnownew.utils.helpers.boldSubtext
import com.dratavo.signnownew.utils.helpers.show
import com.dratavo.signnownew.view.decoration.TopBottomSpacingDecoration
import com.signnow.android.appliance.R
import org.koin.android.ext.android.inject

/**
 * A simple [Fragment] subclass.
 * Use the [PaymentPlanPageFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
internal class PaymentPlanPageFragment : Fragment() {

    private val productFeaturesProducer: ProductFeaturesProducer by inject()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_payment_plan_page, container, false)
    }

    /**
     * The adapter belongs to the fragment, not its view, so the same instance is reattached when
     * the view is recreated. The click lambda destructures the row into title and url, and it does
     * nothing while detached because activity is then null.
     */
    private val adapter = PaymentPlanOptionsAdapter { (title, url) ->
        activity?.startActivity(activity?.let { BlankWebViewIntents.createIntent(it, title, url) })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val item = arguments?.getParcelable<ProductContentItem>(ARGUMENT_PRODUCT_ACCOUNT)

        requireView().findViewById<RecyclerView>(R.id.rv_payment_plan_page_option)?.apply {
            layoutManager = LinearLayoutManager(activity)
            setHasFixedSize(true)
            addItemDecoration(TopBottomSpacingDecoration(bottomOffset = resources.getDimensionPixelOffset(R.dimen.view_padding_24dp)))
            adapter = this@PaymentPlanPageFragment.adapter
        }

        // If there is no argument item, produceFeaturesFor is still called, using the fallback id.
        adapter.setItems(
            productFeaturesProducer.produceFeaturesFor(item?.id ?: "")
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Does nothing before the view is created or after it is destroyed, because view is null then.
     * With a null product, each part of the template prints as "null". The short name is passed to
     * boldSubtext as the part of the text to mark.
     */
    fun setCurrentPlan(product: PaywallProvider.PaywallData?) {
        view?.findViewById<FrameLayout>(R.id.block_payment_plan_page_current_plan)
            ?.show()

        val plan = "${product?.shortName} ${product?.periodLabel}"
        view?.findViewById<TextView>(R.id.tv_payment_plan_page_current_name)?.apply {
            text = plan.boldSubtext(product?.shortName ?: "")
        }
    }

    companion object {

        private const val ARGUMENT_PRODUCT_ACCOUNT = "8huasxzxc"

        /**
         * Stores the item under the private key that onViewCreated reads back. Because the item is
         * Parcelable and kept in the arguments, it survives the fragment being recreated.
         */
        fun newInstance(item: ProductContentItem): PaymentPlanPageFragment {
            return PaymentPlanPageFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARGUMENT_PRODUCT_ACCOUNT, item)
                }
            }
        }
    }
}
