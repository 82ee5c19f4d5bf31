/*
 * Checks the Room novel history DAO and the version 5 to 6 migration under Robolectric. Every DAO
 * call goes through worker, which runs the block on a new thread, waits for it, and rethrows any
 * failure on the test thread. entity builds rows that differ only in novel id and update time.
 */
package com.lanbevio.comic

import android.database.sqlite.SQLiteDatabase
import com.lanbevio.comic.mvvm.room.DatabaseManager
import com.lanbevio.comic.mvvm.view.activity.novel.room.NovelEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    /** Room refuses the main thread, so each call runs on a worker. */
    private fun <T> worker(block: () -> T): T {
        var result: Result<T>? = null
        // runCatching keeps any exception so getOrThrow raises it on the caller. join ensures
        // result is set before it is read.
        Thread { result = runCatching(block) }.apply { start(); join() }
        return result!!.getOrThrow()
    }

    /**
     * Rows are built with id 0 by default, yet the test expects three distinct ids back, so the
     * database assigns them.
     */
    private fun entity(novelId: String, time: Long, id: Int = 0) =
        NovelEntity(id, novelId, "c-$time", "Novel $novelId", "desc", "cover", 3, 1, 10, time)

    @Test
    fun historyRowsAreWrittenAndReadNewestFirst() {
        val dao = DatabaseManager.DB.novelDao()
        worker {
            dao.insert(entity("n1", 100))
            // n1 is stored twice, at times 100 and 200. History comes back newest first as 300,
            // 200, 100, and the lookup for n1 returns the 200 row.
            dao.insertAll(listOf(entity("n2", 300), entity("n1", 200)))
        }
        val rows = worker { dao.getComicHistory() }
        assertEquals(listOf(300L, 200L, 100L), rows.map { it.updateTime })
        assertEquals(3, rows.map { it.id }.toSet().size)
        assertEquals(200L, worker { dao.getComicHistoryById("n1") }!!.updateTime)
        assertNull(worker { dao.getComicHistoryById("absent") })
        val newest = rows[0]
        // copy keeps the stored id, so update changes the existing n2 row.
        worker { dao.update(newest.copy(chapterPosition = 9)) }
        assertEquals(9, worker { dao.getComicHistoryById("n2") }!!.chapterPosition)
        worker { dao.delete(newest) }
        // After the 300 row is deleted, this deletes the 200 row, leaving only 100.
        worker { dao.deleteList(rows.drop(1).take(1)) }
        assertEquals(listOf(100L), worker { dao.getComicHistory() }.map { it.updateTime })
    }

    @Test
    fun aVersion5DatabaseMigratesTo6() {
        val context = RuntimeEnvironment.getApplication()
        // Writes a bare version 5 file holding only adEntity before Room opens it, so initDB has
        // to migrate it rather than create it.
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("mh.db").apply { parentFile!!.mkdirs() }, null).use {
            it.execSQL("CREATE TABLE `adEntity` (`userId` TEXT NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`userId`))")
            it.version = 5
        }
        DatabaseManager.initDB(context)
        val dao = DatabaseManager.DB.novelDao()
        worker { dao.insert(entity("n9", 1)) }
        assertEquals("n9", worker { dao.getComicHistory() }.single().novelId)
        // Reading the version also runs on a worker, because it opens the database through Room.
        assertEquals(6, worker { DatabaseManager.DB.openHelper.readableDatabase.version })
    }
}
