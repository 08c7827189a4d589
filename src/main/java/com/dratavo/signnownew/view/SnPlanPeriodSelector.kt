/*
 * Builds a two-option plan period switch in code from three text views in a row: an annual title,
 * an annual tag and a monthly title. Every constructor runs initUI, which creates the views with
 * the annual option styled as selected and adds them to the row. A tap on any of the three views
 * calls selectPlan. It swaps the highlight colors between the annual pair and the monthly view,
 * flips selectedPlan between 0 and 1, and then reports the new value through onPlanSelected.
 */
package com.dratavo.signnownew.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.dratavo.signnownew.utils.helpers.TextViewUtils
import com.dratavo.signnownew.utils.helpers.dpToPixels
import com.signnow.android.appliance.R

class SnPlanPeriodSelector : LinearLayout {

    /**
     * Assigned once in initUI; selectPlan restyles these views, so it relies on initUI having run
     * first.
     */
    private lateinit var annuallyTitleView: TextView
    private lateinit var annuallyTagView: TextView
    private lateinit var monthlyTitleView: TextView

    // 0 = annually, 1 = monthly
    private var selectedPlan = 0

    /**
     * Called after every tap with the new selectedPlan, 0 or 1; when null, a tap still restyles
     * the views but reports nothing.
     */
    var onPlanSelected: ((Int) -> Unit)? = null

    /**
     * Every constructor builds the full UI, so the view behaves the same whether it is created in
     * code or inflated from XML.
     */
    constructor(context: Context) : super(context) {
        initUI(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initUI(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initUI(context, attrs)
    }

    private fun initUI(context: Context, attrs: AttributeSet? = null) {
        // The child weights 1.5 + 1.5 + 2.0 add up to this 5.0 sum, so all spare width is shared
        // out: of 100 spare pixels, the annual title and tag get 30 each and the monthly title
        // gets 40.
        weightSum = UiConstants.WEIGHT
        orientation = HORIZONTAL

        annuallyTitleView = createAnnuallyTitle(context)
        annuallyTagView = createAnnuallyTag(context)
        monthlyTitleView = createMonthlyTitle(context)

        // The order of these addView calls fixes the left-to-right order of the row.
        addView(this.annuallyTitleView)
        addView(this.annuallyTagView)
        addView(this.monthlyTitleView)
    }

    /**
     * Starts in the selected style, white text on text_primary, to match the initial selectedPlan
     * of 0; its horizontal padding is on the left only, the outer edge of the row.
     */
    private fun createAnnuallyTitle(context: Context): TextView =
        TextView(context).apply {
            layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    UiConstants.ANNUALLY_TITLE_WEIGHT
                )
            isAllCaps = true
            setPadding(
                UiConstants.HORIZONTAL_PADDING.dpToPixels(),
                UiConstants.VERTICAL_PADDING.dpToPixels(),
                0,
                UiConstants.VERTICAL_PADDING.dpToPixels()
            )
            typeface = ResourcesCompat.getFont(
                context,
                R.font.roboto_bold
            )

            TextViewUtils.setTextColorRes(this, R.color.white)
            setBackgroundResource(R.color.text_primary)
            setText(R.string.activity_upgrade_annually)
            // The dimension is already resolved to whole pixels, so it is applied with
            // COMPLEX_UNIT_PX to avoid being scaled a second time.
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX, context.resources
                    .getDimensionPixelOffset(R.dimen.plan_period_selector_title_text_size).toFloat()
            )
            gravity = Gravity.START

            // Each of the three views routes taps to selectPlan, which toggles rather than picking
            // a fixed plan, so tapping the annual title while annual is active switches to
            // monthly.
            setOnClickListener {
                selectPlan()
            }
        }

    /**
     * Starts in the unselected style, business tag color on window_background, because annual is
     * selected first; its horizontal padding is on the right only, the row's outer edge.
     */
    private fun createMonthlyTitle(context: Context): TextView =
        TextView(context).apply {
            layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    UiConstants.MONTHLY_TITLE_WEIGHT
                )
            isAllCaps = true
            setPadding(
                0,
                UiConstants.VERTICAL_PADDING.dpToPixels(),
                UiConstants.HORIZONTAL_PADDING.dpToPixels(),
                UiConstants.VERTICAL_PADDING.dpToPixels()
            )
            setText(R.string.activity_upgrade_monthly)
            typeface = ResourcesCompat.getFont(
                context,
                R.font.roboto_bold
            )
            TextViewUtils.setTextColorRes(this, R.color.plan_tag_text_color_business)
            setBackgroundResource(R.color.window_background)
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX, context.resources
                    .getDimensionPixelOffset(R.dimen.plan_period_selector_title_text_size).toFloat()
            )
            gravity = Gravity.END

            setOnClickListener {
                selectPlan()
            }
        }

    /**
     * Uses the same colors as the annual title, and selectPlan restyles both together, so the two
     * always show the same state.
     */
    private fun createAnnuallyTag(context: Context): TextView =
        TextView(context).apply {
            layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    UiConstants.ANNUALLY_TAG_WEIGHT
                )
            typeface = ResourcesCompat.getFont(
                context,
                R.font.roboto_regular
            )
            isAllCaps = true
            setPadding(
                0,
                UiConstants.VERTICAL_PADDING.dpToPixels(),
                UiConstants.HORIZONTAL_PADDING.dpToPixels(),
                UiConstants.VERTICAL_PADDING.dpToPixels()
            )
            setBackgroundResource(R.color.text_primary)
            TextViewUtils.setTextColorRes(this, R.color.white)
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX, context.resources
                    .getDimensionPixelOffset(R.dimen.plan_period_selector_tag_text_size)
                    .toFloat()
            )
            gravity = Gravity.END
            setText(R.string.product_block_info_annually_tag)

            setOnClickListener {
                selectPlan()
            }
        }

    /**
     * Chooses the new style from the current selectedPlan. From 0, the annual views turn to
     * window_background with business text and the monthly view to text_primary with white text,
     * and selectedPlan becomes 1. Any other value restores the starting style and sets
     * selectedPlan to 0.
     */
    private fun selectPlan() {
        when (selectedPlan) {
            0 -> {
                annuallyTitleView.setBackgroundResource(R.color.window_background)
                TextViewUtils.setTextColorRes(annuallyTitleView, R.color.plan_tag_text_color_business)
                annuallyTagView.setBackgroundResource(R.color.window_background)
                TextViewUtils.setTextColorRes(annuallyTagView, R.color.plan_tag_text_color_business)

                monthlyTitleView.setBackgroundResource(R.color.text_primary)
                TextViewUtils.setTextColorRes(monthlyTitleView, R.color.white)
                selectedPlan = 1
            }
            else -> {
                annuallyTitleView.setBackgroundResource(R.color.text_primary)
                TextViewUtils.setTextColorRes(annuallyTitleView, R.color.white)
                annuallyTagView.setBackgroundResource(R.color.text_primary)
                TextViewUtils.setTextColorRes(annuallyTagView, R.color.white)

                monthlyTitleView.setBackgroundResource(R.color.window_background)
                TextViewUtils.setTextColorRes(monthlyTitleView, R.color.plan_tag_text_color_business)
                selectedPlan = 0
            }
        }

        // Fired only after the colors and state are updated, so the listener receives the new
        // value.
        onPlanSelected?.invoke(selectedPlan)
    }

    /**
     * The three weights must keep summing to WEIGHT; if they sum to less, part of the row's spare
     * width is left unassigned. Padding values are passed through dpToPixels at each use.
     */
    private object UiConstants {
        const val ANNUALLY_TITLE_WEIGHT = 1.5f
        const val MONTHLY_TITLE_WEIGHT = 2.0f
        const val ANNUALLY_TAG_WEIGHT = 1.5f

        const val WEIGHT = 5.0f
        const val HORIZONTAL_PADDING = 16
        const val VERTICAL_PADDING = 8
    }
}
