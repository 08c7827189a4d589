/*
 * Supplies the layout and parallax motion for each onboarding page position to the sliding
 * tutorial library. provide picks one of three page layouts by position and pairs it with six
 * TransformItems for the same view ids: four images, the title and the description. Each item gets
 * a direction and a float factor passed to TransformItem.create. Positions outside 0 to 2 throw
 * IllegalArgumentException, so the page count of three in OnBoardingFragment must match the
 * branches here.
 */
package com.dratavo.signnownew.onboarding

import com.cleveroad.slidingtutorial.Direction
import com.cleveroad.slidingtutorial.PageOptions
import com.cleveroad.slidingtutorial.TransformItem
import com.cleveroad.slidingtutorial.TutorialPageOptionsProvider
import com.signnow.android.appliance.R

internal object PageOptionsProvider : TutorialPageOptionsProvider {

    override fun provide(position: Int): PageOptions {
        // Declared without values; Kotlin's definite-assignment check holds because every when
        // branch either assigns both or throws.
        val parallaxPages: Array<TransformItem>
        val layout: Int

        when (position) {

            // First page: all images and the description move left to right, while the title alone
            // moves right to left, with factors from 0.1 to 0.4.
            0 -> {

                layout = R.layout.page_onboarding_first
                parallaxPages = arrayOf(
                    TransformItem.create(
                        R.id.onboarding_page_image,
                        Direction.LEFT_TO_RIGHT,
                        0.3f
                    ),
                    TransformItem.create(
                        R.id.onboarding_page_image2,
                        Direction.LEFT_TO_RIGHT,
                        0.15f
                    ),
                    TransformItem.create(
                        R.id.onboarding_page_image3,
                        Direction.LEFT_TO_RIGHT,
                        0.1f
                    ),
                    TransformItem.create(
                        R.id.onboarding_page_image4,
                        Direction.LEFT_TO_RIGHT,
                        0.4f
                    ),
                    TransformItem.create(
                        R.id.onboarding_page_title,
                        Direction.RIGHT_TO_LEFT,
                        0.1f
                    ),
                    TransformItem.create(
                        R.id.onboarding_page_description,
                        Direction.LEFT_TO_RIGHT,
                        0.25f
                    )
                )
            }
            // Second page repeats the first page's image setup; only the title factor rises from
            // 0.1 to 0.3 and the description from 0.25 to 0.45.
            1 -> {

                layout = R.layout.page_onboarding_second
                parallaxPages = arrayOf(
                    TransformItem.create(
                        R.id.onboarding_page_image,
                        Direction.LEFT_TO_RIGHT,
                        0.3f
                    ),
                    TransformItem.create(
                        R.id.onboarding_page_image2,
                        Direction.LEFT_TO_RIGHT,
                        0.15f
                    ),
                    TransformItem.create(
                        R.id.onboarding_page_image3,
                        Direction.LEFT_TO_RIGHT,
                        0.1f
                    ),
                    TransformItem.create(
                        R.id.onboarding_page_image4,
                        Direction.LEFT_TO_RIGHT,
                        0.4f
                    ),
                    TransformItem.create(
                        R.id.onboarding_page_title,
                        Direction.RIGHT_TO_LEFT,
                        0.3f
                    ),
                    TransformItem.create(
                        R.id.onboarding_page_description,
                        Direction.LEFT_TO_RIGHT,
                        0.45f
                    )
                )
            }
            // Third page turns image3 and image4 to right to left and drops the first image's
            // factor to 0.1; title and description match the first page.
            2 -> {

                layout = R.layout.page_onboarding_third
                parallaxPages = arrayOf(
                    TransformItem.create(
                        R.id.onboarding_page_image,
                        Direction.LEFT_TO_RIGHT,
                        0.1f
                    ),
                    TransformItem.create(
                        R.id.onboarding_page_image2,
                        Direction.LEFT_TO_RIGHT,
                        0.15f
                    ),
                    TransformItem.create(
                        R.id.onboarding_page_image3,
                        Direction.RIGHT_TO_LEFT,
                        0.1f
                    ),
                    TransformItem.create(
                        R.id.onboarding_page_image4,
                        Direction.RIGHT_TO_LEFT,
                        0.2f
                    ),
                    TransformItem.create(
                        R.id.onboarding_page_title,
                        Direction.RIGHT_TO_LEFT,
                        0.1f
                    ),
                    TransformItem.create(
                        R.id.onboarding_page_description,
                        Direction.LEFT_TO_RIGHT,
                        0.25f
                    )
                )
            }
            else -> throw IllegalArgumentException("Unknown position: $position")
        }

        // The spread operator passes the six items as varargs; position is forwarded unchanged, so
        // page 1 yields options built from page_onboarding_second and position 1.
        return PageOptions.create(layout, position, *parallaxPages)
    }

}
