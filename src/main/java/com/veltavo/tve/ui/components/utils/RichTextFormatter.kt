/*
 * Helpers for rich text: one removes link targets, and the other wraps a fragment in a full HTML
 * page whose heading and link styling depend on the page alias.
 */
package com.veltavo.tve.ui.components.utils

import java.util.regex.Pattern

object RichTextFormatter {
    fun stripLinks(richText: String): String {
        // Removes from href=" up to the next '>'; for example, <a href="x" class="y">t</a> becomes
        // <a >t</a>.
        val p = Pattern.compile("href=\"[^>]*")
        val m = p.matcher(richText)
        val rawString = m.replaceAll("")
        return rawString
    }

    fun wrapHtml(richText: String, alias: String): String {
        var h2MarginTop = 8
        var h5MarginTop = 8
        var aMarginTop = 4
        var h4Color = "white"
        var h5Color = "white"
        // Checked in order and the first match wins, so "help-about" takes only the help values.
        // An alias matching none keeps the defaults of 8px margins for h2 and h5, 4px for links,
        // and white h4 and h5 text.
        if (alias.contains("help")){
            h2MarginTop = 87
            aMarginTop = 24
            h4Color = "#cccccc"
        }else if (alias.contains("about")){
            h5MarginTop = 24
        }else if(alias.contains("nielsen")){
            h5Color = "#cccccc"
        }

        // The chosen values are interpolated into the CSS; richText is inserted as given between
        // the body tags.
        return "<!DOCTYPE html>\n<html>\n<head>\n<style>\nfont-face { font-family: 'Roboto'; font-weight: normal; }\n\n p { margin-top:10px;}\n \n   h1, h2, h3, h4 { font-family: 'Roboto'; font-weight: bold }\n                    h1 { font-size: 32px;}\n                    h2 { font-size: 28px; color:white;                        margin: ${h2MarginTop}px 0 0 0;}\n                    h3 { font-size: 24px; }\n                    h4 { font-size: 18px; color:$h4Color; margin: 8px 0 0 0;}\n                    h5 { font-size: 16px; color:$h5Color; font-weight: normal;                        margin: ${h5MarginTop}px 0 0 0;}\n                    h6 { font-size: 12px; color:#cccccc;  margin: 4px 0 0 0;}\n \n a {color:#cccccc; font-size: 18px; font-weight:bold; text-decoration: none; display: inline-block; margin-top:${aMarginTop}px;}\nbody {\n  background-color: transparent;\n  font-family: Roboto;\n  color: white;\n}\n</style>\n</head>\n<body>\n$richText\n</body>\n</html>"
    }
}
