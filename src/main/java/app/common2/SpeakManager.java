/*
 * Wraps one Android TextToSpeech engine as a process-wide singleton that queues spoken text and
 * reports each utterance's progress back on the UI thread. init must run before getInstance, which
 * throws otherwise. speak can register a callback in the shared callbacks map under an utterance
 * id. The engine's progress listener looks that callback up on start and removes it on done or
 * error, posting each event to the main thread. onInit applies the Chinese locale again once the
 * engine is ready and shows a toast if that language lacks data or support.
 */
package app.common2;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ThreadUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Description: SpeakManager
 */
public class SpeakManager implements TextToSpeech.OnInitListener {
    public static final String TAG = "SpeakManager";

    public static SpeakManager instance;

    public final TextToSpeech tts;

    /**
     * Throws NullPointerException when init has not run yet, so every caller depends on init
     * having been called first.
     */
    public static SpeakManager getInstance() {
        if (instance == null) {
            throw new NullPointerException("SpeakManager 还未初始化");
        }
        return instance;
    }

    /**
     * Only the first call creates the engine; later calls, even with a different context, keep
     * that first instance.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (SpeakManager.class) {
                if (instance == null) {
                    instance = new SpeakManager(context);
                }
            }
        }
    }

    public boolean isPeaking() {
        return tts.isSpeaking();
    }

    public SpeakManager(Context context) {
        // The engine initializes asynchronously, so this early setLanguage may not take effect;
        // onInit sets the locale again once status is SUCCESS.
        tts = new TextToSpeech(context, this);
        tts.setLanguage(Locale.CHINESE);
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                // Uses get rather than remove so the entry survives until onDone or onError
                // consumes it.
                SpeakCallback callback = getCallback(utteranceId);
                if (callback != null) {
                    ThreadUtils.runOnUiThread(callback::onStart);
                }
            }

            @Override
            public void onDone(String utteranceId) {
                // Removing the entry here and in onError keeps the map from growing with finished
                // utterances.
                SpeakCallback callback = callbacks.remove(utteranceId);
                if (callback != null) {
                    ThreadUtils.runOnUiThread(callback::onDone);
                }
            }

            @Override
            public void onError(String utteranceId) {
                SpeakCallback callback = callbacks.remove(utteranceId);
                if (callback != null) {
                    ThreadUtils.runOnUiThread(callback::onError);
                }
            }
        });
    }


    /**
     * Keyed by the callback's hashCode as a string; an entry is removed when its utterance is done
     * or fails. Written on the caller's thread and read on the engine's, so it is synchronized.
     */
    public Map<String, SpeakCallback> callbacks = Collections.synchronizedMap(new HashMap<>());

    @Override
    public void onInit(int status) {
        AppLogger.t("SpeakManager").d("语音引擎初始化状态变更, status:" + status);
        // Any status other than SUCCESS is only logged, and later speak calls still go to the
        // engine.
        if (status == TextToSpeech.SUCCESS) {
            try {
                if (tts != null) {
                    int result = tts.setLanguage(Locale.CHINESE);
                    // Missing data and unsupported language share one toast; other setLanguage
                    // results are ignored.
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

    public void speak(String content) {
        speak(content, null);
    }

    public void stopSpeak() {
        tts.stop();
    }

    /**
     * The speech rate is reset to 1.0 on every call. The utterance id is the callback's hashCode,
     * so reusing one callback for overlapping utterances makes the later put replace the earlier
     * entry. Without a callback the params are null, and no callback fires for that text.
     */
    public void speak(String content, @Nullable SpeakCallback voiceCallback) {
        try {
            if (tts == null) {
                return;
            }
            tts.setSpeechRate(1.0f);

            HashMap<String, String> hashMap = null;
            if (voiceCallback != null) {
                hashMap = new HashMap<>();
                String speakId = String.valueOf(voiceCallback.hashCode());
                hashMap.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, speakId); // 对播报实例分配 ID
                callbacks.put(speakId, voiceCallback);
            }
            //第二个参数（必填）：表示朗读的模式
            //有两个值可选，QUEUE_ADD是添加到当前后面，QUEUE_FLUSH是清空队列后立即朗读
            tts.speak(content, TextToSpeech.QUEUE_ADD, hashMap);
        } catch (Exception e) {
            // Any exception is printed and swallowed, so the caller gets no sign that the text was
            // not queued.
            e.printStackTrace();
        }
    }

    /**
     * Every method is invoked on the UI thread through ThreadUtils.runOnUiThread.
     */
    public interface SpeakCallback {
        void onStart();

        void onDone();

        void onError();
    }

    /**
     * Returns null when no callback was registered for the id or it was already removed.
     */
    private SpeakCallback getCallback(String id) {
        return callbacks.get(id);
    }
}
