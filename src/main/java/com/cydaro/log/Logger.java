/*
 * Static logger that sends each non-null message to logcat and, depending on the configured level,
 * to a daily file under external storage. Level methods build a pipe-separated line on the calling
 * thread and hand it to a single background thread. That thread appends the line to a shared
 * buffer; once the buffer holds 4096 characters, it writes it to the day's file and deletes logs
 * older than five days. flush() forces the write whatever the size. Both outputs stay off until
 * configure is called, and a flag file on external storage switches both on.
 */
package com.cydaro.log;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Logger {
	private static final String DEBUG_FLAG_FILE = "zdr.l";
	
	private static final int DEFAULT_LEVEL = Log.INFO;
	private static boolean fileLogEnabled = false;
	private static int logLevel = DEFAULT_LEVEL;
	private static boolean logcatEnabled = false;
	private static final int MAX_BUFFER_SIZE = 4096;
	/**
	 * Holds lines not yet written to a file; it is touched only inside tasks on the single-thread
	 * executor, so appends and the take-and-clear in flushToFile run one at a time in queue order.
	 */
	private static StringBuffer buffer = new StringBuffer();
	public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
	public static final String DATE_PATTERN = "yyyy-MM-dd";

    private static final Executor executor = Executors.newSingleThreadExecutor();
	public static void error(String tag, String msg) {
		error(tag, msg, null);
	}

	public static void warn(String tag, String msg) {
		warn(tag, msg, null);
	}

	public static void info(String tag, String msg) {
		info(tag, msg, null);
	}

	public static void debug(String tag, String msg) {
		debug(tag, msg, null);
	}

	public static void verbose(String tag, String msg) {
		verbose(tag, msg, null);
	}

	public static void error(String tag, String msg, Throwable tr) {
		if (msg != null) {
			// File thresholds differ per method: error writes when logLevel <= ERROR, warn when <
			// ERROR, info when < WARN, debug when < INFO, verbose when < DEBUG. With logLevel
			// INFO, error, warn and info reach the file while debug and verbose do not; logcat
			// ignores the level.
			if (fileLogEnabled && logLevel <= Log.ERROR) {
				Logger.writeLog("E", tag, msg, tr);
			}
			if (logcatEnabled) {
				Log.e(tag, msg + Log.getStackTraceString(tr));
			}
		}
	}

	public static void warn(String tag, String msg, Throwable tr) {
		if (msg != null) {
			if (fileLogEnabled && logLevel < Log.ERROR) {
				Logger.writeLog("W", tag, msg, tr);
			}
			if (logcatEnabled) {
				Log.w(tag, msg + Log.getStackTraceString(tr));
			}
		}
	}

	public static void info(String tag, String msg, Throwable tr) {

		if (msg != null) {
			if (fileLogEnabled && logLevel < Log.WARN) {
				Logger.writeLog("I", tag, msg, tr);
			}
			if (logcatEnabled) {
				Log.i(tag, msg + Log.getStackTraceString(tr));
			}
		}
	}

	public static void debug(String tag, String msg, Throwable tr) {
		if (msg != null) {
			if (fileLogEnabled && logLevel < Log.INFO) {
				Logger.writeLog("D", tag, msg, tr);
			}
			if (logcatEnabled) {
				Log.d(tag, msg + Log.getStackTraceString(tr));
			}
		}
	}

	public static void verbose(String tag, String msg, Throwable tr) {
		if (msg != null) {
			if (fileLogEnabled && logLevel < Log.DEBUG) {
				Logger.writeLog("V", tag, msg, tr);
			}
			if (logcatEnabled) {
				Log.v(tag, msg + Log.getStackTraceString(tr));
			}
		}
	}

	private static void writeLog(final String level, final String tag, final String msg,
			final Throwable tr) {
        // Built on the calling thread so the time stamp and caller frame reflect the call itself,
        // not when the queued task runs.
        final StringBuffer builder = new StringBuffer();
		StringBuffer sb = builder.append(level).append("|")
				.append(format(new Date(), DATE_TIME_PATTERN)).append("|");
		// Frames are writeLog, the three-argument level method, the two-argument overload, then
		// its caller, so index 3 names whoever called the two-argument method; lines with a
		// throwable omit these fields and end with its stack trace.
		StackTraceElement stackTrace[] = new Throwable().getStackTrace();
		if(stackTrace != null) {
			if(tr == null && stackTrace.length >= 4) {
				sb.append(stackTrace[3].getClassName()).append("|")
					.append(stackTrace[3].getMethodName()).append("|")
					.append(stackTrace[3].getLineNumber()).append("|");
			}
		}
		sb.append(tag).append("|").append(msg).append("|")
				.append(Log.getStackTraceString(tr)).append("\n");
        executor.execute(new Runnable() {
            @Override
            public void run() {
                buffer.append(builder.toString());
                if (buffer.length() >= MAX_BUFFER_SIZE) {
                    File fileDir = getLogDir();
                    flushToFile(fileDir, false);
                    cleanOldLogs(fileDir);
                }
            }
        });
	}

	private static void flushToFile(File fileDir, boolean isForceFlush) {
		// A non-forced call writes only at 4096 characters or more; while external storage is not
		// mounted nothing is written and the buffer keeps its text.
		if ((isForceFlush || buffer.length() >= MAX_BUFFER_SIZE)
				&& Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
			FileWriter fw = null;
			// Named by the date of the write, not of the messages, and opened in append mode so
			// repeated flushes on one day add to the same file.
			String fileName = format(new Date(), DATE_PATTERN) + ".log";
			File file = new File(fileDir, fileName);
			String content = buffer.toString();
			// The buffer is emptied before the directory and file steps, so text taken here is not
			// put back if one of them returns early or throws.
			buffer.delete(0, buffer.length());
			try {
				if (!fileDir.exists()) {
					if (!fileDir.mkdirs()) {
						return;
					}
				}
				if (!file.exists()) {
					if (!file.createNewFile()) {
						return;
					}
				}
				fw = new FileWriter(file, true);
				fw.write(content);
				fw.flush();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fw != null) {
					try {
						fw.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}
	}
	
	public static void configure(boolean logcat, boolean fileLogger, int level) {
		logcatEnabled = logcat;
		fileLogEnabled = fileLogger;
		logLevel = level;
		// The flag file in the external storage root turns both outputs on whatever was passed;
		// the level stays as given.
		File debugFlag = new File(Environment.getExternalStorageDirectory(), DEBUG_FLAG_FILE);
		if (debugFlag.exists()) {
			logcatEnabled = true;
			fileLogEnabled = true;
		}
	}
	
	/**
	 * 将日期按格式转成字符串
	 */
	public static String format(Date date, String pattern) {
		// Returns null for a null date or when formatting throws.
		String rs = null;
		if (date != null) {
			SimpleDateFormat formater = new SimpleDateFormat(pattern);
			try {
				rs = formater.format(date);
			} catch (Exception ex) {
				System.out.println("Logger\n");
				ex.printStackTrace();
			}
		}
		return rs;

	}

	/***
	 * 获取最近几天日期（包括今天的时间）
	 */
	public static String[] recentDates(int pastDay) {
		Calendar cal = Calendar.getInstance();
		String[] days = null;
		// Example: pastDay 2 gives three strings, today, yesterday and the day before, in that
		// order; zero or a negative value gives today only.
		if (pastDay <= 0) {
			days = new String[1];
			days[0] = format(new Date(), DATE_PATTERN);
		} else {
			days = new String[pastDay + 1];
			days[0] = format(new Date(), DATE_PATTERN);
			for (int i = 0; i < pastDay; i++) {
				cal.add(Calendar.DAY_OF_YEAR, -1);
				days[i + 1] = format(cal.getTime(), DATE_PATTERN);
			}
		}
		return days;
	}

	/**
	 * 只保留最近5天的日志文件
     * 4 days ago  + today = 5
	 */
	private static void cleanOldLogs(File fileDir) {
		// Any file whose name does not start with one of these five dates and end in "log" is
		// deleted, including files that are not logs.
		String[] days = Logger.recentDates(4);
		if (days == null || days.length <= 0) {
			return;
		}

		File[] files = fileDir.listFiles();
		if (files == null) {
			System.out.println("Logger.cleanLogFile() fileDir.getAbsoluteFile() is null");
			return;
		}
		int len = days.length;
		for (File f : files) {
			boolean need2del = true;
			String fileName = f.getName();
			for (int i = 0; i < len; i++) {
				if (fileName.startsWith(days[i]) && fileName.endsWith("log")) {
					need2del = false;
					break;
				}
			}
			if (need2del) {
				boolean delete = f.delete();
				System.out.println("Logger.cleanLogFile() delete ..." + delete);
			}
		}
	}

	public static void flush() {
        // Queued on the same executor, so it runs after every write queued before it.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File log = getLogDir();
                flushToFile(log, true);
            }
        });
	}

	private static File getLogDir() {
		// flushToFile checks the directory again and gives up if it still cannot be created.
		File log = new File(Environment.getExternalStorageDirectory(),"nbb/log");
		if (!log.exists()) {
			log.mkdirs();
		}
		return log;
	}
}
