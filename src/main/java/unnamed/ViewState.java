/*
 * Groups integer state fields with a host and kind; the two-argument constructor starts
 * resumeState and currentState at RESUMED, while the empty one leaves them null.
 */
package unnamed;

public final class ViewState {

  public int resultCode;

  public int dirtyFlag;

  public int loadState;

  public int flags;

  public int kind;

  public androidx.fragment.app.u93c5u828eu54c4u981bu8378u63dcu61fb host;

  public LifecycleState resumeState;

  public LifecycleState currentState;

  public ViewState(androidx.fragment.app.u93c5u828eu54c4u981bu8378u63dcu61fb host, int kind) {
    this.kind = kind;
    this.host = host;
    currentState = resumeState = LifecycleState.RESUMED;
  }

  public ViewState() {}
}
