/*
 * Plain mutable holder for a visitor, parent node, tag, view and text, with no behaviour of its
 * own.
 */
package unnamed;

import android.view.View;

public final class AnimationInfo {
    public NodeVisitor visitor;

    public ParentNode parent;

    public NodeTag tag;

    public View view;

    public String text;

    public AnimationInfo() {
    }
}
