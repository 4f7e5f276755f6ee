/*
 * Drives a side navigation panel that widens when any of its items gains focus and narrows once
 * focus has left both item containers. Focus callbacks from single items and from the container
 * share the same logic and a one-time skip flag. Each expand or collapse fires its event for
 * observers, then records the new phase in the shared SideNavState. It then runs an inflated
 * transition that swaps the expanded and collapsed layouts and toggles item labels. That
 * SideNavState also listens to the transition, so its phase only settles to open or closed when
 * the transition ends.
 */
package com.veltavo.luna.tv.presentation

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ViewSwitcher
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.forEach
import androidx.core.view.children
import androidx.lifecycle.LiveData
import androidx.transition.Transition
import androidx.transition.TransitionInflater
import androidx.transition.TransitionManager
import com.veltavo.luna.tv.R
import com.veltavo.luna.utils.MutableLiveEvent

class SideNavPresenter(
    private val context: Context,

    private val mainLayout: ViewGroup,

    private val sideNavContainer: ViewGroup,

    private val sideNavProfileContainer: ViewGroup,

    private val navState: SideNavState,
) {
    // the first focus event is ignored
    var firstFocusSkipped: Boolean = false

    /**
     * Fired by expand and collapse before the layout changes, and exposed read-only through
     * getExpandEvent and getCollapseEvent.
     */
    private val collapseEvent = MutableLiveEvent<Unit>()
    private val expandEvent = MutableLiveEvent<Unit>()
    /**
     * Inflated on first use, so the resource is read only when a change actually runs; navState is
     * attached as listener so its onTransitionEnd advances the phase.
     */
    private val transitionLazy = lazy {
        TransitionInflater.from(context)
            .inflateTransition(R.transition.side_nav_transition)
            .addListener(navState)
    }
    private val transition: Transition get() = transitionLazy.value

    /**
     * Looked up once at construction; if the id is missing or not a ViewSwitcher, all three are
     * null, and setExpanded then skips the layout swap but still toggles labels.
     */
    private val viewSwitcher: ViewSwitcher? = mainLayout.findViewById<View>(R.id.vsSideNav) as? ViewSwitcher
    private val expandedView: View? = viewSwitcher?.findViewById(R.id.layoutSideNavExpanded)
    private val collapsedView: View? = viewSwitcher?.findViewById(R.id.layoutSideNavCollapsed)

    fun getExpandEvent(): LiveData<Unit> = expandEvent

    fun getCollapseEvent(): LiveData<Unit> = collapseEvent

    private val animationDuration: Long = context.resources.getInteger(R.integer.config_shortAnimTime).toLong()

    // Scales the item icon on focus change and expands or collapses the side nav
    fun onIconFocusChanged(view: View, hasFocus: Boolean) {
        // The flag is shared with onFocusChanged, so the very first focus callback from either
        // entry point is dropped, whether focus was gained or lost.
        if (!firstFocusSkipped) {
            firstFocusSkipped = true
            return
        }
        val tabImageView = view.findViewById<AppCompatImageView>(R.id.ivNavItem)
        val outValue = TypedValue()
        if (hasFocus) {
            // resolveRefs is true so a referenced value resolves to its final float; the primary
            // size is applied on focus, the secondary size on blur.
            context.resources.getValue(R.dimen.nav_tab_image_primary, outValue, true)
            animateScale(tabImageView, outValue.float)
            // Expanding is allowed while closing as well, so focus returning mid-collapse reverses
            // it; while opening or open nothing more happens.
            if (navState.isClosed() || navState.isClosing()) {
                expand()
            }
        } else {
            context.resources.getValue(R.dimen.nav_tab_image_secondary, outValue, true)
            animateScale(tabImageView, outValue.float)
            // Losing focus on one item may only move it to another item, so the nav collapses only
            // when neither container still holds focus.
            if (isNavUnfocused()) {
                collapse()
            }
        }
    }

    // Expands or collapses the side nav on container focus change
    fun onFocusChanged(hasFocus: Boolean) {
        if (!firstFocusSkipped) {
            firstFocusSkipped = true
            return
        }
        if (hasFocus) {
            if (navState.isClosed() || navState.isClosing()) {
                expand()
            }
        } else {
            if (isNavUnfocused()) {
                collapse()
            }
        }
    }

    // Returns true when no item of either side nav container has focus
    private fun isNavUnfocused(): Boolean {
        // hasFocus is also true when a descendant of the child holds focus, so nested focusable
        // views count.
        sideNavContainer.children.forEach {
            if (it.hasFocus()) {
                return false
            }
        }
        sideNavProfileContainer.children.forEach {
            if (it.hasFocus()) {
                return false
            }
        }
        return true
    }

    private fun expand() {
        expandEvent.call()
        setExpanded(true)

        // request focus on the selected nav item
        val navTabView = sideNavContainer.children.find { it.isSelected }
        // Focus moves to the item marked selected in the main container; if none is selected,
        // focus stays where it is.
        navTabView?.requestFocus()
    }

    private fun collapse() {
        collapseEvent.call()
        setExpanded(false)
    }

    private fun setExpanded(expand: Boolean) {
        if (expand) {
            navState.startOpening()
        } else {
            navState.startClosing()
        }

        // run the transition
        TransitionManager.endTransitions(mainLayout)
        TransitionManager.beginDelayedTransition(mainLayout, transition)

        // switch the layouts
        expandedView?.visibility = if (expand) View.VISIBLE else View.INVISIBLE
        collapsedView?.visibility = if (expand) View.INVISIBLE else View.VISIBLE

        // hide or show the labels
        sideNavContainer.forEach {
            val labelView = it.findViewById<View>(R.id.navTitle)
            labelView?.visibility = if (expand) View.VISIBLE else View.GONE
        }
    }

    /**
     * An item without an ivNavItem view is skipped; the duration comes from config_shortAnimTime.
     */
    private fun animateScale(view: View?, toScale: Float) {
        view?.animate()?.scaleX(toScale)?.scaleY(toScale)?.setDuration(animationDuration)?.start()
    }
}
