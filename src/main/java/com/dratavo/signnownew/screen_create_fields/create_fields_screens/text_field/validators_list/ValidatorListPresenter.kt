package com.dratavo.signnownew.screen_create_fields.create_fields_screens.text_field.validators_list

import com.dratavo.signnownew.settingfield.SettingFieldManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.core.inject
import signnow.base.sn_base.mvp.BasePresenter

class ValidatorListPresenter : BasePresenter<ValidatorListView>() {

    private val settingFieldManager: SettingFieldManager by inject()
    private val validatorHelper: ValidatorHelper by inject()

    fun fetchValidators() {
        this execute {
            val pojo = settingFieldManager.getCachedValidators()
            // A null cached list makes Observable.just throw, since RxJava rejects null items.
            val x = Observable.just(pojo?.validators)
                    .map { validatorHelper.parseValidators(validators = it) }
                    .observeOn(AndroidSchedulers.mainThread())
            x.subscribe( { list ->
                list.add(0,emptyValidator)
                view {
                    showValidators(validators = list)
                }
            }, { it.printStackTrace() })
        }
    }

    private val emptyValidator = ValidatorItem("NONE"
            , "NONE"
            , ""
            , ""
            , true
            , false
            , ""
            , ""
            , "error msg"
            , "")
}
