/*
 * Stand-in for the aggregation framework's API (the framework is the host program, not part of this project).
 */
package com.quicksdk.notifier;

/** Told like a login: the framework hands both to Connect.login. */
public interface SwitchAccountNotifier extends LoginNotifier {
}
