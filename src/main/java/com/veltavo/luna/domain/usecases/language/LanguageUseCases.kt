package com.veltavo.luna.domain.usecases.language

import com.veltavo.luna.data.SonicRepository
import io.reactivex.Completable
import java.util.Locale

/** Sets the user's audio language. */
interface UpdateUserLanguageUseCase {
    fun updateUserLanguage(language: String): Completable
}

/**
 * The user's language: the one last set, else the device's.
 */
class UserLanguageUseCase(private val sonicRepository: SonicRepository) : UpdateUserLanguageUseCase {
    var language: String = Locale.getDefault().language
        private set

    override fun updateUserLanguage(language: String): Completable =
        sonicRepository.putUserPlayerAttributes(language).ignoreElement().doOnComplete { this.language = language }
}

/** The user's language. */
class GetUserLanguageUseCase(private val userLanguageUseCase: UserLanguageUseCase) {
    operator fun invoke(): String = userLanguageUseCase.language
}

/** The languages the service offers. */
class SupportedLanguagesUseCase
