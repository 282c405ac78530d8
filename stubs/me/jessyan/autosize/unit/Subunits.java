/* Stand-in for AutoSize's Subunits (me.jessyan:autosize, not served here): the secondary unit AutoSize adapts. */
package me.jessyan.autosize.unit;

public enum Subunits {
    NONE,
    PT,
    IN,
    MM
}
