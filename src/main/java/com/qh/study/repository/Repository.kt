package com.qh.study.repository

/**
 * repository 总要继承的类
 * 负责数据的获取
 */
interface Repository {
}
