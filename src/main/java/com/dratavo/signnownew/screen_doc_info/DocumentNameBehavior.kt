/*
 * Moves a child view inside a CoordinatorLayout in step with an AppBarLayout's scroll. On the
 * first callback it records the child's start size and position and the bar's start height, then
 * derives how far each value has to travel. Every later callback turns the bar's current offset
 * into a percentage of that travel. It then sets the child's size and position by that percentage,
 * moving from the recorded start toward the final coordinates.
 */
package com.dratavo.signnownew.screen_doc_info

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.signnow.android.appliance.R

/**
 * Moves and resizes the child view as the [AppBarLayout] it depends on collapses or expands.
 */
open class DocumentNameBehavior(context: Context, attrs: AttributeSet?) : CoordinatorLayout.Behavior<View>() {

    /**
     * The target coordinates are read from resources in init and are open, so subclasses can
     * supply their own.
     */
    protected open val finalXPosition: Float
    protected open val finalYPosition: Float
    private val finalToolbarHeight: Float
    private var startXPositionTV: Int = 0
    private var startYPositionTV: Int = 0
    private var startHeight: Int = 0
    private var startWidth: Int = 0
    private var startToolbarHeight: Int = 0
    private var initialised: Boolean = false
    private var amountOfToolbarToMove: Float = 0.toFloat()
    private var amountOfImageToReduceH: Float = 0.toFloat()
    private var amountOfImageToReduceW: Float = 0.toFloat()
    private var amountToMoveXPosition: Float = 0.toFloat()
    private var amountToMoveYPosition: Float = 0.toFloat()
    private var finalHeight: Float = 0.toFloat()
    private var finalWidth: Float = 0.toFloat()

    init {
        this.finalToolbarHeight = context.resources.getDimension(R.dimen.sn_toolbar_collapsed_height)
        this.finalXPosition = context.resources.getDimension(R.dimen.final_x_pos)
        this.finalYPosition = context.resources.getDimension(R.dimen.final_y_pos)
    }

    /**
     * Makes the coordinator call onDependentViewChanged whenever an AppBarLayout sibling moves or
     * changes size.
     */
    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency is AppBarLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        // Init properties only once to detect initial params correctly
        initProperties(child, dependency)
        // dependency.y is zero when the bar is expanded and grows negative as it scrolls up, so
        // this sum is the bar's visible height.
        val currentToolbarHeight = startToolbarHeight + dependency.y
        // Clamping at the collapsed height keeps the percentage from passing 100 once the bar is
        // fully collapsed.
        val nextCurrent = if (currentToolbarHeight < finalToolbarHeight) finalToolbarHeight else currentToolbarHeight
        val nextAmount = startToolbarHeight - nextCurrent
        // Example: a start height of 200 with a collapsed height of 56 gives 144 of travel, and y
        // = -72 gives a visible height of 128, so nextAmount is 72 and percentage is 50.
        val percentage = nextAmount * 100 / amountOfToolbarToMove
        val howMuchImageToMoveH = amountOfImageToReduceH * percentage / 100
        val howMuchImageToMoveW = amountOfImageToReduceW * percentage / 100
        // Reassigning the layout params below makes the view take the new width and height on its
        // next layout.
        val cLayoutParams = child.layoutParams as CoordinatorLayout.LayoutParams
        cLayoutParams.width = (this.startWidth - howMuchImageToMoveW).toInt()
        cLayoutParams.height = (this.startHeight - howMuchImageToMoveH).toInt()
        child.layoutParams = cLayoutParams
        val amountToMoveXPosition = amountToMoveXPosition * percentage / 100
        val amountToMoveYPosition = percentage * amountToMoveYPosition / 100
        // At 0 percent the child sits where it was first laid out. For example, startX 100 with
        // finalX 40 gives 60 of travel, so at 50 percent x becomes 70.
        child.x = startXPositionTV - amountToMoveXPosition
        child.y = startYPositionTV - amountToMoveYPosition
        // Returning true tells the coordinator that the child's size or position was changed.
        return true
    }

    private fun initProperties(child: View?, dependency: View?) {
        if (!this.initialised) {
            // Save initial values
            startHeight = child!!.height
            finalHeight = startHeight.toFloat()
            startWidth = child.width
            finalWidth = startWidth.toFloat()
            startXPositionTV = child.x.toInt()
            startYPositionTV = child.y.toInt()
            // Save initial dependency values
            startToolbarHeight = dependency!!.height
            // This full height range is the 100 percent reference used when the percentage is
            // worked out.
            amountOfToolbarToMove = startToolbarHeight - finalToolbarHeight
            // Calculate amount of position shift and changes in sizes on the scroll
            amountOfImageToReduceH = startHeight - finalHeight
            amountOfImageToReduceW = startWidth - finalWidth
            amountToMoveXPosition = startXPositionTV - finalXPosition
            amountToMoveYPosition = startYPositionTV - finalYPosition

            this.initialised = true
        }
    }
}
