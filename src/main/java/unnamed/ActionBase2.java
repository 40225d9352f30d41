package unnamed;

/**
 * 动作基类——可执行动作的抽象基类，子类实现 {@link #execute()}。
 */
public abstract class ActionBase2 {
    /**
     * 执行动作，由子类实现具体行为。
     */
    public abstract void execute();
}
