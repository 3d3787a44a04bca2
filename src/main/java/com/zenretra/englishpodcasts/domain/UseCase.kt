/*
 * Suspending use-case contract with neither parameters nor a result.
 */
package com.zenretra.englishpodcasts.domain

interface UseCase {
    suspend fun execute()
}
