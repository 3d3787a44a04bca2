/*
 * Marker interface with no members; implementers inherit nothing from it.
 */
package com.zenretra.englishpodcasts.domain.app

interface AppDataSource
