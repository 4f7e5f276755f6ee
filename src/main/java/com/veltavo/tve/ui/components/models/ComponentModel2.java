package com.veltavo.tve.ui.components.models;

import com.veltavo.luna.data.models.ComponentType;

/**
 * A card model of a component: the item and the collection it comes from. The values without a
 * source in a model default to none.
 */
public interface ComponentModel2 extends ListItemModel {
    String getCollectionId();

    ComponentType getType();

    String getTemplate();

    String getTitle();

    String getUniversalId();

    String getDescription();

    String getImage();

    String getShowName();

    String getUrl();

    String getSectionTitle();

    /** The line above the headline: the section title. */
    default String getOverline() {
        return getSectionTitle();
    }

    String getInternalName();

    default boolean isPersonalized() {
        return false;
    }

    default String getAlias() {
        return null;
    }

    default String getParentCollectionId() {
        return null;
    }

    default boolean getAllowRemoval() {
        return false;
    }

    default String getPrimaryLink() {
        return null;
    }

    default String getSecondaryLink() {
        return null;
    }

    default String getContentType() {
        return null;
    }

    default String getBadgeText() {
        return null;
    }
}
