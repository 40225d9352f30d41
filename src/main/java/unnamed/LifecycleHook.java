package unnamed;

import androidx.lifecycle.Lifecycle;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime retention so the hook can be read by reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface LifecycleHook {
    /**
     * The lifecycle event the annotated method reacts to.
     */
    Lifecycle.Event value();
}
