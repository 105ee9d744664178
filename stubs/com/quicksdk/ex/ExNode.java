/*
 * Stand-in for the aggregation framework's API (the framework is the host program, not part of this project).
 */
package com.quicksdk.ex;

public enum ExNode {
	INIT, LOGIN, LOGOUT, PAY, EXIT
}
