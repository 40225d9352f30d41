/*
 * Holds one LoginDialog, created when the class is first loaded and then shared.
 */
package unnamed;

public abstract class SharedInstances
{
    public static final LoginDialog sharedLock = new LoginDialog();
}
