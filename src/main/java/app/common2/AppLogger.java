/*
 * Sets up the Logger library once and then gates log calls by a shared level, much like AppLog but
 * through Logger adapters. configure must run first, or init, which also asks for file saving. It
 * fixes the level, stores the context and adds one adapter: a pretty logcat adapter in debug mode,
 * or, only when not debug and saveFile is set, a disk adapter. The disk adapter writes CSV lines
 * through HandlerLogAdapter.FileLogHandler on its own HandlerThread. Most methods call
 * checkInitialized and throw IllegalStateException until configure has finished.
 */
package app.common2;

import android.content.Context;
import android.os.HandlerThread;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.DiskLogStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.orhanobut.logger.Printer;

import java.io.File;
import java.util.Arrays;

public class AppLogger {
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    public static final int ASSERT = 7;
    public static final String TAG = "MLogger";

    /**
     * Stored by configure before any setup runs; setupFileLogging reads it to find the app's
     * private directory.
     */
    public static Context context;
    /**
     * Set last in configure. Any later configure call returns at once, so adapters are added once
     * and the first level wins.
     */
    public static boolean initialized;
    public static int level = VERBOSE;

    public static void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("MLogger 未初始化，请初始化后使用！");
        }
    }

    public static void configure(
            boolean debug,
            boolean saveFile,
            Context appContext
    ) {
        // Returning here keeps Logger from getting a second set of adapters, which would repeat
        // each message.
        if (initialized) {
            return;
        }
        if (debug) {
            level = VERBOSE;
        } else {
            level = WARN;
        }
        context = appContext;
        // With debug true only logcat is used, whatever saveFile says; with both false no adapter
        // is added here.
        if (debug) {
            setupPrettyLogging();
        } else if (saveFile) {
            setupFileLogging();
        }
        initialized = true;
    }

    public static void setupFileLogging() {
        // getDir makes the private directory if needed. Log files go into its MLogger subfolder,
        // which the handler creates on first write.
        File outDir = context.getDir("MLogger", Context.MODE_PRIVATE);
        String dir = outDir.getAbsolutePath();
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        String filePath = dir + File.separatorChar + TAG;
        // keep only the 40 newest log files
        new Thread(() -> {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {
                    File[] listFiles = file.listFiles();
                    if (listFiles != null) {
                        Arrays.sort(listFiles, (file1, file2) -> Long.compare(file1.lastModified(), file2.lastModified()));
                        for (int i = 0; i < listFiles.length; i++) {
                            // listFiles is sorted oldest first, so indices below length - 40 are
                            // the oldest. With 45 files, 0 to 4 are deleted; with 40 or fewer,
                            // none are.
                            if (i < listFiles.length - 40) {
                                listFiles[i].delete();
                                Log.d(TAG, "删除日志: " + listFiles[i].getName());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "删除日志失败 ");
            }
        }).start();
        // A dedicated looper thread serializes writes. DiskLogStrategy posts each formatted line
        // to the handler, which appends it on this thread, so callers never wait on disk.
        HandlerThread ht = new HandlerThread("AndroidFileLogger." + filePath);
        ht.start();

        HandlerLogAdapter.FileLogHandler handler = new HandlerLogAdapter.FileLogHandler(ht.getLooper(), filePath, HandlerLogAdapter.MAX_FILE_SIZE);
        DiskLogStrategy ls = new DiskLogStrategy(handler);
        CsvFormatStrategy formatStrategy = CsvFormatStrategy.newBuilder().logStrategy(ls).tag(TAG).build();
        Logger.addLogAdapter(new DiskLogAdapter(formatStrategy));
    }

    public static void setupPrettyLogging() {
        // Logcat output shows three stack frames per message under the MLogger tag.
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .methodCount(3)
                .methodOffset(0)
                .tag(TAG)
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
    }


    public static void init(boolean debug, Context context) {
        configure(debug, true, context);
    }

    public static void v(@NonNull String message, @Nullable Object... args) {
        checkInitialized();
        if (level <= VERBOSE) {
            Logger.v(message, args);
        }
    }

    public static void d(@NonNull String message, @Nullable Object... args) {
        if (level <= DEBUG) {
            Logger.d(message, args);
        }
    }

    public static void i(@NonNull String message, @Nullable Object... args) {
        checkInitialized();
        if (level <= INFO) {
            Logger.i(message, args);
        }
    }

    public static void w(@NonNull String message, @Nullable Object... args) {
        checkInitialized();
        if (level <= WARN) {
            Logger.w(message, args);
        }
    }

    public static void e(@NonNull String message, @Nullable Object... args) {
        checkInitialized();
        if (level <= ERROR) {
            Logger.e(null, message, args);
        }
    }

    public static void e(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args) {
        checkInitialized();
        if (level <= ERROR) {
            Logger.e(throwable, message, args);
        }
    }

    public static void wtf(@NonNull String message, @Nullable Object... args) {
        checkInitialized();
        if (level <= WARN) {
            Logger.wtf(message, args);
        }
    }

    public static void json(@Nullable String json) {
        checkInitialized();
        if (level <= DEBUG) {
            Logger.json(json);
        }
    }

    public static void xml(@Nullable String xml) {
        checkInitialized();
        if (level <= DEBUG) {
            Logger.xml(xml);
        }
    }

    /**
     * log
     *
     * @param priority:DEBUG,INFO,WARN,ERROR等
     */
    public static void log(int priority, @Nullable String tag, @Nullable String message, @Nullable Throwable throwable) {
        checkInitialized();
        if (level <= DEBUG) {
            Logger.log(priority, tag, message, throwable);
        }
    }

    /**
     * debug
     */
    public static void d(@Nullable Object object) {
        checkInitialized();
        if (level <= DEBUG) {
            Logger.d(object);
        }
    }

    public static Printer t(@Nullable String tag) {
        checkInitialized();
        return Logger.t(tag);
    }

    /**
     * For a String argument, d(message) resolves to the non-varargs d(Object), so this path does
     * check initialization.
     */
    public static void debug(@NonNull String message) {
        d(message);
    }

    /**
     * The printer for a one-off tag, as t(tag).
     */
    public static Printer tag(@Nullable String tag) {
        return t(tag);
    }

    /**
     * Unlike t(tag), the returned object keeps its tag and checks level on every call, so it can
     * be stored and reused.
     */
    public static TagLogger tagLogger(@Nullable String tag) {
        checkInitialized();
        return new TagLogger(tag);
    }

    /**
     * Logs under one tag and, unlike t(tag), through the level check.
     */
    public static class TagLogger {
        private final String tag;

        TagLogger(String tag) {
            this.tag = tag;
        }

        public void d(@NonNull String message, @Nullable Object... args) {
            if (level <= DEBUG) {
                // Logger.t sets the tag for the next message only, so it is set again on each
                // call.
                Logger.t(tag).d(message, args);
            }
        }

        public void error(@NonNull String message, @Nullable Object... args) {
            if (level <= ERROR) {
                Logger.t(tag).e(message, args);
            }
        }
    }
}
