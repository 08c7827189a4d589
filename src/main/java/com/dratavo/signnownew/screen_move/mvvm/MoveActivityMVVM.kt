/*
 * Runs the move flow. The activity reads the source folder and the ItemsToMove from its intent and
 * hands them, with an optional preset destination, to MoveActivityViewModel. Each folder the view
 * model reports through lastAddedFolder becomes a new MoveFragment level pushed by the router,
 * with the title and button states updated. Back presses pop a level from both the fragment stack
 * and the view model so the two stay in step, and a successful moveResult is delivered as the
 * activity result.
 */
package com.dratavo.signnownew.screen_move.mvvm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.dratavo.signnownew.mvvm.BaseMVVMActivityV2
import com.dratavo.signnownew.mvvm.observe
import com.dratavo.signnownew.screen_move.mvvm.vm.MoveActivityViewModel
import com.dratavo.signnownew.screen_move.mvvm.vm.MoveResult
import com.dratavo.signnownew.utils.helpers.KeyboardUtils
import com.dratavo.signnownew.utils.helpers.deliverResult
import com.dratavo.signnownew.view.dialog.InputTextDialog
import com.signnow.android.appliance.R
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Moves (or copies) items into a folder the user opens level by level (see MoveActivityIntents);
 * on success the destination folder id goes back under "extra_folder_to_move" with RESULT_OK.
 */
class MoveActivityMVVM : BaseMVVMActivityV2<MoveActivityViewModel>() {

    /**
     * A missing extra is read as empty rather than null.
     */
    private val sourceFolderId: String by lazy { intent.getStringExtra("FROM_FOLDER_KEY").orEmpty() }

    private val itemsToMove: ItemsToMove by lazy {
        // If the extra is missing, null is cast to a non-null type and the first access throws.
        intent.getSerializableExtra("ITEMS_TO_MOVE_KEY") as ItemsToMove
    }

    /**
     * Koin hands these parameters over by position: source folder, then items, then the preset
     * destination, which may be null.
     */
    override val vm: MoveActivityViewModel by viewModel {
        parametersOf(
            sourceFolderId,
            itemsToMove,
            intent.getStringExtra("PRE_DEFINED_DESTINATION_FOLDER")
        )
    }

    /**
     * Built on first use with a dependency resolved from Koin.
     */
    private val router by lazy { MoveRouteFragmentProvider(get()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_move_mvvm)

        val createFolderButton = findViewById<Button>(R.id.btn_move_create_folder)
        val moveHereButton = findViewById<Button>(R.id.btn_move_here)
        createFolderButton.setOnClickListener { askForFolderName() }
        moveHereButton.setOnClickListener { vm.move() }

        // Fires for each folder that becomes current. Both buttons are re-enabled by the view
        // model's rules for that folder, and the fragment for it is pushed.
        observe(vm.lastAddedFolder) {
            title = it.name
            createFolderButton.isEnabled = vm.canAddFolderIntoCurrent()
            moveHereButton.isEnabled = vm.canMoveIntoCurrentFolder()
            router.navigateTo(
                MoveDocumentsRoute.Folder(sourceFolderId, it.folderId, itemsToMove.args),
                supportFragmentManager
            )
        }
        observe(vm.moveResult) {
            // Results other than Success are not handled here.
            if (it is MoveResult.Success) {
                deliverResult(Activity.RESULT_OK, Intent().putExtra("extra_folder_to_move", it.destinationFolderId))
            }
        }
    }

    /** Opens a folder shown in the current level; called by its fragment. */
    fun openFolder(folderId: String) = vm.openFolder(folderId)

    private fun askForFolderName() {
        val dialog = InputTextDialog.newInstance()
        dialog.setTitle(R.string.create_folder)
        dialog.setPositiveButtonText(R.string.create_folder)
        // The entered name reaches createFolder only through the positive button.
        dialog.setPositiveCallback { vm.createFolder(it) }
        KeyboardUtils.showDialog(this, dialog, "move_create_folder")
    }

    override fun onBackPressed() {
        // Back leaves one folder; at the first folder it closes the screen.
        if (router.goBack(supportFragmentManager) != null) {
            // Pops the view model's folder record together with the fragment back stack, then
            // takes the title from the folder that is now current.
            vm.popLastFolderData()
            title = vm.getCurrentFolderName()
        } else {
            super.onBackPressed()
        }
    }
}
