/*
 * Runs one deferred action on its target, chosen by kind: 0 hides a ContentLoadingProgressBar, 1
 * shows it, and any other value treats the target as an Activity and recreates it unless it is
 * finishing. On API 28 and up the activity is recreated with a direct recreate(). Below that, it
 * tries a reflective path through the fields and method held by ActivityRecreateHelper,
 * registering RecreationCallbacks and posting MultiTaskRunnable work to the main handler around
 * the call. Any failure on that path falls back to a plain recreate().
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;

import java.lang.reflect.Method;

public final class DeferredViewTask implements Runnable {
    /**
     * Selects the branch in run(); the target's runtime type must match, because each branch casts
     * it without a check.
     */
    public final int kind;
    public final KeyEvent.Callback target;

    public DeferredViewTask(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        target = callback;
    }

    @Override
    public final void run() {
        KeyEvent.Callback callback = target;
        switch (kind) {
            case 0: {
                int barConstant = ContentLoadingProgressBar.l5456umcw;
                ((ContentLoadingProgressBar) callback).setVisibility(View.GONE);
                return;
            }
            case 1: {
                int barConstant = ContentLoadingProgressBar.l5456umcw;
                View progressBar = (ContentLoadingProgressBar) callback;
                progressBar.getClass();
                System.currentTimeMillis();
                progressBar.setVisibility(View.VISIBLE);
                return;
            }
            default: {
                Activity activity = (Activity) callback;
                // A finishing activity is left alone, so running this after finish() does nothing.
                if (!activity.isFinishing()) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt >= 28) {
                        Class cls = ActivityRecreateHelper.hostClass;
                        activity.recreate();
                    } else {
                        Class cls2 = ActivityRecreateHelper.hostClass;
                        // Only API 26 and 27 invoke the reflective method; on API 25, for example,
                        // this is false and the method may be null.
                        boolean relaunchCall = sdkInt == 26 || sdkInt == 27;
                        Method method = ActivityRecreateHelper.dispatchMethod;
                        // any failure on the reflective path ends in a plain recreate()
                        reflective:
                        {
                            // The method is needed only when it will be invoked, and at least one
                            // of the two fields must be resolved; otherwise control drops to the
                            // recreate() at the end.
                            if ((!relaunchCall || method != null)
                                    && (ActivityRecreateHelper.stateField != null
                                            || ActivityRecreateHelper.callbacksField != null)) {
                                Object token;
                                Object owner;
                                Application application;
                                RecreationCallbacks callbacks;
                                try {
                                    // A null token or owner read from the activity also leads to
                                    // the plain recreate().
                                    token = ActivityRecreateHelper.listenersField.get(activity);
                                    if (token == null) {
                                        break reflective;
                                    }
                                    owner = ActivityRecreateHelper.ownerField.get(activity);
                                    if (owner == null) {
                                        break reflective;
                                    }
                                    application = activity.getApplication();
                                    callbacks = new RecreationCallbacks(activity);
                                    application.registerActivityLifecycleCallbacks(callbacks);
                                } catch (Throwable e) {
                                    break reflective;
                                }
                                Handler handler = ActivityRecreateHelper.mainHandler;
                                try {
                                    // Posted rather than run inline, so it runs later on the
                                    // handler's thread and not inside this call.
                                    handler.post(new MultiTaskRunnable(callbacks, token, 2, false));
                                    boolean relaunchCall2 = sdkInt == 26 || sdkInt == 27;
                                    try {
                                        if (relaunchCall2) {
                                            // Nine arguments, with the token first and the rest
                                            // null, 0 or false; their count and types must match
                                            // the resolved method, or invoke throws and the
                                            // fallback runs.
                                            Object[] args = new Object[9];
                                            args[0] = token;
                                            args[1] = null;
                                            args[2] = null;
                                            args[3] = 0;
                                            args[4] = false;
                                            args[5] = null;
                                            args[6] = null;
                                            args[7] = false;
                                            args[8] = false;
                                            method.invoke(owner, args);
                                        } else {
                                            activity.recreate();
                                        }
                                    } finally {
                                        // Placed in finally, so the kind-3 task with the
                                        // application and callbacks is posted whether the call
                                        // above succeeded or threw.
                                        handler.post(new MultiTaskRunnable(application, callbacks, 3, false));
                                    }
                                    return;
                                } catch (Throwable e) {
                                    // falls through to recreate() below
                                }
                            }
                        }
                        // Reached when the reflective path was skipped or threw; a recreate() that
                        // throws inside that path leads to this second call.
                        activity.recreate();
                    }
                }
                return;
            }
        }
    }
}
