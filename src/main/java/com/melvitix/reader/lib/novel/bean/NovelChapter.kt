/*
 * Declares NovelChapter, a class with no members or behaviour.
 */
package com.melvitix.reader.lib.novel.bean

class NovelChapter
