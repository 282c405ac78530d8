/* Stand-in for the ad SDK's AdSize (com.jalnotra.open, not served here): a width and height,
 * passed with a splash load; the stand-in's splash fills its container whatever the size. */
package com.jalnotra.open;

public class AdSize {

    public AdSize(int width, int height) {
    }
}
