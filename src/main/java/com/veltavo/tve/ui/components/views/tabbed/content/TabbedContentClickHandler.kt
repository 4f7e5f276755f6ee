/*
 * Handles clicks on tabbed list items in two stages: it first reports the click as a content-item
 * event, then lets ClickInteractionHelper choose among three callbacks. Those callbacks are the
 * subclass's onTabbedItemSelected, a sign-in dialog, or an entitlement error. When the sign-in
 * path runs, the presenter observes the dialog's result, and a LoadingState result continues into
 * the same subclass selection. The event trigger, presenter and entitlement handler come from Koin
 * lazily, so they are resolved on first use rather than at construction.
 */
package com.veltavo.tve.ui.components.views.tabbed.content

import androidx.fragment.app.FragmentActivity
import com.veltavo.luna.data.models.CollectionItem
import com.veltavo.luna.templateengine.ComponentRenderer
import com.veltavo.luna.templateengine.LunaComponent
import com.veltavo.tve.eventmanager.componenteventtriggers.ComponentEventTrigger
import com.veltavo.tve.extensions.getActivity
import com.veltavo.tve.presentation.AuthEntryPoint
import com.veltavo.tve.presentation.entitlement.EntitlementHandler
import com.veltavo.tve.presentation.fragments.SignInFragment
import com.veltavo.tve.presentation.presenters.CardViewsClickPresenter
import com.veltavo.tve.presentation.presenters.PresenterState
import com.veltavo.tve.ui.components.factories.tabbed.content.ContentItemListener
import com.veltavo.tve.ui.components.models.ListItemModel
import com.veltavo.tve.utils.ClickInteractionHelper
import org.koin.core.inject

abstract class TabbedContentClickHandler(
    val componentRenderer: ComponentRenderer,
    private val arguments: LunaComponent.ComponentArguments
) : ContentItemListener<ListItemModel> {

    /**
     * Each inject call returns a Lazy, and the by-delegated property below resolves it from Koin
     * the first time it is read.
     */
    private val componentEventTriggerLazy = inject<ComponentEventTrigger>()
    private val componentEventTrigger by componentEventTriggerLazy

    private val clickPresenterLazy = inject<CardViewsClickPresenter>()
    private val clickPresenter by clickPresenterLazy

    private val entitlementLazy = inject<EntitlementHandler>()
    private val entitlement by entitlementLazy

    /**
     * The event is sent only when the item matches a collection item of the renderer, but
     * handleItemClick runs either way, always after the event.
     */
    override fun onItemSelected(listItemModel: ListItemModel, itemIndex: Int) {
        findContentItem(listItemModel)?.let {
            componentEventTrigger.triggerContentItemClick(
                it,
                itemIndex,
                componentRenderer
            )
        }

        handleItemClick(listItemModel, itemIndex)
    }

    /**
     * Scans linearly and keeps the first collection item whose id equals the model's id. It
     * returns null when nothing matches or the renderer holds no items.
     */
    private fun findContentItem(listItemModel: ListItemModel): CollectionItem? {
        var contentItem: CollectionItem? = null

        componentRenderer.collectionItems.let {
            for (item in it) {
                if (item.id == listItemModel.id) {
                    contentItem = item
                    break
                }
            }
        }

        return contentItem
    }

    /**
     * Passes all three outcomes as lambdas, and the helper decides which one runs, so every path
     * ends in this class's methods.
     */
    private fun handleItemClick(listItemModel: ListItemModel, itemIndex: Int) {
        ClickInteractionHelper.handleItemClick(
            item = listItemModel,
            callback = { onTabbedItemSelected(listItemModel, itemIndex) },
            doLoginCallback = { showSignInFragment(listItemModel, itemIndex) },
            errorCallback = { checkEntitlements() }
        )
    }

    private fun handlePresenterClick(
        type: PresenterState,
        listItemModel: ListItemModel,
        itemIndex: Int
    ) {
        // Only LoadingState continues into the subclass selection, and any other state reported
        // after sign-in is ignored.
        if (type == PresenterState.LoadingState) {
            onTabbedItemSelected(listItemModel, itemIndex)
        }
    }

    private fun showSignInFragment(listItemModel: ListItemModel, itemIndex: Int) {
        val signInFragment = SignInFragment
            .newInstance(
                authEntryPoint = AuthEntryPoint.DEFAULT_ROW_ITEM
            )

        // The result observer is registered before the dialog is shown. It captures the same model
        // and index so a successful sign-in resumes the original click.
        clickPresenter.observeSignInResult(
            listItemModel,
            signInFragment.resultHandler()
        ) { _, type ->
            handlePresenterClick(type, listItemModel, itemIndex)
        }

        (arguments.context.getActivity() as? FragmentActivity)?.supportFragmentManager?.let {
            signInFragment.show(it, signInFragment.tag)
        }
    }

    private fun checkEntitlements() {
        // Uses the component's own context to display the entitlement error.
        entitlement.showEntitlementError(arguments.context)
    }

    /**
     * The subclass hook that performs the actual selection, reached directly, after sign-in, or
     * never on the entitlement error path.
     */
    internal abstract fun onTabbedItemSelected(listItemModel: ListItemModel, itemIndex: Int)
}
