/*
 * Suspending use-case contract that takes parameters and returns nothing.
 */
package com.zenretra.englishpodcasts.domain

interface InputUseCase<InputT> {
    suspend fun execute(params: InputT)
}
