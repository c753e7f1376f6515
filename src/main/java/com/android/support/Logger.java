package com.android.support;

import android.app.Application;
import android.content.res.Resources;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 日志记录
 */

public class Logger {

    /**
     * Level names double as default tags and as the names of the per-level log files.
     */
    private static final String INFO = "INFO";
    private static final String DEBUG = "DEBUG";
    private static final String WARNING = "WARNING";
    private static final String ERROR = "ERROR";
    private static final String dateFormat = "yyyy-MM-dd kk:mm:ss";
    private static final String logFormat = "[%s][%s] [%s]";

    /**
     * Single-argument overloads log the argument as text under the level name as tag, so i("x")
     * writes "x" with tag INFO.
     */
    public static void i(String log) {
        InnerLog.getInnerLog().i(INFO, log);
    }

    public static void i(String tag, String log) {
        InnerLog.getInnerLog().i(tag, log);
    }

    public static void d(String log) {
        InnerLog.getInnerLog().d(DEBUG, log);
    }

    public static void d(String tag, String log) {
        InnerLog.getInnerLog().d(tag, log);
    }

    public static void w(String log) {
        InnerLog.getInnerLog().w(WARNING, log);
    }

    public static void w(String tag, String log) {
        InnerLog.getInnerLog().w(tag, log);
    }

    public static void e(String log) {
        InnerLog.getInnerLog().e(ERROR, log);
    }

    public static void e(Throwable e) {
        InnerLog.getInnerLog().e(ERROR, e.getLocalizedMessage(), e);
    }

    public static void e(String tag, String log) {
        InnerLog.getInnerLog().e(tag, log);
    }

    public static void e(String tag, Throwable e) {
        InnerLog.getInnerLog().e(tag, e.getLocalizedMessage(), e);
    }

    public static void e(String tag, String log, Throwable e) {
        InnerLog.getInnerLog().e(tag, log, e);
    }

    /**
     * Process-wide holder of the logger settings; each setting is read from app resources on first
     * use and keeps its default if missing.
     */
    private final static class InnerLog {

        private static volatile InnerLog defaultLog;
        private LogWriteThread writeLogThread;
        private boolean print = false;
        private boolean write = false;
        private int level = 1;
        private List<String> tags = new ArrayList<>();

        private InnerLog() {
            try {
                tags.add(INFO);
                tags.add(DEBUG);
                tags.add(WARNING);
                tags.add(ERROR);

                // Each resource sits in its own try so a missing one leaves only that field at its
                // default (write and print false, level 1).
                Application mContext = SupportApplication.getApplication();
                final Resources resources = mContext.getResources();
                try {
                    write = resources.getBoolean(resources.getIdentifier("logger_write", "bool", mContext.getPackageName()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    print = resources.getBoolean(resources.getIdentifier("logger_print", "bool", mContext.getPackageName()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    level = resources.getInteger(resources.getIdentifier("logger_level", "integer", mContext.getPackageName()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Extra tags come as a comma-separated string and are added after the four
                    // level names.
                    tags.addAll(Arrays.asList(resources.getString(resources.getIdentifier("tags", "string", mContext.getPackageName())).split(",")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (write) {
                    writeLogThread = new LogWriteThread(level, tags);
                    writeLogThread.setPriority(Thread.MIN_PRIORITY);
                    writeLogThread.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(ERROR, "init logger error!!!!! \n stop write log file!!!!!", e);
                this.write = false;
            }
        }

        /**
         * Created lazily on first log call; the class lock keeps a second instance from being
         * built.
         */
        private static InnerLog getInnerLog() {
            if (defaultLog == null) {
                synchronized (InnerLog.class) {
                    if (defaultLog == null)
                        defaultLog = new InnerLog();
                }
            }
            return defaultLog;
        }

        /**
         * Messages are only queued when file writing is on and the writer thread was started.
         */
        private void logger(int level, String tag, String log, Throwable e) {
            if (write && writeLogThread != null) {
                LogWriteThread.LogMessage message = new LogWriteThread.LogMessage();
                message.level = level;
                message.tag = tag;
                message.log = log;
                message.throwable = e;
                writeLogThread.add(message);
            }
        }

        private void logger(int level, String tag, String log) {
            logger(level, tag, log, null);
        }

        private void i(String tag, String txt) {
            if (print)
                Log.i(tag, formatPrint(txt));
            logger(1, tag, txt);
        }

        private void d(String tag, String txt) {
            if (print)
                Log.d(tag, formatPrint(txt));
            logger(2, tag, txt);
        }

        private void w(String tag, String txt) {
            if (print)
                Log.w(tag, formatPrint(txt));
            logger(3, tag, txt);
        }

        private void e(String tag, String txt) {
            if (print)
                Log.e(tag, formatPrint(txt));
            logger(4, tag, txt);
        }

        private void e(String tag, String txt, Throwable e) {
            if (print)
                Log.e(tag, formatPrint(txt), e);
            logger(4, tag, txt, e);
        }

        private String formatPrint(String text) {
            if (text == null) text = "log text be null";
            return getInvokeLine() + text;
        }

        /**
         * Index 5 relies on the exact call depth from the public Logger methods down to here;
         * adding or removing a wrapper layer shifts which frame is reported.
         */
        private String getInvokeLine() {
            StackTraceElement ste = new Exception().getStackTrace()[5];
            return "[" + ste.getFileName() + " | " + ste.getLineNumber() + " | " + ste.getMethodName() + "]: ";
        }
    }

    /**
     * Single background thread that owns all log files; writers in tagWriters are touched only
     * from this thread.
     */
    private static final class LogWriteThread extends Thread {

        private List<String> tags;
        private Map<String, BufferedWriter> tagWriters = new HashMap<>();
        private boolean canWrite = true;
        private int level;
        private LinkedBlockingQueue<LogMessage> queue = new LinkedBlockingQueue<>();

        private LogWriteThread(int level, List<String> tags) {
            this.tags = tags;
            this.level = level;
        }

        /**
         * Ensures an open appending writer exists for the tag's file "<tag><yyyyMMdd>.log" under
         * the external cache dir. Returns false for unknown tags or unavailable storage.
         */
        private boolean canWriteFile(String tag) throws IOException {
            if (!tags.contains(tag)) return false;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Application mContext = SupportApplication.getApplication();
                if (mContext == null) return false;
                File cache = mContext.getExternalCacheDir();
                if (cache == null) return false;
                String path = cache.getPath() + File.separator + "logger";
                String name = tag + DateFormat.format("yyyyMMdd", System.currentTimeMillis()) + ".log";
                File file = new File(path, name);
                // A missing file means a new day or a deleted file, so the cached writer for the
                // old file is closed and dropped.
                if (!file.exists()) {
                    close(tagWriters.remove(tag));
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                BufferedWriter writer = tagWriters.get(tag);
                if (writer == null) {
                    writer = new BufferedWriter(new FileWriter(file, true));
                    tagWriters.put(tag, writer);
                }
                return true;
            } else {
                return false;
            }
        }

        /**
         * Called from logging threads. Messages are dropped once more than 100 are pending, so a
         * stalled writer cannot grow memory without bound.
         */
        private void add(LogMessage message) {
            if (queue != null) {
                try {
                    if (queue.size() > 100) {
                        Log.e("LOGGER", "log queue not work, the size > 100");
                        return;
                    }
                    queue.put(message);
                } catch (Exception e) {
                    Log.e("LOGGER", "log queue add exception!!", e);
                }
            }
        }

        @Override
        public void run() {
            // Failures are logged and the loop continues with the next message.
            while (canWrite) {
                try {
                    write(queue.take());
                } catch (Exception e) {
                    Log.e("LOGGER", "write log exception! \r\n", e);
                }
            }
        }

        private void write(LogMessage message) throws IOException {
            String header = message.tag;
            String txt = message.log;
            Throwable e = message.throwable;
            // Messages with neither text nor throwable are skipped.
            if (txt == null && e == null) return;
            if (header == null) header = "";
            if (txt == null) txt = "";
            String exception = null;
            if (e != null) {
                StringWriter sWriter = new StringWriter();
                PrintWriter pWriter = new PrintWriter(sWriter);
                e.printStackTrace(pWriter);
                exception = sWriter.getBuffer().toString();
                close(sWriter);
                close(pWriter);
            }
            if (exception != null) {
                // Produces "[time][tag] [text]", with the stack trace on the lines after the text.
                txt = String.format(logFormat, DateFormat.format(dateFormat, System.currentTimeMillis()).toString(), header, txt + "\r\n" + exception);
            } else {
                txt = String.format(logFormat, DateFormat.format(dateFormat, System.currentTimeMillis()).toString(), header, txt);
            }
            // Configured level picks which level files are considered, and each writeX also
            // requires the message level to exceed its threshold. With level 3, a warning (3) goes
            // to the WARNING file only, an error (4) to WARNING and ERROR. Values outside 1 to 4
            // write no level files.
            switch (level) {
                case 1:
                    writeInfo(message.level, txt);
                    writeDebug(message.level, txt);
                    writeWarning(message.level, txt);
                    writeError(message.level, txt);
                    break;
                case 2:
                    writeDebug(message.level, txt);
                    writeWarning(message.level, txt);
                    writeError(message.level, txt);
                    break;
                case 3:
                    writeWarning(message.level, txt);
                    writeError(message.level, txt);
                    break;
                case 4:
                    writeError(message.level, txt);
                    break;
            }
            // The line also goes to the file named by the message tag when that tag is listed and
            // is no level name, whose file the switch above has already handled.
            if (!header.equals(INFO) && !header.equals(DEBUG) && !header.equals(WARNING) && !header.equals(ERROR) && canWriteFile(header)) {
                writeBuffer(tagWriters.get(header), txt);
            }
        }

        /**
         * INFO takes every message level; IO errors are ignored so other files still get the line.
         */
        private void writeInfo(int level, String text) {
            try {
                if (level > 0 && canWriteFile(INFO))
                    writeBuffer(tagWriters.get(INFO), text);
            } catch (IOException e) {
            }
        }

        private void writeDebug(int level, String text) {
            try {
                if (level > 1 && canWriteFile(DEBUG))
                    writeBuffer(tagWriters.get(DEBUG), text);
            } catch (IOException e) {
            }
        }

        private void writeWarning(int level, String text) {
            try {
                if (level > 2 && canWriteFile(WARNING))
                    writeBuffer(tagWriters.get(WARNING), text);
            } catch (IOException e) {
            }
        }

        private void writeError(int level, String text) {
            try {
                if (level > 3 && canWriteFile(ERROR))
                    writeBuffer(tagWriters.get(ERROR), text);
            } catch (IOException e) {
            }
        }

        /**
         * Flushed per line so entries reach disk even if the process dies; the writer stays open
         * for reuse.
         */
        private static void writeBuffer(BufferedWriter buffer, String text) throws IOException {
            if (buffer != null) {
                buffer.write(text);
                buffer.newLine();
                buffer.flush();
            }
        }

        private void close(Closeable closeable) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * level is 1 to 4, info to error.
         */
        private static final class LogMessage {
            private int level;
            private String tag;
            private String log;
            private Throwable throwable;

            @Override
            public String toString() {
                return "tag=" + tag + "\nlog=" + log;
            }
        }
    }

}
