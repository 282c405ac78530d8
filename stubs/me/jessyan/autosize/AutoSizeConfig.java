/* Stand-in for AutoSize's AutoSizeConfig (me.jessyan:autosize, not served here): the screen-adaptation settings.
   They are only recorded; this stand-in does not rescale any density. */
package me.jessyan.autosize;

import me.jessyan.autosize.unit.UnitsManager;

public final class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private final UnitsManager unitsManager = new UnitsManager();
    private boolean useDeviceSize = true;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setUseDeviceSize(boolean useDeviceSize) {
        this.useDeviceSize = useDeviceSize;
        return this;
    }

    public boolean isUseDeviceSize() {
        return useDeviceSize;
    }

    public UnitsManager getUnitsManager() {
        return unitsManager;
    }
}
