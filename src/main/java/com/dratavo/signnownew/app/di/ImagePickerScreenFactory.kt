/*
 * Koin factory whose invoke constructs a new ImagePickerPresenter with no arguments. The scope and
 * definition parameters are not read.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_image_picker.mvp.ImagePickerPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ImagePickerScreenFactory : Function2<Scope, DefinitionParameters, ImagePickerPresenter> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ImagePickerPresenter {
        return ImagePickerPresenter()
    }
}
