package com.veltavo.luna.templateengine

import com.veltavo.luna.data.models.ComponentType

/**
 * A component template: renders the collections of the [componentTypes] it accepts.
 */
abstract class LunaComponent(val templateId: String, val componentTypes: List<ComponentType>)
