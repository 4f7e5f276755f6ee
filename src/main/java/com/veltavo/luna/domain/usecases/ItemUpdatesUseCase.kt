/*
 * Shares item-update lists from publishers to subscribers through a BehaviorSubject, so a new
 * subscriber first receives the most recent list.
 */
package com.veltavo.luna.domain.usecases

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class ItemUpdatesUseCase {
    private val updateSubject = BehaviorSubject.create<List<ItemUpdateModel>>()
    fun getItemUpdates(): Observable<List<ItemUpdateModel>> {
        // distinctUntilChanged compares lists with equals, which the data class makes field by
        // field, so a republished identical list is dropped; empty lists are never delivered.
        return updateSubject.distinctUntilChanged().filter { it.isNotEmpty() }
    }

    fun publishItemUpdates(itemUpdateModels: List<ItemUpdateModel>) {
        updateSubject.onNext(itemUpdateModels)
    }
}
