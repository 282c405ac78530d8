/*
 * Moves log writes off the calling thread. log posts each message to a Handler as a Message whose
 * what is the priority and whose obj is the text. FileLogHandler, running on that Handler's
 * Looper, appends the text to a file in dirPath named logs_0.csv, logs_1.csv and so on. Writing
 * continues in the highest-numbered file until it reaches maxFileSize, then moves to the next
 * index.
 */
package app.common2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orhanobut.logger.LogStrategy;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class HandlerLogAdapter implements LogStrategy {

    /**
     * 500 KiB, that is 512000 bytes.
     */
    public static final int MAX_FILE_SIZE = 500 * 1024;
    @NonNull
    public final Handler handler;

    /**
     * @param handler The {@link Handler} to where to send the log messages. It cannot be null.
     */
    public HandlerLogAdapter(@NonNull Handler handler) {
        this.handler = checkNotNull(handler);
    }

    /**
     * Throws NullPointerException on null and otherwise returns its argument, so it can wrap an
     * assignment.
     */
    @NonNull
    public static <T> T checkNotNull(@Nullable T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    @Override
    public void log(int priority, @Nullable String tag, @NonNull String message) {
        checkNotNull(message);
        handler.sendMessage(handler.obtainMessage(priority, message));
    }

    public static class FileLogHandler extends Handler {
        @NonNull
        public final String dirPath;
        public final int maxFileSize;

        /**
         * @param looper   A looper which cannot be null.
         * @param dirPath  A non-null string containing the folder where log files are saved.
         * @param fileSize the maxFileSize of each log file.
         */
        public FileLogHandler(@NonNull Looper looper, @NonNull String dirPath, int fileSize) {
            super(checkNotNull(looper));
            this.dirPath = checkNotNull(dirPath);
            this.maxFileSize = fileSize;
        }

        /**
         * 获取日志存储文件
         */
        private File getLogFile(@NonNull String dirPath, @NonNull String prefix) {
            checkNotNull(dirPath);
            checkNotNull(prefix);
            File fileDir = new File(dirPath);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            File newFile = null;
            int index = 0;
            File lastFile = new File(fileDir, String.format("%s_%s.csv", prefix, index));
            // Walks logs_0, logs_1 and upward until an index is missing. newFile ends as the last
            // existing file and lastFile as the first free name.
            while (true) {
                if (lastFile.exists()) {
                    newFile = lastFile;
                    index++;
                    lastFile = new File(fileDir, String.format("%s_%s.csv", prefix, index));
                } else {
                    break;
                }
            }
            // Example: logs_0 and logs_1 exist and logs_1 holds 512000 bytes, so logs_2 is
            // returned; a smaller logs_1 is reused. With no files, logs_0 is returned. The size is
            // checked before appending, so a file can end slightly past the cap.
            if (newFile != null) {
                if (newFile.length() >= maxFileSize) {
                    newFile = lastFile;
                }
            } else {
                newFile = lastFile;
            }
            return newFile;
        }

        private void writeLog(@NonNull FileWriter fileWriter, @NonNull String content) throws IOException {
            checkNotNull(fileWriter);
            checkNotNull(content);
            fileWriter.append(content);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            String content = (String) msg.obj;
            File logFile = getLogFile(dirPath, "logs");
            FileWriter fileWriter = null;
            try {
                // The file is reopened in append mode for every message, so the target file is
                // chosen again each time and rollover needs no stored state.
                fileWriter = new FileWriter(logFile, true);
                writeLog(fileWriter, content);
                fileWriter.flush();
                fileWriter.close();
            } catch (IOException e) {
                if (fileWriter != null) {
                    try {
                        fileWriter.flush();
                        fileWriter.close();
                    } catch (IOException e1) { /* fail silently */ }
                }
            }
        }
    }
}
