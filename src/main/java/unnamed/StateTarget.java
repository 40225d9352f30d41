/*
 * Contract for objects that expose, refresh and react to an int-array state set.
 */
package unnamed;

public interface StateTarget {
    void refreshState();       // 刷新状态
    boolean onStateChange(int[] stateSet);  // 状态变化回调
    int[] getState();          // 获取当前状态集
}
