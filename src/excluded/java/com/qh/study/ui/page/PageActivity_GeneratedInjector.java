/*
 * Declares the one method through which a PageActivity receives its injected members.
 */
package com.qh.study.ui.page;

public interface PageActivity_GeneratedInjector {
  void injectPageActivity(PageActivity pageActivity);
}
