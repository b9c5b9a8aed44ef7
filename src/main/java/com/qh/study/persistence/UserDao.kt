/*
 * Room DAO for t_user keyed by phone. Reads match only rows with status 1, while deletion ignores
 * status.
 */
package com.qh.study.persistence

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.qh.study.model.User

@Dao
interface UserDao {

    @Query("SELECT * FROM t_user WHERE phone = :phone_ AND status = 1")
    fun getUser(phone_: String): User?

    @Query("SELECT COUNT(id) FROM t_user WHERE phone = :phone_ AND status = 1")
    fun countUser(phone_: String): Int

    /**
     * REPLACE overwrites any existing row with the same key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUser(user: User): Long

    @Query("DELETE FROM t_user WHERE phone = :phone_")
    fun deleteUser(phone_: String): Int
}
