/*
 * Declares an abstract bar whose title, subtitle, custom view, menu, display options and home
 * state are read and set only through subclasses, which also decide what onPrepare, isShowing and
 * dismiss do.
 */
package unnamed;

import android.view.MenuInflater;
import android.view.View;
import androidx.appcompat.view.menu.MenuBuilder;

public abstract class ActionBarDelegate {
    /**
     * Public state that no method here reads or keeps in step with setHomeEnabled.
     */
    public boolean homeEnabled;
    public Object tag;

    public abstract CharSequence getTitle();

    public abstract CharSequence getSubtitle();

    public abstract MenuInflater getMenuInflater();

    public abstract View getCustomView();

    public abstract MenuBuilder getMenu();

    public abstract boolean isShowing();

    public abstract void dismiss();

    public abstract void setTitle(CharSequence charSequence);

    public abstract void setTitleRes(int i);

    public abstract void setSubtitle(CharSequence charSequence);

    public abstract void setCustomView(View view);

    public abstract void setDisplayOptions(int i);

    public abstract void setHomeEnabled(boolean z);

    public abstract void onPrepare();
}
