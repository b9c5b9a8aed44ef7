/*
 * Empty final class with no members, fields or methods to call.
 */
package com.qh.study;

public final class StudyApp_ComponentTreeDeps {
}
