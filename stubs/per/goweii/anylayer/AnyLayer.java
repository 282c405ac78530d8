/* Stand-in for AnyLayer's entry point (com.github.goweii:AnyLayer, JitPack only, not served here; the app's
   obfuscated `u.a.a.d_2`, SearchDialog's `ui.layer.core.DialogFactory`): AnyLayer.dialog(context) starts a
   dialog Layer to configure and show(). */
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
