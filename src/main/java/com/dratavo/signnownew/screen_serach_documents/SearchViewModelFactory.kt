/*
 * Builds a SearchViewModel for the given folder id when the view-model provider asks; a request
 * for any other class makes create throw IllegalArgumentException.
 */
package com.dratavo.signnownew.screen_serach_documents

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SearchViewModelFactory(private val folderId: String):ViewModelProvider.Factory{

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(SearchViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return SearchViewModel(folderId) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
