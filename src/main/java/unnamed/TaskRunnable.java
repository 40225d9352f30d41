/*
 * Runnable with two behaviours chosen by the constructor used, which sets mode to 0 or 1 and
 * stores its arguments in the four shared Object fields. The fields mean different things in each
 * mode. Mode 0 closes a menu and may then perform an item action. Mode 1 applies a configured
 * value through DrawableUtils.
 */
package unnamed;

import android.content.Context;
import androidx.appcompat.view.menu.MenuBuilder;

public final class TaskRunnable implements Runnable {
    public final int mode;
    public final Object source;
    public final Object target;
    public final Object extra;
    public final Object value;

    public TaskRunnable(BookDownloadCallback owner, MenuPresenter presenter, ItemContext item, MenuBuilder root) {
        super();
        this.mode = 0;
        this.value = owner;
        this.source = presenter;
        this.target = item;
        this.extra = root;
    }

    public TaskRunnable(ConfigKey configKey, Context context, String iconKey, String tintKey) {
        super();
        this.mode = 1;
        this.source = context;
        this.target = configKey;
        this.extra = iconKey;
        this.value = tintKey;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                if (((MenuPresenter) this.source) != null) {
                    // ignoreChanges on the callback's observer is raised only around the
                    // close(false) call, so the observer does not react to this close, and it is
                    // lowered again afterwards.
                    BookDownloadCallback callback = (BookDownloadCallback) this.value;
                    ((ObserverHostOne) callback.observer).ignoreChanges = true;
                    ((MenuPresenter) this.source).menu.close(false);
                    ((ObserverHostOne) callback.observer).ignoreChanges = false;
                }
                ItemContext menuItemImpl = (ItemContext) this.target;
                // The action runs only for an enabled item with a sub-menu; otherwise only the
                // close above happens.
                if (menuItemImpl.isEnabled() && menuItemImpl.hasSubMenu()) {
                    ((MenuBuilder) this.extra).performItemAction(menuItemImpl, null, 4);
                }
                return;
            // Any mode other than 0 lands here, and the constructors only produce 0 and 1.
            default:
                try {
                    // Reads the config value stored under the extra key and hands it, with the
                    // context and the value string, to DrawableUtils.apply. Any Throwable is
                    // logged by BitmapUtils.logError instead of propagating.
                    ConfigKey configKey = (ConfigKey) this.target;
                    DrawableUtils.apply((Context) this.source, (configKey.config.getValue((String) this.extra)), (String) this.value);
                } catch (Throwable e) {
                    BitmapUtils.logError(e);
                }
                return;
        }
    }
}
