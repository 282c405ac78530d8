/* Stand-in for AnyLayer's entry point (com.github.goweii:AnyLayer, JitPack only, not served here):
   AnyLayer.dialog(context) starts a dialog Layer to configure and show(). */
package per.goweii.anylayer;

import android.content.Context;

import androidx.annotation.NonNull;

public final class AnyLayer {

    private AnyLayer() {
    }

    @NonNull
    public static Layer dialog(@NonNull Context context) {
        return new Layer(context);
    }
}
