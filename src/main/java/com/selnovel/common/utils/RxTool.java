/*
 * Small helpers for setting and reading EditText content, masking or shortening phone numbers, and
 * sending a simulated Back key press.
 */
package com.selnovel.common.utils;

import android.app.Instrumentation;
import android.view.KeyEvent;
import android.widget.EditText;

import com.blankj.utilcode.util.ThreadUtils;

/**
 * description：常用工具类
 */
public class RxTool {
    public static void setEditTextContent(EditText editText, CharSequence text) {
        editText.setText(text);
        editText.setSelection(editText.getText().length()); //将光标移至文字末尾
    }

    public static String getEditTextContent(EditText editText) {
        // Leading and trailing spaces are removed, so "  abc " gives "abc".
        return editText.getText().toString().trim();
    }

    /**
     * 手机号脱敏
     */
    public static String hideMobilePhone4(String phoneNum) {
        // Exactly 11 characters are required, and any other length returns a message string
        // instead of throwing. Example: 13812345678 gives 138****5678.
        if (phoneNum.length() != 11) {
            return "手机号码不正确";
        }
        return phoneNum.substring(0, 3) + "****" + phoneNum.substring(7, 11);
    }

    /**
     * 取后4位
     */
    public static String formatPhoenEnd4(String value) {
        if (value != null && value.length() >= 4) {
            // "123456" gives "3456"; null or anything shorter than four characters gives a message
            // string.
            return value.substring(value.length() - 4);
        }
        return "输入的号码不正确";
    }


    public static void mockBackPressed() {
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                // Instrumentation's synchronous key methods cannot run on the main thread, so this
                // runs on an IO thread and sends the key to the focused window.
                new Instrumentation().sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                return null;
            }

            @Override
            public void onSuccess(Object result) {

            }
        });
    }
}
