/* Stand-in for AutoSize's UnitsManager (me.jessyan:autosize, not served here): which units are adapted. The
   settings are accepted and not kept; this stand-in does not rescale any density. */
package me.jessyan.autosize.unit;

public class UnitsManager {

    public UnitsManager setSupportDP(boolean supportDP) {
        return this;
    }

    public UnitsManager setSupportSP(boolean supportSP) {
        return this;
    }

    public UnitsManager setSupportSubunits(Subunits subunits) {
        return this;
    }
}
