/*
 * Declares the Room database that holds the NovelHistory table, at schema version 6 with no schema
 * export; novelDao gives access to it.
 */
package com.lanbevio.comic.mvvm.room

import androidx.room.Database
import androidx.room.RoomDatabase
import com.lanbevio.comic.mvvm.view.activity.novel.room.NovelDao
import com.lanbevio.comic.mvvm.view.activity.novel.room.NovelEntity

@Database(entities = [NovelEntity::class], version = 6, exportSchema = false)
abstract class ComicDataBase : RoomDatabase() {
    abstract fun novelDao(): NovelDao
}
