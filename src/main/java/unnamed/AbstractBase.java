package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * Adds no members. Subclasses get ViewModel through this abstract class.
 */
public abstract class AbstractBase extends ViewModel {
}
