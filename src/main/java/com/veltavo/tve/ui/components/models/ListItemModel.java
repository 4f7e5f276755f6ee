package com.veltavo.tve.ui.components.models;

/**
 * An item a list or grid shows: a show, a video card, a link or a placeholder.
 */
public interface ListItemModel {
    String getId();
}
