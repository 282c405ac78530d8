/*
 * Wraps one TextToSpeech engine that speaks Chinese text and reports each utterance's progress on
 * the UI thread. init creates the singleton, and getInstance throws until init has run. The engine
 * calls onInit when ready, which sets the Chinese locale and shows a toast if its data is missing
 * or unsupported. speak queues text behind anything already queued. When a listener is given, its
 * hashCode becomes the utterance id for that utterance. The progress callbacks find the listener
 * by that id, post its methods to the UI thread, and remove it on done or error.
 */
package com.selnovel.common.utils;

import app.common2.AppLogger;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.widget.Toast;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SpeakManager implements TextToSpeech.OnInitListener {

    private static final String TAG = "SpeakManager";
    private static SpeakManager instance;
    private final TextToSpeech textToSpeech;
    /**
     * Maps utterance ids to listeners until the utterance is done or fails. It is separate from the
     * per-call params map in speak. Written on the caller's thread and read
     * on the engine's, so it is synchronized.
     */
    private Map<String, SpeakListener> listeners = Collections.synchronizedMap(new HashMap<>());

    @Override
    public void onInit(int status) {
        AppLogger.t(TAG).d("语音引擎初始化状态变更, status:" + status);
        if (status == TextToSpeech.SUCCESS) {
            try {
                if (textToSpeech != null) {
                    // The constructor already calls setLanguage before the engine reports ready;
                    // this call sets it again once onInit reports SUCCESS.
                    int result = textToSpeech.setLanguage(Locale.CHINESE);
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Toast.makeText(Utils.getApp(), "数据丢失或不支持", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AppLogger.t("TextToSpeech").d("TextToSpeech 初始化失败");
        }
    }

    public interface SpeakListener {
        void onStart();

        void onDone();

        void onError();
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (SpeakManager.class) {
                if (instance == null) {
                    instance = new SpeakManager(context);
                }
            }
        }
    }

    private SpeakManager(Context context) {
        textToSpeech = new TextToSpeech(context, this);
        textToSpeech.setLanguage(Locale.CHINESE);
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                // Only looks the listener up, so it stays registered until done or error arrives.
                SpeakListener listener = findSpeakListener(utteranceId);
                // Engine progress callbacks arrive off the main thread, so listener methods are
                // posted to the UI thread.
                if (listener != null) ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart();
                    }
                });
            }

            @Override
            public void onDone(String utteranceId) {
                // Removing the listener here means each registered id gets at most one done or
                // error call, and finished entries do not pile up.
                SpeakListener listener = listeners.remove(utteranceId);
                if (listener != null) ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDone();
                    }
                });
            }

            @Override
            public void onError(String utteranceId) {
                SpeakListener listener = listeners.remove(utteranceId);
                if (listener != null) ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError();
                    }
                });
            }
        });
    }

    private SpeakListener findSpeakListener(String utteranceId) {
        return listeners.get(utteranceId);
    }

    /**
     * Throws NullPointerException if init has not run yet.
     */
    public static SpeakManager getInstance() {
        if (instance == null) throw new NullPointerException("SpeakManager 还未初始化");
        return instance;
    }

    public void speak(String text) {
        speak(text, null);
    }

    public void speak(String text, SpeakListener listener) {
        try {
            if (textToSpeech != null) {
                // The rate is reset to normal speed (1.0) on every call.
                textToSpeech.setSpeechRate(1f);
                HashMap<String, String> hashMap = null;
                if (listener != null) {
                    hashMap = new HashMap<>();
                    // The id is the listener's hashCode, so one listener used for two queued
                    // utterances gives both the same id. The first onDone removes the entry, and
                    // the second utterance then finds no listener.
                    String id = String.valueOf(listener.hashCode());
                    hashMap.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, id);
                    listeners.put(id, listener);
                }
                // QUEUE_ADD appends the text after queued speech. Without a listener the params
                // are null, so no utterance id is set and no callbacks fire.
                textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, hashMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isPeaking() {
        return textToSpeech.isSpeaking();
    }

    public void stopSpeak() {
        // Stops the engine only; stopSpeak itself removes no entries from listeners.
        textToSpeech.stop();
    }

}
