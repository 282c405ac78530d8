/* Stand-in for AutoSize's AutoSizeConfig (me.jessyan:autosize, not served here): the screen-adaptation settings.
   They are accepted and not kept; this stand-in does not rescale any density. */
package me.jessyan.autosize;

import me.jessyan.autosize.unit.UnitsManager;

public final class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private final UnitsManager unitsManager = new UnitsManager();

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setUseDeviceSize(boolean useDeviceSize) {
        return this;
    }

    public UnitsManager getUnitsManager() {
        return unitsManager;
    }
}
