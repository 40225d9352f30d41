/*
 * Plain mutable holder with old and new exit and enter fields of two androidx.fragment.app types,
 * plus pop and overlap flags; it has no logic.
 */
package unnamed;

public final class FragmentTransitionState {
    public androidx.fragment.app.u93c5u828eu54c4u981bu8378u63dcu61fb oldExit;

    public androidx.fragment.app.u9543u6ad8u68b8u8ef0u6dd8u7855u8f0eu8696u5970u66e0u666b oldEnter;

    public androidx.fragment.app.u93c5u828eu54c4u981bu8378u63dcu61fb newExit;

    public androidx.fragment.app.u9543u6ad8u68b8u8ef0u6dd8u7855u8f0eu8696u5970u66e0u666b newEnter;

    public boolean isPop;

    public boolean overlap;

    public FragmentTransitionState() {
    }
}
