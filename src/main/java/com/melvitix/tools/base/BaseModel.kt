package com.melvitix.tools.base

import kotlinx.coroutines.flow.Flow

abstract class BaseModel<T> {
    abstract val api: T
}

/**
 * A Flow of the block's one result.
 */
fun <T> flow(block: suspend () -> T): Flow<T> = kotlinx.coroutines.flow.flow { emit(block()) }
