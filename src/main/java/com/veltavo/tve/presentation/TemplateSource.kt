/*
 * Declares a contract for any component that can supply a TemplateModel.
 */
package com.veltavo.tve.presentation

import com.veltavo.luna.templateengine.TemplateModel

public interface TemplateSource {
    public abstract fun getTemplate(): TemplateModel
}
