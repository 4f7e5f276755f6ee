/*
 * Builds a SearchViewModel from Koin, scoped to whichever ViewModelStoreOwner the supplied
 * producer returns, such as the activity from ActivityViewModelStoreProvider.
 */
package com.veltavo.tve.presentation.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import com.veltavo.tve.presentation.viewmodels.SearchViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class SearchViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val parameters: ParametersDefinition?
) : () -> SearchViewModel {
    /**
     * The owner is asked for on each call, so the store it returns decides which SearchViewModel
     * instance comes back.
     */
    override fun invoke(): SearchViewModel =
        this.ownerProducer().getViewModel<SearchViewModel>(this.qualifier, this.parameters)
}
