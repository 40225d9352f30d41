/*
 * Accessibility delegate for the navigation menu's RecyclerView that reports it as a collection.
 * After the default node info is filled in, it counts one row for a header layout that has
 * children, plus one for each adapter item whose view type is 0. It publishes that count as the
 * row count, with zero columns and no hierarchy.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate;

import com.google.android.material.internal.NavigationMenuView;

public final class NavigationAccessibilityDelegate extends RecyclerViewAccessibilityDelegate {
    public final NavigationMenuPresenter presenter;

    public NavigationAccessibilityDelegate(NavigationMenuPresenter presenter, NavigationMenuView recyclerView) {
        super(recyclerView);
        this.presenter = presenter;
    }

    @Override // androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        int headerCount;
        super.onInitializeAccessibilityNodeInfo(host, info);
        NavigationMenuPresenter menuPresenter = this.presenter.adapter.presenter;
        // Example: a header with children and three type-0 items out of five gives 4 rows; an
        // empty header gives 3.
        if (menuPresenter.headerLayout.getChildCount() == 0) {
            headerCount = 0;
        } else {
            headerCount = 1;
        }
        for (int i = 0; i < menuPresenter.adapter.items.size(); i++) {
            int viewType = menuPresenter.adapter.getItemViewType(i);
            if (viewType == 0) {
                headerCount++;
            }
        }
        AccessibilityNodeInfo.CollectionInfo collectionInfo = AccessibilityNodeInfo.CollectionInfo.obtain(headerCount, 0, false);
        // mInfo is the wrapped platform node info, so the collection info is set on it directly.
        info.mInfo.setCollectionInfo(collectionInfo);
    }
}
