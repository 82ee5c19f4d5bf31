/*
 * An EventBus message: an integer code with data of any type.
 */
package com.melvitix.tools.event

data class BaseEvent<T>(val code: Int, val data: T)
