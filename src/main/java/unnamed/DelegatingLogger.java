/*
 * Every Logger call asks resolveDelegate at call time which logger to use, so a delegate assigned
 * later takes effect on the next call without re-wiring. A set delegate wins even when useDefault
 * is true; otherwise useDefault selects NoOpLogger, and without it one LogWorker tied to this
 * logger and the shared queue is built on first use and reused. Equality and hash code depend on
 * the tag alone, so two instances with the same tag are interchangeable as map keys.
 */
package unnamed;

import com.danikula.videocache.ProxyCacheException;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A {@link Logger} that forwards to a delegate once one is set.
 * Until then, output goes to a blocking queue, or to a no-op logger
 * when created with useDefault.
 */
public final class DelegatingLogger implements Logger {
	public final String tag;
	public Boolean hasLogMethod;
	public final LinkedBlockingQueue queue;
	public final boolean useDefault;
	/**
	 * Volatile so a delegate assigned on one thread is visible to the next resolveDelegate call on
	 * another.
	 */
	public volatile Logger delegate;
	public LogWorker fallbackLogger;
	public Method logMethod;
	
	public DelegatingLogger(String tag, LinkedBlockingQueue blockingQueue, boolean useDefault) {
		this.tag = tag;
		this.queue = blockingQueue;
		this.useDefault = useDefault;
	}
	
	@Override
	public final void onError(ProxyCacheException error) {
		this.resolveDelegate().onError(error);
	}
	
	@Override
	public final void onInfo(final String message) {
		this.resolveDelegate().onInfo(message);
	}
	
	@Override
	public final void logError(String arg0, Throwable arg1) {
		this.resolveDelegate().logError(arg0, arg1);
	}
	
	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || DelegatingLogger.class != o.getClass()) return false;
		return tag.equals(((DelegatingLogger) o).tag);
	}

	@Override
	public final int hashCode() {
		return this.tag.hashCode();
	}

	@Override
	public final void logWarn(String s) {
		this.resolveDelegate().logWarn(s);
	}

	/**
	 * The first answer is cached in hasLogMethod and never recomputed, even if delegate changes;
	 * delegate must be non-null on that first call because getClass is called on it. getMethod
	 * finds only a public log(LogRecord), inherited ones included, and keeps it in logMethod.
	 */
	public final boolean isLogMethodAvailable() {
		if (this.hasLogMethod != null) return this.hasLogMethod;
		try {
			this.logMethod = this.delegate.getClass().getMethod("log", LogRecord.class);
			this.hasLogMethod = true;
		} catch (NoSuchMethodException ignored) {
			this.hasLogMethod = false;
		}
		return hasLogMethod;
	}
	
	public final Logger resolveDelegate() {
		if (this.delegate != null) {
			return this.delegate;
		}
		if (this.useDefault) {
			return NoOpLogger.instance;
		}
		if (this.fallbackLogger == null) {
			LogWorker worker = new LogWorker();
			worker.logger = this;
			worker.eventQueue = queue;
			this.fallbackLogger = worker;
		}
		return this.fallbackLogger;
	}

	@Override
	public final void logDate(Date date, String s) {
		this.resolveDelegate().logDate(date, s);
	}

	@Override
	public final void logDebug(String s) {
		this.resolveDelegate().logDebug(s);
	}

	@Override
	public final void logVerbose(String s) {
		this.resolveDelegate().logVerbose(s);
	}

	@Override
	public final void logMessage(String s) {
		this.resolveDelegate().logMessage(s);
	}
}
