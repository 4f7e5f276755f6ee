package com.veltavo.luna.presentation.viewmodel.pageloaders

import com.veltavo.luna.data.models.Page
import com.veltavo.luna.domain.usecases.PageFetcher
import com.veltavo.luna.templateengine.PageLoadRequest
import com.veltavo.luna.templateengine.TemplateEngine
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * How a page load runs: the transformer it goes through, what is done with the page, and the
 * container its subscription joins.
 */
class PageLoadTransformers(
    val transformer: () -> SingleTransformer<Page, Page>,
    val render: (Page) -> Unit,
    val disposables: CompositeDisposable,
)

/** A page load under way; [subscribe] starts it. */
class PageLoad(internal val single: Single<Page>, internal val transformers: PageLoadTransformers)

/**
 * Loads the page of a request through the page fetcher.
 */
class PageRequestLoader(private val transformers: PageLoadTransformers) : KoinComponent {
    private val pageFetcher: PageFetcher by inject()
    private val templateEngine: TemplateEngine by inject()

    /** The page's collections come with their first page of items, as many as the engine's pagination asks. */
    fun load(request: PageLoadRequest): PageLoad {
        val pageSize = templateEngine.pagination?.let { mapOf("page[items.size]" to it.itemsSize.toString()) }.orEmpty()
        return PageLoad(pageFetcher.getPage(request.path(), pageSize + request.parameters).compose(transformers.transformer()), transformers)
    }
}

/** Starts the load; the page is rendered, errors are left to the transformer. */
fun PageLoad.subscribe(): Disposable =
    single.subscribe(transformers.render, {}).also { transformers.disposables.add(it) }
