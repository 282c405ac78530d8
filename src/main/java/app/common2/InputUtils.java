/*
 * Small static helpers for EditText content, phone number masking and simulating a Back key press.
 */
package app.common2;

import android.app.Instrumentation;
import android.view.KeyEvent;
import android.widget.EditText;

import com.blankj.utilcode.util.ThreadUtils;

public class InputUtils {

    public static String getEditTextContent(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static void setEditTextContent(EditText editText, CharSequence content) {
        editText.setText(content);
        // Places the cursor after the new text, measured after setText so it matches what the
        // field now holds.
        editText.setSelection(editText.getText().length());
    }

    /**
     * 隐藏第四四位
     */
    public static String hideMobilePhone4(String number) {
        if (number.length() != 11) {
            return "手机号码不正确";
        }
        // Keeps the first three and last four characters of an 11-character number, e.g.
        // 12345678901 becomes 123****8901. Any other length returns a fixed message instead.
        return number.substring(0, 3) + "****" + number.substring(7, 11);
    }

    public static String formatPhoenEnd4(String number) {
        if (number == null || number.length() < 4) {
            return "输入的号码不正确";
        }
        return number.substring(number.length() - 4);
    }


    public static void mockBackPressed() {
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                // sendKeyDownUpSync cannot run on the main thread, hence the IO executor.
                new Instrumentation().sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                return null;
            }

            @Override
            public void onSuccess(Object result) {

            }
        });

    }

}
