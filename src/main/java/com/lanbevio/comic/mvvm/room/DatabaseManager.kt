/*
 * Builds the app's single Room database and holds the migrations that bring an existing database
 * from schema version 1 up to 6. initDB must run before anything reads DB. Each migration runs
 * only the SQL for its own one-version step, and Room applies them in order for older installs.
 */
package com.lanbevio.comic.mvvm.room

import android.content.Context
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object DatabaseManager {

    /**
     * Assigned only in initDB; reading it before that throws UninitializedPropertyAccessException,
     * because the field is lateinit.
     */
    lateinit var DB: ComicDataBase
    private const val DBName = "mh.db"

    /**
     * Uses the application context, so the database does not keep a reference to the calling
     * Activity.
     */
    fun initDB(application: Context) {
        DB =
            Room.databaseBuilder(application.applicationContext, ComicDataBase::class.java, DBName)
                .addMigrations(MR_1_2)
                .addMigrations(MR_2_3)
                .addMigrations(MR_3_4)
                .addMigrations(MR_4_5)
                .addMigrations(MR_5_6)
                .build()
    }

    /**
     * 添加广告表 adEntity
     */
    private val MR_1_2: Migration = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // 增加广告表
            database.execSQL("CREATE TABLE `adEntity` (`userId` TEXT NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`userId`))")
        }
    }

    /**
     * 添加 ComicHistroy -> language 语言字段
     */
    private val MR_2_3: Migration = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Rows that already exist get the DEFAULT value in the new column. The same applies to
            // the next two ALTER steps, which default to an empty string.
            database.execSQL("ALTER TABLE `comicHistory` ADD COLUMN language TEXT DEFAULT 'in'")
        }
    }

    /**
     * 添加 ComicHistory -> hThumb 字段
     */
    private val MR_3_4: Migration = object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE `comicHistory` ADD COLUMN hThumb TEXT DEFAULT ''")
        }
    }

    /**
     * 添加 ComicHistory -> cornerMark 字段
     */
    private val MR_4_5: Migration = object : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE `comicHistory` ADD COLUMN cornerMark TEXT DEFAULT ''")
        }
    }

    /**
     * 创建 NovelHistory 表
     */
    private val MR_5_6: Migration = object : Migration(5, 6) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // IF NOT EXISTS stops this step from failing when the table is already present.
            database.execSQL("CREATE TABLE IF NOT EXISTS NovelHistory (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,novelId TEXT,chapterId TEXT,name TEXT,novelDesc TEXT,cover TEXT,firstWordPosition INTEGER,chapterPosition INTEGER,chapterCount INTEGER,updateTime INTEGER)")
        }
    }


}
