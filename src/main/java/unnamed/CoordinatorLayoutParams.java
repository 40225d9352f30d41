/*
 * Per-child CoordinatorLayout settings: gravity, anchor, inset and dodge values, plus an optional
 * behavior. Only the XML constructor reads attributes. It resolves the behavior class name, builds
 * the behavior through a constructor cached per thread in CoordinatorLayout.sConstructors, and
 * then tells the behavior it is attached. The other constructors keep only what the superclass
 * copies and reset the rest to defaults.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

final public class CoordinatorLayoutParams extends ViewGroup.MarginLayoutParams {

    public int gravity;
    public int insetEdge;
    public int dodgeGravity;
    public boolean hasBehavior;
    public boolean isTopDodge;
    public boolean isBottomDodge;
    public int anchorId;
    public CoordinatorBehavior behavior;
    public int keyline;
    public int insetGravity;
    public int dodgeInsetEdge;
    public final Rect insetsRect;
    public int anchorY;
    public boolean isDodging;
    public View anchorView;
    public View dodgeView;

    public CoordinatorLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        hasBehavior = false;
        gravity = 0;
        insetEdge = 0;
        dodgeGravity = -1;
        anchorId = -1;
        insetGravity = 0;
        dodgeInsetEdge = 0;
        insetsRect = new Rect();
        // Values are read by position in LayoutAttrs.coordinatorLayoutParams, so these indexes
        // must follow that array's order; index 3 holds the behavior class name.
        TypedArray a = context.obtainStyledAttributes(attrs, LayoutAttrs.coordinatorLayoutParams);
        this.gravity = a.getInteger(0, 0);
        this.anchorId = a.getResourceId(1, -1);
        this.insetEdge = a.getInteger(2, 0);
        this.dodgeGravity = a.getInteger(6, -1);
        this.insetGravity = a.getInt(5, 0);
        this.dodgeInsetEdge = a.getInt(4, 0);
        // hasBehavior is true whenever the attribute is present, even if it is empty, and in that
        // case behavior ends up null.
        this.hasBehavior = a.hasValue(3);
        if (this.hasBehavior) {
            String name = a.getString(3);
            CoordinatorBehavior parsed;
            // A non-empty name is resolved first. In app package com.example.app, ".MyBehavior"
            // becomes com.example.app.MyBehavior, "MyBehavior" gets the widget package prefix, and
            // a.b.C stays as it is.
            if (TextUtils.isEmpty(name)) {
                parsed = null;
            } else {
                // Relative names resolve against the app package, bare names against the widget package
                if (name.startsWith(".")) {
                    name = context.getPackageName() + name;
                } else if (name.indexOf('.') < 0) {
                    String widgetPackage = CoordinatorLayout.WIDGET_PACKAGE_NAME;
                    if (!TextUtils.isEmpty(widgetPackage)) {
                        name = widgetPackage + "." + name;
                    }
                }
                try {
                    // Constructors are cached by resolved name in a per-thread map created on
                    // first use, so the reflective lookup runs once per class per thread.
                    ThreadLocal constructors = CoordinatorLayout.sConstructors;
                    Map map = (Map) constructors.get();
                    if (map == null) {
                        map = new HashMap<>();
                        constructors.set(map);
                    }
                    Constructor constructor = (Constructor) map.get(name);
                    if (constructor == null) {
                        // Loading does not initialize the class. The class must have a public
                        // constructor taking CONSTRUCTOR_PARAMS, which is then called with context
                        // and attrs.
                        constructor = Class.forName(name, false, context.getClassLoader())
                                .getConstructor(CoordinatorLayout.CONSTRUCTOR_PARAMS);
                        constructor.setAccessible(true);
                        map.put(name, constructor);
                    }
                    parsed = (CoordinatorBehavior) constructor.newInstance(context, attrs);
                } catch (Exception e) {
                    throw new RuntimeException(StringUtils.concat("Could not inflate Behavior subclass ", name), e);
                }
            }
            this.behavior = parsed;
        }
        // The behavior is told it is attached only after the array is recycled and every field is
        // set.
        a.recycle();
        CoordinatorBehavior b = this.behavior;
        if (b != null) {
            b.onAttachedToLayoutParams(this);
        }
    }

    public CoordinatorLayoutParams() {
        // -2 is WRAP_CONTENT for both width and height.
        super(-2, -2);
        hasBehavior = false;
        gravity = 0;
        insetEdge = 0;
        dodgeGravity = -1;
        anchorId = -1;
        insetGravity = 0;
        dodgeInsetEdge = 0;
        insetsRect = new Rect();
    }

    /**
     * Only the margin and size values come from source; gravity, anchor, behavior and the other
     * fields here are reset, not copied.
     */
    public CoordinatorLayoutParams(CoordinatorLayoutParams source) {
        super(source);
        hasBehavior = false;
        gravity = 0;
        insetEdge = 0;
        dodgeGravity = -1;
        anchorId = -1;
        insetGravity = 0;
        dodgeInsetEdge = 0;
        insetsRect = new Rect();
    }

    public CoordinatorLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
        hasBehavior = false;
        gravity = 0;
        insetEdge = 0;
        dodgeGravity = -1;
        anchorId = -1;
        insetGravity = 0;
        dodgeInsetEdge = 0;
        insetsRect = new Rect();
    }

    public CoordinatorLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
        hasBehavior = false;
        gravity = 0;
        insetEdge = 0;
        dodgeGravity = -1;
        anchorId = -1;
        insetGravity = 0;
        dodgeInsetEdge = 0;
        insetsRect = new Rect();
    }

    /**
     * 判断边是否dodge
     */
    public final boolean isEdgeDodge(int 边) {
            // Edge code 0 reads isTopDodge, 1 reads isBottomDodge, and any other code answers
            // false.
            switch (边) {
                case 0:
                    return isTopDodge;
                case 1:
                    return isBottomDodge;
                default: return false;
            }
        }
    }
