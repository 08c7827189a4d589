/*
 * Shows the bitmap stored in BitmapHolder in a cropping view and writes the cropped result back to
 * the same holder, so the holder is both input and output. The caller must fill
 * BitmapHolder.bitmap before starting this screen. If it is empty, the screen leaves at once. The
 * done menu item stores the crop, sets RESULT_OK and leaves.
 */
package com.dratavo.signnownew.screen_editor.page_editor

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.dratavo.signnownew.utils.BitmapHolder
import com.signnow.android.appliance.R
import app.base.loading.BaseActivityWithLoading
import kotlinx.android.synthetic.main.activity_cropping.*

class PageCroppingActivity: BaseActivityWithLoading() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cropping)
        setTitle(R.string.crop_screen_title)

        // Captured once at entry so that a reset restores the image the screen opened with.
        val originalBitmap = BitmapHolder.bitmap

        if(BitmapHolder.bitmap != null) {
            iv_cropping_activity.setImageBitmap(BitmapHolder.bitmap)
        } else {
            // onCreate still goes on to wire the reset button after this call.
            goBack()
        }

        btn_crop_reset.setOnClickListener {
            // Reset clears the crop rectangle and puts the entry bitmap back into both the holder
            // and the view.
            iv_cropping_activity.resetCropRect()
            BitmapHolder.bitmap = originalBitmap
            iv_cropping_activity.setImageBitmap(originalBitmap)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.account_info_menu, menu)
        menu?.findItem(R.id.invite_signers_send)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.account_info_done -> {
                // The caller reads the cropped bitmap from BitmapHolder, because the result
                // carries no intent data.
                BitmapHolder.bitmap = iv_cropping_activity.getCroppedImage()
                setResult(Activity.RESULT_OK)
                goBack()
            }
        }
        // True is returned for every item, including ids not handled above.
        return true
    }
}
