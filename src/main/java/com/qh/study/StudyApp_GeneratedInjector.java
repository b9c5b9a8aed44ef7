package com.qh.study;

/**
 * Interface for injecting into {@link StudyApp}.
 *
 * This class should only be referenced by the generated StudyApp_HiltComponents.
 */
public interface StudyApp_GeneratedInjector {
  /**
   * SingletonC implements this, so the application is injected by the root component.
   */
  void injectStudyApp(StudyApp studyApp);
}
