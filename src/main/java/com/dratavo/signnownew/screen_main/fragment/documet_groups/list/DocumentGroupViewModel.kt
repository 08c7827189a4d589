package com.dratavo.signnownew.screen_main.fragment.documet_groups.list

import androidx.lifecycle.MutableLiveData
import com.dratavo.signnownew.mvvm.BaseViewModel
import com.dratavo.signnownew.network.body.Group
import com.dratavo.signnownew.screen_main.fragment.documet_groups.DocumentGroupsManager
import org.koin.core.inject

/**
 * The user's document groups for [DocumentGroupFragment], opened from the folder [folderId] (the
 * groups themselves do not depend on it).
 */
class DocumentGroupViewModel(val folderId: String) : BaseViewModel() {
    private val manager: DocumentGroupsManager by inject()

    val groupsLiveData = MutableLiveData<List<Group>>()

    fun loadGroups() {
        manager.syncGroups()
            .bySubscribeComposeLoading(onNext = { groupsLiveData.value = it.groups })
    }
}
