package app.common.core.util;

import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;

/**
 * Colour resources of the app.
 */
public class ColorUtils {

    public static ColorStateList getColorStateList(int colorRes) {
        // Resolves a colour resource to a ColorStateList through ContextCompat, using the
        // application context from Utils.getApp().
        return ContextCompat.getColorStateList(Utils.getApp(), colorRes);
    }
}
