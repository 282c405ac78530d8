/*
 * Builds a dialog that shows a title and one action button from an inflated layout. The builder
 * inflates the view and finds the title and button when constructed. The setters fill them in, and
 * create wires the button and returns the dialog for the caller to show.
 */
package apache.rio.kluas_update.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import apache.rio.kluas_update.R;

public class NetworkDialog extends Dialog {

    public NetworkDialog(@NonNull Context context) {
        super(context);
    }

    public NetworkDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class DialogBuilder{

        public NetworkDialog dialog;

        public View contentView;
        public TextView titleView;
        public Button actionButton;
        public View.OnClickListener buttonListener;
        public CompoundButton.OnCheckedChangeListener checkedListener;

        public DialogBuilder(Context context) {
            // Uses the AppCompat dialog theme rather than the default theme from the one-argument
            // constructor.
            dialog = new NetworkDialog(context, R.style.Theme_AppCompat_Dialog);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the layout parameters come from addContentView below.
            contentView = inflater.inflate(R.layout.network_dialog_lyt, null, false);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            titleView = contentView.findViewById(R.id.dialog_title);
            actionButton = contentView.findViewById(R.id.dialog_button);
        }

        public NetworkDialog create(){
            // The click dismisses the dialog first and then runs the listener stored by setButton.
            // The field is read at click time, so a later setButton still applies.
            actionButton.setOnClickListener( (v) -> {
                dialog.dismiss();
                buttonListener.onClick(v);
            });
            dialog.setContentView(contentView);
            // The back key can cancel the dialog, but touches outside it cannot.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        public DialogBuilder setButton(@NonNull String buttonText, View.OnClickListener listener){
            actionButton.setText(buttonText);
            this.buttonListener = listener;
            return this;
        }

        public DialogBuilder setTitle(@NonNull String title){
            titleView.setText(title);
            // Forced visible here, so the title shows whatever visibility the layout gives it.
            titleView.setVisibility(View.VISIBLE);
            return this;
        }
    }
}
