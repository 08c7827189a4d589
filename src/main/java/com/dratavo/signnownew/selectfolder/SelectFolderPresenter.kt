/*
 * Adds no behaviour and passes the folder id and title straight to BaseFileManagerPresenter, with
 * SelectFolderView as its type.
 */
package com.dratavo.signnownew.selectfolder

import com.dratavo.signnownew.file_manage.base.BaseFileManagerPresenter

class SelectFolderPresenter(
    folderId: String,
    folderTitle: String
) : BaseFileManagerPresenter<SelectFolderView>(folderId, folderTitle)
