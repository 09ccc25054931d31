/*
 * Empty base type for payloads that Analytics.trackEvent serializes to JSON.
 */
package ru.dalletro.android.analytics;

public class BaseUserEvent {

}
