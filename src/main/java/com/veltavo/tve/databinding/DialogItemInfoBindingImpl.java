/*
 * Pushes an ItemInfoDialogModel into the item info dialog's texts, visibilities and description
 * padding. setDialog and invalidateAll set bits in dirtyFlags under the object's lock and request
 * a rebind. executeBindings later takes and clears those bits in one locked step, reads the model,
 * and writes every bound view in one pass. The constructor ends with invalidateAll, so the first
 * pass writes all views.
 */
package com.veltavo.tve.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.veltavo.scitve.R;
import com.veltavo.tve.BR;
import com.veltavo.tve.presentation.dialogs.ItemInfoDialogModel;
import com.veltavo.tve.ui.components.views.FocusAwareFrameLayout;
import com.veltavo.tve.ui.components.views.MyListButton;

public class DialogItemInfoBindingImpl extends DialogItemInfoBinding {
    /**
     * Gives the views found by ID fixed slots 10 to 16 in the 17-slot array that mapBindings
     * fills. Slots 0 to 9 hold the root and the nine views the bindings write.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    // Bit 1: dialog changed, bit 2: full invalidation.
    public long dirtyFlags;
    public final ConstraintLayout rootLayout;

    static {
        viewIndexes.put(R.id.startGuideline, 10);
        viewIndexes.put(R.id.endGuideline, 11);
        viewIndexes.put(R.id.view, 12);
        viewIndexes.put(R.id.closeButton, 13);
        viewIndexes.put(R.id.myListButtonHolder, 14);
        viewIndexes.put(R.id.removeButton, 15);
        viewIndexes.put(R.id.networkLogo, 16);
    }

    public DialogItemInfoBindingImpl(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 17, null, viewIndexes));
    }

    @Override
    public void executeBindings() {
        long dirty;
        // Copying and zeroing the flags inside one lock means a setDialog that lands during this
        // pass sets its bit again and schedules another pass, so the change is not lost.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // mDialog is read after the lock is released, so the pass uses whichever model is stored
        // at this moment.
        ItemInfoDialogModel dialog = this.mDialog;
        float descriptionPadding = 0.0f;
        String title;
        String subtitle;
        String description;
        String header;
        String footer;
        String link;
        int linkVisibility;
        int actionButtonVisibility;
        int infoContainerVisibility;
        int myListButtonVisibility;
        int subtitleVisibility;
        int descriptionVisibility;
        // Mask 3 covers bit 1 and bit 2. When neither is set, the else branch fills defaults that
        // are never written, because the view updates below use the same test.
        if ((dirty & 3) != 0) {
            boolean linkVisible;
            boolean actionButtonVisible;
            boolean infoContainerVisible;
            boolean myListButtonVisible;
            boolean subtitleVisible;
            boolean descriptionVisible;
            if (dialog != null) {
                subtitle = dialog.getSubtitle();
                linkVisible = dialog.isLinkVisible();
                actionButtonVisible = dialog.isActionButtonVisible();
                infoContainerVisible = dialog.isInfoContainerVisible();
                header = dialog.getHeader();
                link = dialog.getLink();
                myListButtonVisible = dialog.isMyListButtonVisible();
                footer = dialog.getFooter();
                subtitleVisible = dialog.isSubtitleVisible();
                description = dialog.getDescription();
                title = dialog.getTitle();
                descriptionVisible = dialog.isDescriptionVisible();
            } else {
                // A null dialog yields null texts, every optional view gone and zero top padding
                // on the description.
                subtitle = null;
                header = null;
                link = null;
                footer = null;
                description = null;
                title = null;
                descriptionVisible = false;
                linkVisible = false;
                actionButtonVisible = false;
                infoContainerVisible = false;
                myListButtonVisible = false;
                subtitleVisible = false;
            }
            // These ORs change only the local copy of the flags, never dirtyFlags. The test stays
            // true because bits 1 and 2 are untouched.
            if ((dirty & 3) != 0) {
                dirty |= linkVisible ? 32L : 16L;
            }
            if ((dirty & 3) != 0) {
                dirty |= actionButtonVisible ? 512L : 256L;
            }
            if ((dirty & 3) != 0) {
                dirty |= infoContainerVisible ? 2048L : 1024L;
            }
            if ((dirty & 3) != 0) {
                dirty |= myListButtonVisible ? 32768L : 16384L;
            }
            if ((dirty & 3) != 0) {
                dirty |= subtitleVisible ? 128L : 64L;
            }
            if ((dirty & 3) != 0) {
                dirty |= descriptionVisible ? 8200L : 4100L;
            }
            // 0 and 8 are View.VISIBLE and View.GONE, so a hidden view also gives up its layout
            // space.
            linkVisibility = linkVisible ? 0 : 8;
            actionButtonVisibility = actionButtonVisible ? 0 : 8;
            infoContainerVisibility = infoContainerVisible ? 0 : 8;
            myListButtonVisibility = myListButtonVisible ? 0 : 8;
            subtitleVisibility = subtitleVisible ? 0 : 8;
            // getDimension returns pixels as a float: grid_12 when the description is visible,
            // grid_0 when it is not.
            descriptionPadding = this.descriptionText.getResources().getDimension(descriptionVisible ? R.dimen.grid_12 : R.dimen.grid_0);
            descriptionVisibility = descriptionVisible ? 0 : 8;
        } else {
            description = null;
            subtitle = null;
            link = null;
            footer = null;
            header = null;
            title = null;
            subtitleVisibility = 0;
            infoContainerVisibility = 0;
            actionButtonVisibility = 0;
            myListButtonVisibility = 0;
            descriptionVisibility = 0;
            linkVisibility = 0;
        }
        if ((dirty & 3) != 0) {
            this.infoContainer.setVisibility(infoContainerVisibility);
            this.actionButton.setVisibility(actionButtonVisibility);
            this.titleText.setText(title);
            // Only the top padding changes. Adding 0.5 before the int cast rounds to the nearest
            // pixel, so 12.6 becomes 13 and 12.4 becomes 12.
            this.descriptionText.setPadding(this.descriptionText.getPaddingLeft(), (int) (0.5f + descriptionPadding), this.descriptionText.getPaddingRight(), this.descriptionText.getPaddingBottom());
            this.descriptionText.setText(description);
            this.descriptionText.setVisibility(descriptionVisibility);
            this.subtitleText.setText(subtitle);
            this.subtitleText.setVisibility(subtitleVisibility);
            this.myListButton.setVisibility(myListButtonVisibility);
            this.headerText.setText(header);
            this.footerText.setText(footer);
            this.linkText.setText(link);
            this.linkText.setVisibility(linkVisibility);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is pending, that is, until the next executeBindings pass clears them.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setDialog(ItemInfoDialogModel dialog) {
        this.mDialog = dialog;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.dialog);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.dialog is accepted, and any other ID returns false. A value of another type
        // makes the cast throw ClassCastException.
        if (BR.dialog == variableId) {
            setDialog((ItemInfoDialogModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The dialog model is a plain object, so no field is observed.
        return false;
    }

    public DialogItemInfoBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // Slot numbers tie each view to its place in the bindings array. For example, slot 8 is
        // infoContainer, slot 9 is actionButton and the root is in slot 0.
        super(component, view, 0, (LinearLayout) bindings[8], (androidx.appcompat.widget.AppCompatButton) bindings[9], (ImageView) bindings[13], (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[3], (Guideline) bindings[11], (AppCompatTextView) bindings[1], (MyListButton) bindings[7], (FocusAwareFrameLayout) bindings[14], (androidx.appcompat.widget.AppCompatImageView) bindings[16], (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[4], (androidx.appcompat.widget.AppCompatButton) bindings[15], (Guideline) bindings[10], (AppCompatTextView) bindings[2], (View) bindings[12]);
        // All bits start set, so everything is pending until invalidateAll below narrows the flags
        // to bit 2.
        this.dirtyFlags = -1L;
        this.infoContainer.setTag(null);
        this.actionButton.setTag(null);
        this.titleText.setTag(null);
        this.descriptionText.setTag(null);
        this.subtitleText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.myListButton.setTag(null);
        this.headerText.setTag(null);
        this.footerText.setTag(null);
        this.linkText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
