/*
 * Completes shared-element setup for a fragment transition when run. It resolves the named views
 * into a map through a static fragment helper and collects them into sharedViews. Then, when a
 * shared-element value is present, it hands the names and views to TransitionHelper and sets the
 * epicenter from a chosen view.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;

public final class FragmentTransitionRunnable implements Runnable {
    public final TransitionHelper impl;
    public final ArrayMapStore namedViews;
    public final Object sharedValue;
    public final SharedElementSource sharedSource;
    public final ArrayList sharedViews;
    public final View rootView;
    public final androidx.fragment.app.u93c5u828eu54c4u981bu8378u63dcu61fb enterTransition;
    public final androidx.fragment.app.u93c5u828eu54c4u981bu8378u63dcu61fb exitTransition;
    public final boolean isPop;
    public final ArrayList sharedNames;
    public final Object transitionObject;
    public final Rect epicenter;

    /**
     * Stores references only; sharedViews is the caller's list and grows in place when run()
     * executes.
     */
    public FragmentTransitionRunnable(TransitionHelper impl, ArrayMapStore arrayMapStore, Object sharedValue, SharedElementSource sharedElementSource, ArrayList arrayList, View view, androidx.fragment.app.u93c5u828eu54c4u981bu8378u63dcu61fb enterTransition, androidx.fragment.app.u93c5u828eu54c4u981bu8378u63dcu61fb exitTransition, boolean isPop, ArrayList sharedNames, Object transitionObject, Rect rect) {
        this.impl = impl;
        this.namedViews = arrayMapStore;
        this.sharedValue = sharedValue;
        this.sharedSource = sharedElementSource;
        this.sharedViews = arrayList;
        this.rootView = view;
        this.enterTransition = enterTransition;
        this.exitTransition = exitTransition;
        this.isPop = isPop;
        this.sharedNames = sharedNames;
        this.transitionObject = transitionObject;
        this.epicenter = rect;
    }

    @Override
    public void run() {
        TransitionHelper impl = this.impl;
        ArrayMapStore arrayMapStore = this.namedViews;
        ArrayMapStore resolveSharedElements = androidx.fragment.app.u3007Ou3007u3007u3007.aupg7e(arrayMapStore, this.sharedValue, this.sharedSource);
        // A null map leaves sharedViews untouched, and that null is still passed to the view
        // lookup below.
        if (resolveSharedElements != null) {
            this.sharedViews.addAll(resolveSharedElements.values());

            // The root view is appended after the resolved views, and only when the map is
            // non-null.
            this.sharedViews.add(this.rootView);
        }
        boolean isPop = this.isPop;
        // isPop picks which transition object is queried; the callback it returns is not used
        // here.
        if (isPop) {
            this.exitTransition.getEnterTransitionCallback();
        } else {
            this.enterTransition.getEnterTransitionCallback();
        }
        Object sharedValue = this.sharedValue;
        // With no shared-element value, nothing is prepared and no epicenter is set.
        if (sharedValue != null) {
            impl.prepareTransition(sharedValue, this.sharedNames, this.sharedViews);
            View findTargetView = androidx.fragment.app.u3007Ou3007u3007u3007.納雙薬缆繜賡(resolveSharedElements, this.sharedSource, this.transitionObject, isPop);
            // Only a view that was found is passed on, together with the Rect given at
            // construction.
            if (findTargetView != null) {
                TransitionHelper.setEpicenter(findTargetView, this.epicenter);
            }
        }
    }
}
