/*
 * Declares per-user folder storage. Reads come in two forms: Single results that finish after one
 * lookup, and Flowable or Observable streams that watch a user's folders, a parent's children or
 * subfolders, with some filtered by a selectable flag. Counts and writes return plain values
 * instead of reactive types.
 */
package com.dratavo.signnownew.data.dao

import com.dratavo.signnownew.data.entity.FolderLocal

import io.reactivex.Single
import io.reactivex.Flowable
import io.reactivex.Observable

interface FolderDao {

    fun getFolders(userId: String): Single<List<FolderLocal>>

    fun countFolders(userId: String): Int

    fun getFoldersInParent(userId: String, parentFolder: String): Single<List<FolderLocal>>

    fun observeFolders(userId: String, parentId: String): Flowable<List<FolderLocal>>

    /**
     * The result is nullable and the lookup takes only a user id, so callers must handle the case
     * where that user has no folder.
     */
    fun getFolder(userId: String): FolderLocal?

    /**
     * Returns an Observable, unlike the other observe methods, which return a Flowable.
     */
    fun observeFoldersWithFlag(userId: String, isSelectable: Boolean): Observable<List<FolderLocal>>

    fun observeSubfolders(userId: String): Flowable<List<FolderLocal>>

    fun observeSubfoldersFiltered(userId: String, isSelectable: Boolean): Flowable<List<FolderLocal>>

    fun getFoldersByName(userId: String, name: String): Single<List<FolderLocal>>

    fun getFolderById(id: String): Single<FolderLocal>

    fun getFoldersByPath(userId: String, path: String): Single<List<FolderLocal>>

    fun insertFolders(folders: List<FolderLocal>)

    fun deleteFolders(folders: List<FolderLocal>)

    fun deleteFolder(userId: String, folderId: String)
}
