/*
 * Reads and writes the NovelHistory rows. Both inserts replace any row with the same primary key,
 * and both queries order rows newest first by updateTime.
 */
package com.lanbevio.comic.mvvm.view.activity.novel.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface NovelDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(contentList: List<NovelEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(data: NovelEntity)

    @Delete
    fun delete(models: NovelEntity)

    @Delete
    fun deleteList(models: List<NovelEntity>)

    @Update
    fun update(model: NovelEntity)

    @Query("select * from NovelHistory order by updateTime desc")
    fun getComicHistory(): List<NovelEntity>

    /**
     * novelId is not unique, so several rows can match and the newest one is returned. A null id
     * matches nothing, because novelId = NULL is never true in SQL.
     */
    @Query("select * from NovelHistory where novelId=:id order by updateTime desc")
    fun getComicHistoryById(id: String?): NovelEntity?
}
