/*
 * Declares the single method through which Hilt injects dependencies into a CourseActivity.
 */
package com.qh.study.ui.course;

public interface CourseActivity_GeneratedInjector {
  void injectCourseActivity(CourseActivity courseActivity);
}
