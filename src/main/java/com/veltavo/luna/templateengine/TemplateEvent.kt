package com.veltavo.luna.templateengine

/**
 * What a page view tells its host while it loads and shows a page.
 */
sealed class TemplateEvent {
    data class Loading(val viewState: ViewState) : TemplateEvent()
    data class Loaded(val content: List<LunaComponent>, val metadata: Any? = null) : TemplateEvent()
    data class Error(val throwable: Throwable) : TemplateEvent()
    data class PageRequested(val pageLoadRequest: PageLoadRequest) : TemplateEvent()
}

/** Whether a page is idle or loading (for the first time or again). */
sealed class ViewState {
    object Idle : ViewState()
    sealed class Loading : ViewState() {
        object Initial : Loading()
        object Refresh : Loading()
    }
}
