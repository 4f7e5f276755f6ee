/*
 * Holds the content repository as a public property that callers reach directly.
 */
package com.veltavo.tve.domain.usecases

import com.veltavo.tve.data.repositories.LunaContentRepository

class ContentRepositoryUseCase(
    val contentRepository: LunaContentRepository
)
