package com.dratavo.signnownew.screen_editor.activity

import com.dratavo.signnownew.utils.DocumentFromCameraHelper

/**
 * Given by the editor to its pages: makes the temporary files a page needs (the photo a camera
 * takes for an attachment field) in cacheDir, and names the editor scope (editorScopeId) the
 * pages share with the editor.
 */
class CreateTempFileInteractor(val editorScopeId: String, private val cacheDir: String) {

    private val cameraHelper = DocumentFromCameraHelper()

    fun createCameraFile(): DocumentFromCameraHelper.CameraRequestData? =
        cameraHelper.generateDataForMakeFileFromCamera(cacheDir)

    fun getCameraFile(requestCode: Int): DocumentFromCameraHelper.CameraRequestData? =
        cameraHelper.getDataByRequestCode(requestCode)
}
