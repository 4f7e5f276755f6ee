/*
 * Extension helpers that label views for accessibility, either with a shared id or as
 * "section-id", and that read a query parameter from a URI string. Null views in the lists are
 * skipped.
 */
package com.veltavo.tve.ui.components.utils

import android.net.Uri
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

fun View?.setContentDescriptionWithSection(id:String, sectionTitle: String){
    // Example: sectionTitle "Movies" and id "42" give "Movies-42".
    this?.contentDescription = "$sectionTitle-$id"
}

fun List<View?>.setContentDescriptions(id:String){
    forEach {view ->
        view?.contentDescription = id
    }
}

fun List<View?>.setAccessibleViews(id:String, sectionTitle: String){
   forEach {view ->
       view.setContentDescriptionWithSection(id,sectionTitle)

       // The description stays set, but the view itself is left out of accessibility traversal.
       view?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
   }
}

/** [List.setAccessibleViews] with the views passed first. */
@JvmName("setAccessibleViewsOf")
fun setAccessibleViews(views: List<View?>, id: String, sectionTitle: String) = views.setAccessibleViews(id, sectionTitle)

/**
 * A missing parameter becomes ""; Uri.getQueryParameter decodes the value and throws for
 * non-hierarchical URIs such as "mailto:x".
 */
fun String.getQueryParameterOrEmpty(queryParameter: String) : String {
    return Uri.parse(this).getQueryParameter(queryParameter).orEmpty()
}

/**
 * Names the click action of this view for screen readers with [actionDescription]; the click
 * itself stays the view's own.
 */
fun View.safeFragmentAccess(actionDescription: String) {
    ViewCompat.replaceAccessibilityAction(
        this,
        AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK,
        actionDescription,
        null
    )
}
