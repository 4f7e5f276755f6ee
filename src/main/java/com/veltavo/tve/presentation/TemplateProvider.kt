/*
 * Contract for supplying a list of component template factories.
 */
package com.veltavo.tve.presentation

import com.veltavo.luna.templateengine.ComponentTemplateFactory

interface TemplateProvider {
    fun getTemplates(): List<ComponentTemplateFactory>
}
