/*
 * Callback contract whose only method, execute, takes no arguments and returns nothing.
 */
package unnamed;

public interface ExecutableTask {

    void execute();
}
