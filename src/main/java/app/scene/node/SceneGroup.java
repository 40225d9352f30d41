/*
 * A scene node that holds child nodes and pushes its absolute position down to them. Offsets,
 * render context and clearing are forwarded to each child. updateChildren recurses except into
 * StaticNode children, and updateAll also walks nested groups.
 */
package app.scene.node;

import java.util.ArrayList;

import app.scene.RenderContext;

public class SceneGroup extends SceneNode {

    public ArrayList<SceneNode> children = new ArrayList<>();

    @Override
    public void setOffset(int dx, int dy) {
        // Children receive base plus offset, e.g. base (10, 20) with offset (5, 5) gives (15, 25).
        offsetX = dx; offsetY = dy;
        int count = children.size();
        for (int i = 0; i < count; i++) {
            // 将当前节点的绝对空间传给子节点 (raw 坐标 + 父节点偏移)
            children.get(i).setOffset(baseX + offsetX, baseY + offsetY);
        }
    }

    @Override
    public void updateChildren() {
        // 缓存当前的基准坐标
        cachedX = baseX; 
        cachedY = baseY;
        if (children == null) return;
        int count = children.size();
        for (int i = 0; i < count; i++) {
            SceneNode child = children.get(i);
            // 向下传递当前的绝对空间基点
            child.setOffset(cachedX + offsetX, cachedY + offsetY);
            
            // StaticNode 不再递归更新
            if (!(child instanceof StaticNode)) {
                child.updateChildren();
            }
        }
    }

    public void updateAll() {
        updateChildren(); // 优先更新自身子节点，把 cachedX 传下去
        if (children == null) return;
        int count = children.size();
        for (int i = 0; i < count; i++) {
            SceneNode child = children.get(i);
            // Only SceneGroup children recurse here; their update also runs earlier through
            // updateChildren unless they are StaticNode.
            if (child instanceof SceneGroup) {
                ((SceneGroup) child).updateAll();
            }
        }
    }

    @Override
    public void clear() {
        children.clear();
        // Children are removed first, then the inherited clear runs.
        super.clear();
    }

    @Override
    public void applyContext(RenderContext rc) {
        super.applyContext(rc);
        int count = children.size();
        for (int i = 0; i < count; i++) {
            children.get(i).applyContext(rc);
        }
    }
}
