/*
 * Suspending use-case contract that takes parameters and returns a result.
 */
package com.zenretra.englishpodcasts.domain

interface InputOutputUseCase<InputT, OutputT> {
    suspend fun execute(params: InputT): OutputT
}
