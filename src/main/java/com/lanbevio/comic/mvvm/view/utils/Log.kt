/*
 * Top-level log helpers that pass straight to the tools library log.
 */
package com.lanbevio.comic.mvvm.view.utils

fun log(msg: String?) = com.melvitix.tools.utils.log(msg)

fun log(tag: String, msg: String?) = com.melvitix.tools.utils.log(tag, msg)
