/*
 * Adapts a FragmentActivity to the FragmentHost and ItemSource contracts, passing view lookup,
 * lifecycle, view-model store and back-press dispatcher calls straight to the wrapped activity.
 * Its one piece of logic starts an activity for a fragment, packing the fragment's index into the
 * request code first.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.Lifecycle;

public final class FragmentHostAdapter extends ActivityHostBase implements FragmentHost, ItemSource {
    public FragmentHostAdapter(FragmentActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public final FragmentActivity activity;

    @Override
    public final OnBackPressedDispatcher getItemHolder() {
        return activity.getOnBackPressedDispatcher();
    }

    @Override
    public final View findViewById(int id) {
        return activity.findViewById(id);
    }

    @Override
    public final Lifecycle getLifecycle() {
        return activity.getLifecycle();
    }

    @Override
    public final ViewModelStore getViewModelStore() {
        return activity.getViewModelStore();
    }

    @Override
    public final void startActivityForResult(Fragment fragment, Intent intent, int requestCode, Bundle options) {
        // The flag stays true only while the start call runs; finally resets it even when that
        // call throws.
        activity.O〇888O = true;
        try {
            // A request code of -1 is passed through unpacked, so no fragment index is attached.
            if (requestCode == -1) {
                ActivityStarter.startActivityForResult(activity, intent, -1, options);
                return;
            }
            FragmentActivity.O0oo0O0(requestCode);
            // 高 16 位存放 Fragment 的请求序号，低 16 位存放原请求码
            int requestIndex = (activity.納雙薬缆繜賡(fragment) + 1 << 16) + (requestCode & 65535);
            // Shift binds looser than +, so the index plus one is shifted: index 2 with code 5
            // gives (3 << 16) + 5 = 196613.
            ActivityStarter.startActivityForResult(activity, intent, requestIndex, options);
        } finally {
            activity.O〇888O = false;
        }
    }

    @Override
    public final boolean isDecorViewAttached() {
        Window window = activity.getWindow();
        return (window != null && window.peekDecorView() != null);
    }
}
