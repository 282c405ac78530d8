/* Stand-in for AnyLayer's Layer / DialogLayer (com.github.goweii:AnyLayer, JitPack only, not served here):
   a dialog built fluently and shown in a full-screen translucent android.app.Dialog. show() inflates the
   content view (placed by gravity, centre by default, over a dimmed background when asked), runs the
   OnInitialize listeners on the first show and the DataBinders on every show, wires the onClick /
   onClickToDismiss ids, then calls OnVisibleChangeListener.onShow, OnShowListener.onShowing, shows the
   dialog and calls onShown.
   dismiss() calls onDismissing, closes the dialog, then OnVisibleChangeListener.onDismiss and onDismissed;
   isShow() tells whether it is shown.
   A tap outside the content or the back key dismisses it unless cancelableOnTouchOutside(false) /
   cancelableOnClickKeyBack(false). An onClickToDismiss click dismisses first, then calls its listener. */
package per.goweii.anylayer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class Layer {

    private static final int DEFAULT_DIM_COLOR = 0x99000000;

    private final Context context;
    private int contentLayoutId;
    private int gravity = Gravity.CENTER;
    private int backgroundColor = Color.TRANSPARENT;
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnClickKeyBack = true;

    private final List<OnInitialize> initializers = new ArrayList<>();
    private final List<DataBinder> binders = new ArrayList<>();
    private final List<ClickBinding> clicks = new ArrayList<>();
    private final List<OnShowListener> showListeners = new ArrayList<>();
    private final List<OnDismissListener> dismissListeners = new ArrayList<>();
    private final List<OnVisibleChangeListener> visibleListeners = new ArrayList<>();

    private Dialog dialog;
    private View content;
    private boolean initialized;
    private boolean showing;

    public Layer(@NonNull Context context) {
        this.context = context;
    }

    @NonNull
    public Layer contentView(@LayoutRes int layoutId) {
        this.contentLayoutId = layoutId;
        return this;
    }

    @NonNull
    public Layer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    @NonNull
    public Layer backgroundDimDefault() {
        this.backgroundColor = DEFAULT_DIM_COLOR;
        return this;
    }

    @NonNull
    public Layer cancelableOnTouchOutside(boolean cancelable) {
        this.cancelableOnTouchOutside = cancelable;
        return this;
    }

    @NonNull
    public Layer cancelableOnClickKeyBack(boolean cancelable) {
        this.cancelableOnClickKeyBack = cancelable;
        return this;
    }

    @NonNull
    public Layer onInitialize(@NonNull OnInitialize onInitialize) {
        initializers.add(onInitialize);
        return this;
    }

    @NonNull
    public Layer bindData(@NonNull DataBinder dataBinder) {
        binders.add(dataBinder);
        return this;
    }

    @NonNull
    public Layer onClick(@NonNull OnClickListener listener, @IdRes int... viewIds) {
        clicks.add(new ClickBinding(listener, viewIds, false));
        return this;
    }

    @NonNull
    public Layer onClickToDismiss(@Nullable OnClickListener listener, @IdRes int... viewIds) {
        clicks.add(new ClickBinding(listener, viewIds, true));
        return this;
    }

    @NonNull
    public Layer onClickToDismiss(@IdRes int... viewIds) {
        return onClickToDismiss(null, viewIds);
    }

    @NonNull
    public Layer onShowListener(@NonNull OnShowListener listener) {
        showListeners.add(listener);
        return this;
    }

    @NonNull
    public Layer onDismissListener(@NonNull OnDismissListener listener) {
        dismissListeners.add(listener);
        return this;
    }

    /** A null listener is ignored. */
    @NonNull
    public Layer onVisibleChangeListener(@Nullable OnVisibleChangeListener listener) {
        if (listener != null) {
            visibleListeners.add(listener);
        }
        return this;
    }

    /**
     * A view of the content, once show() has inflated it (null before).
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public <V extends View> V getView(@IdRes int id) {
        return content == null ? null : (V) content.findViewById(id);
    }

    public boolean isShow() {
        return showing;
    }

    public void show() {
        if (showing) {
            return;
        }
        if (dialog == null) {
            createDialog();
        }
        if (!initialized) {
            initialized = true;
            for (OnInitialize initializer : initializers) {
                initializer.onInit(this);
            }
        }
        for (DataBinder binder : binders) {
            binder.bindData(this);
        }
        showing = true;
        for (OnVisibleChangeListener listener : visibleListeners) {
            listener.onShow(this);
        }
        for (OnShowListener listener : showListeners) {
            listener.onShowing(this);
        }
        // No enter animation plays here, so onShown runs straight after dialog.show(), unlike
        // AnyLayer, where onShown comes after the content's enter animation ends.
        dialog.show();
        for (OnShowListener listener : showListeners) {
            listener.onShown(this);
        }
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        for (OnDismissListener listener : dismissListeners) {
            listener.onDismissing(this);
        }
        // No exit animation plays here, so the dialog closes at once and onDismissed follows
        // without delay, unlike AnyLayer, where onDismissed comes after the exit animation ends
        // and the views are removed.
        dialog.dismiss();
        for (OnVisibleChangeListener listener : visibleListeners) {
            listener.onDismiss(this);
        }
        for (OnDismissListener listener : dismissListeners) {
            listener.onDismissed(this);
        }
    }

    private void createDialog() {
        // The layer is held in a separate android.app.Dialog window in this stub, unlike AnyLayer,
        // whose dialog layer adds its views to the activity's own decor view.
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCancelable(false);
        dialog.setOnKeyListener((d, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            if (event.getAction() == KeyEvent.ACTION_UP && cancelableOnClickKeyBack) {
                dismiss();
            }
            return true;
        });

        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(backgroundColor);
        root.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) {
                dismiss();
            }
        });
        if (contentLayoutId != 0) {
            content = LayoutInflater.from(context).inflate(contentLayoutId, root, false);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getLayoutParams();
            params.gravity = gravity;
            // Taps on the content itself are not "outside".
            content.setClickable(true);
            root.addView(content, params);
        }
        for (ClickBinding binding : clicks) {
            binding.wire();
        }
        dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    private final class ClickBinding {
        final OnClickListener listener;
        final int[] viewIds;
        final boolean dismiss;

        ClickBinding(OnClickListener listener, int[] viewIds, boolean dismiss) {
            this.listener = listener;
            this.viewIds = viewIds;
            this.dismiss = dismiss;
        }

        void wire() {
            for (int id : viewIds) {
                View view = getView(id);
                if (view == null) {
                    continue;
                }
                view.setOnClickListener(v -> {
                    if (dismiss) {
                        dismiss();
                    }
                    if (listener != null) {
                        listener.onClick(Layer.this, v);
                    }
                });
            }
        }
    }

    public interface OnInitialize {
        void onInit(@NonNull Layer layer);
    }

    public interface DataBinder {
        void bindData(@NonNull Layer layer);
    }

    public interface OnClickListener {
        void onClick(@NonNull Layer layer, @NonNull View view);
    }

    public interface OnShowListener {
        void onShowing(@NonNull Layer layer);

        void onShown(@NonNull Layer layer);
    }

    public interface OnDismissListener {
        void onDismissing(@NonNull Layer layer);

        void onDismissed(@NonNull Layer layer);
    }

    public interface OnVisibleChangeListener {
        void onShow(@NonNull Layer layer);

        void onDismiss(@NonNull Layer layer);
    }
}
