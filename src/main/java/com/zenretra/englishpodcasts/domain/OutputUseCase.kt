/*
 * Suspending use-case contract with no parameters that returns a result.
 */
package com.zenretra.englishpodcasts.domain

interface OutputUseCase<OutputT> {
    suspend fun execute(): OutputT
}
