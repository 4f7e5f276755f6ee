/*
 * Maps one layout, dialog_item_info, between its layout id, its root view tag and its binding
 * class. getDataBinder turns the layout id into a local case number, checks the root view's tag
 * and builds DialogItemInfoBindingImpl. getLayoutId goes the other way, from tag to layout id. The
 * lookup tables are static, filled once and only read afterwards. The tag string in getDataBinder
 * and in InnerLayoutIdLookup must stay identical, or the two directions disagree.
 */
package com.veltavo.tve;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.veltavo.scitve.R;
import com.veltavo.tve.databinding.DialogItemInfoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_DIALOGITEMINFO = 1;
    /**
     * SparseIntArray.get returns 0 for absent keys, so case numbers start at 1 and 0 means the
     * layout is not handled here.
     */
    public static final SparseIntArray sLayoutIdMap = new SparseIntArray(1);
    static {
        sLayoutIdMap.put(R.layout.dialog_item_info, LAYOUT_DIALOGITEMINFO);
    }

    public DataBinderMapperImpl() {
    }
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // Returns the library's base-adapters mapper so the data binding framework also consults
        // it for layouts this class does not know.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
                                                int layoutId) {
        // Example: any layout id other than dialog_item_info gives 0, skips the block and returns
        // null; the mapped id gives 1 and goes on to the tag check.
        int localizedLayoutId = sLayoutIdMap.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_DIALOGITEMINFO: {
                    if ("layout/dialog_item_info_0".equals(tag)) {
                        return new DialogItemInfoBindingImpl(bindingComponent, view);
                    }
                    // A matching layout id with a different tag string is an error here, not a
                    // null result.
                    throw new IllegalArgumentException("The tag for dialog_item_info is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
                                                        int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        // Only views[0]'s tag is inspected; a mapped layout whose first view has no tag throws,
        // and every other path ends in null.
        int localizedLayoutId = sLayoutIdMap.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // A tag absent from the map gives null, which becomes 0, the same not-found value a null
        // tag returns.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Nested holder classes are initialized on first use, so each table is built only when its
     * lookup method first runs.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(2);

        static {
            sKeys.put(BR._all, "_all");
            sKeys.put(BR.dialog, "dialog");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

        static {
            sKeys.put("layout/dialog_item_info_0", R.layout.dialog_item_info);
        }
    }
}
