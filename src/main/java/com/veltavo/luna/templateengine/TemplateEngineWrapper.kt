package com.veltavo.luna.templateengine

/**
 * Gives the shared [TemplateEngine] to those that only read it.
 */
class TemplateEngineWrapper(val engine: TemplateEngine)
