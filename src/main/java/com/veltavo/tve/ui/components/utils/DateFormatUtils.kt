package com.veltavo.tve.ui.components.utils

import android.content.Context
import android.widget.Toast
import java.text.DateFormat
import java.util.Date

/**
 * Air-date texts of cards in the device's locale, and the app's plain long toast.
 */
object DateFormatUtils {
    fun shortFormat(date: Date): String = DateFormat.getDateInstance(DateFormat.SHORT).format(date)

    fun longFormat(date: Date): String = DateFormat.getDateInstance(DateFormat.LONG).format(date)

    /** Fills the title into a template with one `%s` (a template without one stays as it is). */
    fun formatWithTitle(template: String, title: String): String = template.replace("%s", title)

    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
