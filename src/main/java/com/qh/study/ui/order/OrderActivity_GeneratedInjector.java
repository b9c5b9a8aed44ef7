/*
 * Declares the one method Hilt calls to inject an OrderActivity's members.
 */
package com.qh.study.ui.order;

public interface OrderActivity_GeneratedInjector {
  void injectOrderActivity(OrderActivity orderActivity);
}
