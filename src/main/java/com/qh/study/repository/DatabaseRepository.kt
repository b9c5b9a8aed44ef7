/*
 * Passes every user and download call straight to the injected UserDao or DownloadDao, with no
 * logic, caching or threading of its own. Each method returns exactly what the DAO method of the
 * same name returns. User calls are keyed by phone, and course and file calls by an id or code
 * string.
 */
package com.qh.study.repository

import com.qh.study.model.CourseFile
import com.qh.study.model.DownloadCourse
import com.qh.study.model.User
import com.qh.study.persistence.DownloadDao
import com.qh.study.persistence.UserDao
import javax.inject.Inject

class DatabaseRepository @Inject constructor(
    private val userDao: UserDao,
    private val downloadDao: DownloadDao
) : Repository {
    /**
     * Return types, including whether a call suspends or yields a Flow, are inferred from the DAO.
     * Changing a DAO signature therefore changes this class's API as well.
     */
    fun getUser(phone: String) = userDao.getUser(phone)
    fun countUser(phone: String) = userDao.countUser(phone)
    fun insertUser(user: User) = userDao.insertUser(user)
    fun deleteUser(phone: String) = userDao.deleteUser(phone)
    fun getCourseList() = downloadDao.getCourseList()
    fun getAllCourse() = downloadDao.getAllCourse()
    fun findCourse(id: String) = downloadDao.findCourse(id)
    fun insertCourse(course: DownloadCourse) = downloadDao.insertCourse(course)
    fun updateCourse(course: DownloadCourse) = downloadDao.updateCourse(course)
    fun countCourse(code: String) = downloadDao.countCourse(code)
    fun deleteCourse(code: String) = downloadDao.deleteCourse(code)
    fun getFileList(id: String) = downloadDao.getFileList(id)
    fun getAllFile(id: String) = downloadDao.getAllFile(id)
    fun findFile(id: String) = downloadDao.findFile(id)
    fun insertFile(file: CourseFile) = downloadDao.insertFile(file)
    fun updateFile(file: CourseFile) = downloadDao.updateFile(file)
    fun countFile(id: String) = downloadDao.countFile(id)
    fun countFileNum(id: String) = downloadDao.countFileNum(id)
    fun sumFileSize(id: String) = downloadDao.sumFileSize(id)
    fun deleteFile(id: String) = downloadDao.deleteFile(id)
    fun deleteFileByCourse(id: String) = downloadDao.deleteFileByCourse(id)
}
