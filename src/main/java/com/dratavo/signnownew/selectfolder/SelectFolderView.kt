/*
 * Adds nothing to BaseFileManagerView and gives the picker's presenter its view type.
 */
package com.dratavo.signnownew.selectfolder

import com.dratavo.signnownew.file_manage.base.BaseFileManagerView

interface SelectFolderView : BaseFileManagerView
