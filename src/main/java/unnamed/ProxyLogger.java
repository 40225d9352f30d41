/*
 * Sends a cache proxy's log events to the platform log under the inherited TAG. Level-based
 * methods go through logIfLoggable, which checks Log.isLoggable before printLog joins the message
 * with any exception's stack trace on a new line. The two callbacks that carry values format
 * through logWithArgs, which always logs at WARN and fills each "{}" with the next argument,
 * treating a final Throwable as the exception rather than as a value.
 */
package unnamed;

import android.util.Log;

import com.danikula.videocache.ProxyCacheException;

import java.util.Date;
import java.util.HashMap;

public final class ProxyLogger extends AbstractDescribable {

    private static final long serialVersionUID = -1227274521521287937L;

    /**
     * Checking first means no stack-trace string is built for a level the platform would drop.
     */
    public final void logIfLoggable(int level, String message, Throwable e) {
        if (Log.isLoggable(TAG, level)) {
            printLog(level, message, e);
        }
    }

    @Override
    public void onRegisterListenerError(ProxyCacheException error) {
        logIfLoggable(Log.WARN, "Error registering cache listener", error);
    }

    @Override
    public void debug(String message) {
        logIfLoggable(Log.DEBUG, message, null);
    }

    @Override
    public void error(String message, Throwable throwable) {
        logIfLoggable(Log.ERROR, message, throwable);
    }

    @Override
    public void info(String message) {
        logIfLoggable(Log.INFO, message, null);
    }

    @Override
    public void logError(String message) {
        logIfLoggable(Log.ERROR, message, null);
    }

    /**
     * Prints without any level check; use logIfLoggable for the checked path.
     */
    public final void printLog(int level, String message, Throwable exception) {
        String fullMessage = message;
        if (exception != null) {
            fullMessage += "\n" + Log.getStackTraceString(exception);
        }
        Log.println(level, TAG, fullMessage);
    }

    @Override
    public void onFileModifiedDateNotSet(Date date, String path) {
        // Emitted only when WARN is loggable for TAG, since logWithArgs checks that level whatever
        // the event.
        logWithArgs("Last modified date {} is not set for file {}", date, path);
    }

    @Override
    public void warn(String message) {
        logIfLoggable(Log.WARN, message, null);
    }

    @Override
    public void onProxySocketCloseFailed(String response) {
        logWithArgs("Failed to close socket on proxy side: {}. It seems client have already closed connection.", response);
    }

    // Replaces each "{}" with the next argument; a trailing Throwable argument is logged as the exception
    public final void logWithArgs(String format, Object... args) {
        if (!Log.isLoggable(TAG, Log.WARN)) {
            return;
        }
        Throwable throwable = null;
        if (args.length != 0) {
            Object lastArg = args[args.length - 1];
            if (lastArg instanceof Throwable) {
                throwable = (Throwable) lastArg;
            }
        }
        if (throwable != null) {
            if (args.length == 0) {
                throw new IllegalStateException("non-sensical empty or null argument array");
            }
            // Drops the Throwable so it is not also substituted into a placeholder.
            Object[] trimmedArgs = new Object[args.length - 1];
            System.arraycopy(args, 0, trimmedArgs, 0, trimmedArgs.length);
            args = trimmedArgs;
        }
        StringBuilder sb = new StringBuilder(format.length() + 50);
        int searchFrom = 0;
        // Each argument takes one placeholder. If placeholders run out, the rest of the format is
        // appended and leftover arguments are dropped; placeholders left after the last argument
        // stay as a literal {}.
        for (int i = 0; i < args.length; i++) {
            int placeholderIndex = format.indexOf("{}", searchFrom);
            if (placeholderIndex == -1) {
                sb.append(format, searchFrom, format.length());
                printLog(Log.WARN, sb.toString(), throwable);
                return;
            }
            // A backslash before {} escapes it: the backslash is dropped, a literal { is written,
            // and i-- keeps the same argument, so a \{} b {} with x gives a {} b x. Two
            // backslashes leave one backslash followed by the argument.
            if (placeholderIndex != 0 && format.charAt(placeholderIndex - 1) == '\\') {
                if (placeholderIndex >= 2 && format.charAt(placeholderIndex - 2) == '\\') {
                    sb.append(format, searchFrom, placeholderIndex - 1);
                    FontProvider.appendValue(sb, args[i], new HashMap<>());
                    searchFrom = placeholderIndex + 2;
                } else {
                    i--;
                    sb.append(format, searchFrom, placeholderIndex - 1);
                    sb.append('{');
                    searchFrom = placeholderIndex + 1;
                }
                continue;
            }
            sb.append(format, searchFrom, placeholderIndex);
            FontProvider.appendValue(sb, args[i], new HashMap<>());
            searchFrom = placeholderIndex + 2;
        }
        sb.append(format, searchFrom, format.length());
        printLog(Log.WARN, sb.toString(), throwable);
    }
}
