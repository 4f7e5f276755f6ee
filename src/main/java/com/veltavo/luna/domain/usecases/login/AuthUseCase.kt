/*
 * Declares an auth use case type with no members, which DefaultAuthUseCase implements.
 */
package com.veltavo.luna.domain.usecases.login

interface AuthUseCase
