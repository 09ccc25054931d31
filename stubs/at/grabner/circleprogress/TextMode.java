// Replacement for CircleProgressView: what the text in the middle of the circle shows: the text
// given with setText, the value as a percentage of the maximum, or the value itself.
package at.grabner.circleprogress;

public enum TextMode {
    TEXT,
    PERCENT,
    VALUE
}
