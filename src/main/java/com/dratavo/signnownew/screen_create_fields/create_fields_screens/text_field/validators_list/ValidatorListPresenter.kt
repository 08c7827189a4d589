/*
 * Loads validators and hands them to the view. Cached validators are used when present; otherwise
 * they are requested from the API. The parsed list gets a placeholder entry at its front and is
 * shown on the main thread. Errors are only printed.
 */
package com.dratavo.signnownew.screen_create_fields.create_fields_screens.text_field.validators_list

import com.dratavo.signnownew.network.ApiAuthInterface
import com.dratavo.signnownew.settingfield.SettingFieldManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.core.inject
import signnow.base.sn_base.mvp.BasePresenter

class ValidatorListPresenter : BasePresenter<ValidatorListView>() {

    private val settingFieldManager: SettingFieldManager by inject()
    private val validatorHelper: ValidatorHelper by inject()
    private val api: ApiAuthInterface by inject()

    fun fetchValidators() {
        this execute {
            // Without validators fetched before, they are loaded from the server (GET validator).
            val pojo = settingFieldManager.getCachedValidators()
            // subscribeOn applies only to the network call. The cached path emits at once, so map
            // then runs on the calling thread.
            val x = (pojo?.let { Observable.just(it) } ?: api.fetchValidators().subscribeOn(Schedulers.io()))
                    .map { validatorHelper.parseValidators(validators = it.validators) }
                    .observeOn(AndroidSchedulers.mainThread())
            x.subscribe( { list ->
                list.add(0,emptyValidator)
                view {
                    showValidators(validators = list)
                }
            }, { it.printStackTrace() })
        }
    }

    /**
     * This is the placeholder entry shown first in the list.
     */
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
