/*
 * Draws each tutorial page indicator as a circle centred in its frame, with a larger radius for
 * the selected page. The radius is the frame's shorter side divided by a ratio: for a 30x20 frame,
 * an unselected dot gets 20/2 = 10 and fills the height exactly, while the selected dot gets
 * 20/1.5 ≈ 13.3.
 */
package com.dratavo.signnownew.onboarding.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.cleveroad.slidingtutorial.Renderer
import kotlin.math.min

class CircleIndicatorDrawer : Renderer {

    override fun draw(
        canvas: Canvas,
        indicatorFrame: RectF,
        paint: Paint,
        selected: Boolean
    ) {
        val scaleRatio = if (selected) SCALE_RATIO else NON_SCALE_RATIO
        val radius = min(indicatorFrame.width(), indicatorFrame.height()) / scaleRatio
        canvas.drawCircle(indicatorFrame.centerX(), indicatorFrame.centerY(), radius, paint);
    }

    private companion object {
        const val SCALE_RATIO = 1.5f
        const val NON_SCALE_RATIO = 2f
    }

}
