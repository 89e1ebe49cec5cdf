/*
 * Single boolean check; with one method it can be written as a lambda.
 */
package com.s1.lib.plugin.leisure.interfaces;

public interface AvailabilityChecker {
	boolean isAvailable();
}
