/*
 * Shows the info dialog for one episode card in a bare FragmentActivity and checks what its data
 * binding put on screen. The test runs the main looper until the dialog's view exists, then takes
 * the binding from the dialog's root view. It checks which card text lands in which view and which
 * buttons are shown for these flags.
 */
package com.veltavo.tve.presentation.dialogs

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.veltavo.tve.databinding.DialogItemInfoBinding
import com.veltavo.tve.ui.components.models.VideoCardModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The info dialog of an episode card shows the card's texts through its data binding.
 */
@RunWith(RobolectricTestRunner::class)
class ItemInfoDialogTest {
    /**
     * Koin keeps one global context, and starting a second one fails. Stopping it after each test
     * lets the next test start its own.
     */
    @After fun tearDown() = org.koin.core.context.stopKoin()

    @Test
    fun showsTheItemsTexts() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val model = VideoCardModel(id = "v-3", name = "Jupiter", description = "The giant.", network = "Science", subtitle = "S2 E1")
        ItemInfoDialog.newInstance(activity, model, isOnWatchlist = false, showAddToFavoritesButton = true)
            .show(activity.supportFragmentManager, ItemInfoDialog.dialogTag())
        // show() only schedules the fragment transaction. Idling the main looper runs it, so
        // requireView below finds a created view.
        shadowOf(Looper.getMainLooper()).idle()
        val view = (activity.supportFragmentManager.findFragmentByTag(ItemInfoDialog.tag) as ItemInfoDialog).requireView()
        // getBinding gives null when the view was not inflated through data binding, and the !!
        // then fails the test at this line.
        val binding = androidx.databinding.DataBindingUtil.getBinding<DialogItemInfoBinding>(view)!!
        // The pairs, in order: name goes to titleText, subtitle to subtitleText, description to
        // descriptionText and network to headerText.
        assertEquals(listOf("Jupiter", "S2 E1", "The giant.", "Science"),
            listOf(binding.titleText, binding.subtitleText, binding.descriptionText, binding.headerText).map { it.text.toString() })
        assertEquals(View.VISIBLE, binding.myListButton.visibility)
        assertEquals(View.GONE, binding.linkText.visibility)
    }
}
