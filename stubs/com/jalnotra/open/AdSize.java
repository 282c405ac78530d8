/* Stand-in for the ad SDK's AdSize (com.jalnotra.open, not served here): a width and height,
 * passed with a splash load. */
package com.jalnotra.open;

public class AdSize {
    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
