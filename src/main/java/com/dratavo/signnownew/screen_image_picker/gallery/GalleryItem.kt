package com.dratavo.signnownew.screen_image_picker.gallery

/**
 * Gallery item that holds the image id, the path to the image and the thumbnail path.
 */
data class GalleryItem(
    val id: Long,
    val imagePath: String?,
    var thumbnail: String?
)
