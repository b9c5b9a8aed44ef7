/*
 * A shared, stateless click handler whose invoke does nothing.
 */
package com.qh.study.ui.screen.main

internal object MineToolNoOpClick : Function0<Unit> {
  override fun invoke() {
  }
}
