/*
 * Lists seven template kinds, each holding the string id passed to its constructor.
 */
package com.veltavo.luna.templateengine.enums

enum class TemplateType(val templateId: String) {
    BASIC("basic"),
    BASIC_MINI("basic-mini"),
    CAROUSEL("carousel"),
    COMPACT("compact"),
    HERO("hero"),
    PRIMARY("primary"),
    SECONDARY("secondary");

    companion object
}
