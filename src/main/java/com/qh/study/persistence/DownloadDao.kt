/*
 * Room DAO for downloads. c_download rows are keyed by code. Each c_file row is tied to its course
 * through qc and identified on its own by hash. Deleting a course leaves its files in place, so
 * callers must also call deleteFileByCourse. Methods that do not return a Flow run synchronously
 * on the calling thread.
 */
package com.qh.study.persistence

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.qh.study.model.CourseFile
import com.qh.study.model.DownloadCourse

import kotlinx.coroutines.flow.Flow

@Dao
interface DownloadDao {

    @Query("SELECT * FROM c_download ORDER BY created DESC")
    fun getAllCourse(): List<DownloadCourse>

    /**
     * Unlike getAllCourse, this re-emits the list whenever the table changes.
     */
    @Query("SELECT * FROM c_download ORDER BY created DESC")
    fun getCourseList(): Flow<List<DownloadCourse>>

    @Query("SELECT * FROM c_download WHERE code = :id")
    fun findCourse(id: String): DownloadCourse

    @Query("SELECT COUNT(*) FROM c_download WHERE code = :code")
    fun countCourse(code: String): Int

    @Insert
    fun insertCourse(course: DownloadCourse): Long

    @Update
    fun updateCourse(course: DownloadCourse)

    @Query("DELETE FROM c_download WHERE code = :code")
    fun deleteCourse(code: String): Int

    /**
     * Returns only files whose status is 1.
     */
    @Query("SELECT * FROM c_file WHERE qc = :id AND status = 1")
    fun getAllFile(id: String): List<CourseFile>

    @Query("SELECT * FROM c_file WHERE qc = :id ORDER BY num ASC, pin ASC")
    fun getFileList(id: String): Flow<List<CourseFile>>

    @Query("SELECT COUNT(*) FROM c_file WHERE qc = :id")
    fun countFileNum(id: String): Int?

    @Query("SELECT * FROM c_file WHERE hash = :id")
    fun findFile(id: String): CourseFile

    @Query("SELECT COUNT(*) FROM c_file WHERE hash = :id")
    fun countFile(id: String): Int

    /**
     * SUM gives NULL when the course has no files, which is why the return type is nullable.
     */
    @Query("SELECT SUM(size) FROM c_file WHERE qc = :id")
    fun sumFileSize(id: String): Int?

    @Insert
    fun insertFile(file: CourseFile): Long

    @Update
    fun updateFile(file: CourseFile)

    @Query("DELETE FROM c_file WHERE hash = :id")
    fun deleteFile(id: String): Int

    /**
     * Removes every file of one course. This pairs with deleteCourse.
     */
    @Query("DELETE FROM c_file WHERE qc = :id")
    fun deleteFileByCourse(id: String): Int
}
