/*
 * Supplies the four looping pages of the invite-signers tip carousel to the sliding tutorial base
 * fragment. The page count comes from the number of Page entries. For each position, the provider
 * finds the entry with that position and turns its layout and parallax triples into page options.
 * Each position from 0 up to the count minus one therefore needs an entry whose position field
 * matches it.
 */
package com.dratavo.signnownew.screen_invite_signers.experiment.tip_dialog

import androidx.annotation.LayoutRes
import com.cleveroad.slidingtutorial.Direction
import com.cleveroad.slidingtutorial.PageOptions
import com.cleveroad.slidingtutorial.TransformItem
import com.cleveroad.slidingtutorial.TutorialPageOptionsProvider
import com.dratavo.signnownew.view.dialog.BaseTutorialFragment
import com.signnow.android.appliance.R

class InviteSignersTipViewPagerFragment : BaseTutorialFragment() {

    override fun getPageCount(): Int = Page.values().size

    override fun getTutorialPages(): TutorialPageOptionsProvider = InviteSignersTipPageOptionsProvider

    override fun isLooping(): Boolean = true

    private object InviteSignersTipPageOptionsProvider : TutorialPageOptionsProvider {

        override fun provide(position: Int): PageOptions {
            // Looks up by the stored position field, not by ordinal, so a missing position throws
            // and a duplicated one always resolves to the first match.
            val page = Page.values()
                .find { it.position == position }
                ?: throw IllegalArgumentException("Unknown position: $position")

            // Each triple becomes one TransformItem of view id, direction and shift factor, spread
            // as varargs after the layout and position.
            return PageOptions.create(
                    page.layout,
                    position,
                    *page
                            .options
                            .map { op -> TransformItem.create(op.first, op.second, op.third) }
                            .toTypedArray()
            )
        }
    }

    // Layout of each tip page with the parallax shift of its views
    private enum class Page constructor(val position: Int,
                                        @LayoutRes val layout: Int,
                                        val options: List<Triple<Int, Direction, Float>>) {
        /**
         * FIRST and FOURTH shift the title and description less (0.1, 0.25) than the middle pages
         * (0.3, 0.45); the image shifts 0.3 on every page.
         */
        FIRST(0, R.layout.page_invite_signers_first,
                listOf(
                        Triple(R.id.page_invite_tip_image, Direction.LEFT_TO_RIGHT, 0.3f),
                        Triple(R.id.page_invite_tip_title, Direction.RIGHT_TO_LEFT, 0.1f),
                        Triple(R.id.page_invite_tip_description, Direction.LEFT_TO_RIGHT, 0.25f)
                )),
        SECOND(1, R.layout.page_invite_signers_second,
                listOf(
                        Triple(R.id.page_invite_tip_image, Direction.LEFT_TO_RIGHT, 0.3f),
                        Triple(R.id.page_invite_tip_title, Direction.RIGHT_TO_LEFT, 0.3f),
                        Triple(R.id.page_invite_tip_description, Direction.LEFT_TO_RIGHT, 0.45f)
                )),
        THIRD(2, R.layout.page_invite_signers_third,
                listOf(
                        Triple(R.id.page_invite_tip_image, Direction.LEFT_TO_RIGHT, 0.3f),
                        Triple(R.id.page_invite_tip_title, Direction.RIGHT_TO_LEFT, 0.3f),
                        Triple(R.id.page_invite_tip_description, Direction.LEFT_TO_RIGHT, 0.45f)
                )),
        FOURTH(3, R.layout.page_invite_signers_fourth,
                listOf(
                        Triple(R.id.page_invite_tip_image, Direction.LEFT_TO_RIGHT, 0.3f),
                        Triple(R.id.page_invite_tip_title, Direction.RIGHT_TO_LEFT, 0.1f),
                        Triple(R.id.page_invite_tip_description, Direction.LEFT_TO_RIGHT, 0.25f)
                ))
    }
}
