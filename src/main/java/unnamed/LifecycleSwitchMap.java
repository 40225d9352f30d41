/*
 * Maps each Lifecycle.Event ordinal to a case number, from 1 for ON_CREATE to 7 for ON_ANY, so
 * that a switch over events can index this array.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleSwitchMap {
    /**
     * The array is sized from the enum at runtime, so every ordinal of the linked library fits.
     */
    public static final int[] $SwitchMap$unnamed$LifecycleEvent = new int[Lifecycle.Event.values().length];

    static {
        // Each entry has its own try, so a constant missing from the enum leaves only its slot at
        // zero, and zero matches no case.
        try {
            $SwitchMap$unnamed$LifecycleEvent[Lifecycle.Event.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$unnamed$LifecycleEvent[Lifecycle.Event.ON_START.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$unnamed$LifecycleEvent[Lifecycle.Event.ON_RESUME.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            $SwitchMap$unnamed$LifecycleEvent[Lifecycle.Event.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            $SwitchMap$unnamed$LifecycleEvent[Lifecycle.Event.ON_STOP.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            $SwitchMap$unnamed$LifecycleEvent[Lifecycle.Event.ON_DESTROY.ordinal()] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            $SwitchMap$unnamed$LifecycleEvent[Lifecycle.Event.ON_ANY.ordinal()] = 7;
        } catch (NoSuchFieldError unused7) {
        }
    }
}
