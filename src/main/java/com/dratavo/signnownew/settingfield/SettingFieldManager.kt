package com.dratavo.signnownew.settingfield

import com.dratavo.signnownew.data.RoleStorage
import com.dratavo.signnownew.data.entity.RoleLocal
import com.dratavo.signnownew.network.response.TextValidatorPOJO
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.text_field.TextValidatorHolder
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * What the field settings screens read and keep: the signing roles stored per document and the
 * text validators already fetched.
 */
class SettingFieldManager : KoinComponent {

    private val roleStorage: RoleStorage by inject()
    private val validatorHolder: TextValidatorHolder by inject()

    fun getRolesLocal(documentId: String): Single<List<RoleLocal>> = roleStorage.getRoles(documentId)

    /** Stores the roles on a background thread; nothing waits for it. */
    fun insertRoles(roles: List<RoleLocal>) {
        Completable.fromAction { roleStorage.saveRoles(roles) }
                .subscribeOn(Schedulers.io())
                .subscribe({}, { it.printStackTrace() })
    }

    /** Stores the role over the one with the same id, on a background thread. */
    fun updateRole(role: RoleLocal) {
        Completable.fromAction { roleStorage.saveRole(role) }
                .subscribeOn(Schedulers.io())
                .subscribe({}, { it.printStackTrace() })
    }

    /** The validators fetched last, or null when none were fetched. */
    fun getCachedValidators(): TextValidatorPOJO? = validatorHolder.validator
}
