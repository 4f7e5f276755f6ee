// Stand-in for the player SDK's skip-section (intro/recap) model.
package com.veltavo.skipsection.model

data class SkipSectionStart(val type: String, val endPositionMs: Long)

data class SkipSectionEnd(val type: String)
