/*
 * Action mode shown in the context view of a DecorActionBar host. It owns its own MenuBuilder and
 * a callback that receives the prepare, item-click and destroy events. The constructor registers
 * this object as the menu's callback, and title, subtitle and custom-view calls write straight
 * through to the host's contextView. Preparing and dismissing act only while the host's actionMode
 * field points at this instance. Dismissing clears the callback, after which menu events are
 * ignored.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class ToolbarActionMode extends ActionBarDelegate implements WindowInsetsListener {

    public final DecorActionBar host;
    public final Context context;
    public final MenuBuilder menuBuilder;
    public AudioDownloadCallback callback;
    public WeakReference customViewRef;

    public ToolbarActionMode(DecorActionBar tappable, Context mContext, AudioDownloadCallback callback) {
        this.host = tappable;
        this.context = mContext;
        this.callback = callback;
        MenuBuilder _menu = new MenuBuilder(mContext);
        // The value 1 matches MenuItem.SHOW_AS_ACTION_IF_ROOM.
        _menu.mDefaultShowAsAction=1;
        this.menuBuilder = _menu;
        // Registers this mode as the menu's callback, so the menu's prepare and selection events
        // come back to this object.
        this.menuBuilder.mCallback = this;
    }


    @Override
    public final MenuInflater getMenuInflater() {
        return new AppMenuInflater(this.context);
    }

    @Override
    public final MenuBuilder getMenu() {
        return this.menuBuilder;
    }

    @Override
    public final void onMenuPrepared(MenuBuilder menuBuilder) {
        if (this.callback == null) {
            return;
        }
        onPrepare();
        this.host.contextView.showOverflowMenu();
    }

    @Override
    public final void onPrepare() {
        if (this.host.actionMode != this) {
            return;
        }
        MenuBuilder menu = this.menuBuilder;
        // Item-change dispatch is paused while the callback edits the menu and resumed in finally,
        // so an exception in the callback cannot leave it paused.
        menu.stopDispatchingItemsChanged();

        try {
                this.callback.onPrepareActionMode(this, menu);
            } finally {
            menu.startDispatchingItemsChanged();
        }
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        AudioDownloadCallback wrapper = this.callback;
        if (wrapper != null) {
            // Assumes the callback's wrapped object is a CountdownButtonHolder; any other type
            // throws ClassCastException.
            CountdownButtonHolder countdownButtonHolder = (CountdownButtonHolder) wrapper.wrapped;
            return countdownButtonHolder.dispatchActionItemClicked(this, menuItem
                    );
        }
        return false;
    }


    @Override
    public final CharSequence getTitle() {
        return this.host.contextView.getTitle();
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        this.host.contextView.setTitle(charSequence);
    }

    @Override
    public final void setTitleRes(int i) {
        // Resolves the string through the host's context, not through this mode's own context
        // field.
        setTitle(this.host.context.getResources().getString(i));
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.host.contextView.getSubtitle();
    }

    @Override
    public final void setSubtitle(CharSequence charSequence) {
        this.host.contextView.setSubtitle(charSequence);
    }

    @Override
    public final void setDisplayOptions(int i) {
        // Treats its int as a string resource id and sets that string as the subtitle.
        setSubtitle(this.host.context.getResources().getString(i));
    }

    @Override
    public final void dismiss() {
        DecorActionBar actionBar = this.host;
        if (actionBar.actionMode != this) {
            return;
        }
        // While the host defers mode destruction, this mode and its callback are parked on the
        // host instead of being destroyed now.
        if (actionBar.deferModeDestroy) {
            actionBar.deferredDestroyActionMode = this;
            actionBar.deferredModeDestroyCallback = this.callback;
        } else {
            this.callback.onDestroyActionMode(this
                    );
        }
        // With the callback cleared, later onMenuPrepared and onMenuItemSelected calls do nothing.
        this.callback = null;
        actionBar.animateToMode(false);
        ActionBarContextView actionBarContextView = actionBar.contextView;
        // The context view is killed here only when it has no close view.
        if (actionBarContextView.mClose == null) {
            actionBarContextView.killMode();
        }
        ((AnimatedView) actionBar.decorToolbar).toolbar.sendAccessibilityEvent(32);
        // After accessibility event 32 (TYPE_WINDOW_STATE_CHANGED) goes out from the toolbar, this
        // restores the overlay's hide-on-scroll setting and drops the host's reference, so a
        // second dismiss returns early.
        actionBar.overlayLayout.setHideOnContentScrollEnabled(actionBar.hideOnContentScroll);
        actionBar.actionMode = null;
    }

    @Override
    public final boolean isShowing() {
        // Reports the context view's mTitleOptional flag, which setHomeEnabled also sets.
        return this.host.contextView.mTitleOptional;
    }

    @Override
    public final void setCustomView(View view) {
        this.host.contextView.setCustomView(view);
        // The view is held weakly, so getCustomView returns null once the view is collected or
        // when none was set.
        this.customViewRef = new WeakReference(view);
    }

    @Override
    public final View getCustomView() {
        WeakReference<View> weakReference = this.customViewRef;
        return weakReference != null ? (View) weakReference.get() : null;
    }

    @Override
    public final void setHomeEnabled(boolean homeAsUpIndicate) {
        // The flag is kept in titleOptionalHint and also passed on to the context view.
        this.titleOptionalHint = homeAsUpIndicate;
        host.contextView.setTitleOptional(homeAsUpIndicate);
    }
}
