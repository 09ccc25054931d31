/*
 * Model type with no fields or behavior.
 */
package ru.dalletro.android.models;

public class ProposalItem {
}
