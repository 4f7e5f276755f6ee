/*
 * Binds a search screen rooted at a ConstraintLayout that holds a barrier, a vertical grid, an
 * account fragment container, a search bar layout, the search bar itself and an error text. bind
 * resolves these children by ID in order, constructs the binding once all are found, and reuses
 * the root view for two fields. Several fields differ in name from their layout IDs: dboard fills
 * boardGrid, frameContainerAccount fills accountFrame, barrierSearch fills searchBarrier and
 * searchBarMolecule fills searchBar.
 */
package com.veltavo.tve.databinding;

import android.view.View;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltavo.scitve.R;
import com.veltavo.tve.ui.components.views.atom.AtomText;
import com.veltavo.tve.ui.components.views.molecule.MoleculeSearchBar;

public final class SearchBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final VerticalGridView boardGrid;
    public final FragmentContainerView accountFrame;
    /**
     * Points at the same object as root, since bind passes the root view as the header argument.
     */
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout searchBarLayout;
    public final MoleculeSearchBar searchBar;
    public final AtomText searchErrorText;
    public final Barrier searchBarrier;

    public SearchBinding(ConstraintLayout constraintLayout, Barrier searchBarrier, VerticalGridView boardGrid, FragmentContainerView accountFrame, ConstraintLayout header, ConstraintLayout searchBarLayout, MoleculeSearchBar searchBar, AtomText searchErrorText) {
        this.root = constraintLayout;
        this.searchBarrier = searchBarrier;
        this.boardGrid = boardGrid;
        this.accountFrame = accountFrame;
        this.rootLayout = header;
        this.searchBarLayout = searchBarLayout;
        this.searchBar = searchBar;
        this.searchErrorText = searchErrorText;
    }

    public static SearchBinding bind(View view) {
        // i follows the lookup in progress. For instance, if searchBarLayout is absent the
        // exception names R.id.searchBarLayout.
        int i = R.id.barrierSearch;
        Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, R.id.barrierSearch);
        if (barrier != null) {
            i = R.id.dboard;
            VerticalGridView verticalGridView = (VerticalGridView) ViewBindings.findChildViewById(view, R.id.dboard);
            if (verticalGridView != null) {
                i = R.id.frameContainerAccount;
                FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(view, R.id.frameContainerAccount);
                if (fragmentContainerView != null) {
                    // The root is cast here, between lookups, so a root that is not a
                    // ConstraintLayout throws ClassCastException even when later children would be
                    // missing.
                    ConstraintLayout header = (ConstraintLayout) view;
                    i = R.id.searchBarLayout;
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.searchBarLayout);
                    if (constraintLayout != null) {
                        i = R.id.searchBarMolecule;
                        MoleculeSearchBar moleculeSearchBar = (MoleculeSearchBar) ViewBindings.findChildViewById(view, R.id.searchBarMolecule);
                        if (moleculeSearchBar != null) {
                            i = R.id.searchErrorText;
                            AtomText atomText = (AtomText) ViewBindings.findChildViewById(view, R.id.searchErrorText);
                            if (atomText != null) {
                                // header is passed twice, once as root and once as rootLayout.
                                return new SearchBinding(header, barrier, verticalGridView, fragmentContainerView, header, constraintLayout, moleculeSearchBar, atomText);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the root field, which is the same object as rootLayout.
        return this.root;
    }
}
