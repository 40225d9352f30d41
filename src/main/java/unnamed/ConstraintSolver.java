/*
 * Gathers a closed set of linked layout nodes and works out each node's position from its anchors.
 * collectNodes starts at a node and follows barrier references and anchor targets, using the
 * visited flag so that each node is added once. solveNode positions a node's horizontal, centre-Y
 * and vertical anchor targets before the node itself, and marks each finished node as positioned.
 * addToSet sorts nodes into a horizontal or a vertical set by index. The other list fields are
 * only created here, and the second constructor marks the solver as solved from the start.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class ConstraintSolver {
    public boolean solved = false;
    public final int[] indices = {-1, -1};
    public final ArrayList rootNodes = new ArrayList<>();
    public final ArrayList leafNodes = new ArrayList<>();
    public final HashSet horizontalSet = new HashSet<>();
    public final HashSet verticalSet = new HashSet<>();
    public final ArrayList orderedNodes = new ArrayList<>();
    public final ArrayList pendingNodes = new ArrayList<>();
    public final List inputNodes;

    public ConstraintSolver(List list) {
        this.inputNodes = list;
    }

    // Adds the node once, then, unless it is skipped, every node it references or is anchored to (except its parent).
    public static void collectNodes(ArrayList list, LayoutNode node) {
        // This method never clears the visited flag, so a node left marked from an earlier walk is
        // skipped entirely.
        if (!node.visited) {
            list.add(node);
            node.visited = true;
            // A skipped node is still added to the list, but its references and anchor targets are
            // not followed.
            if (!node.isSkipped()) {
                if (node instanceof BarrierGroup) {
                    BarrierGroup group = (BarrierGroup) node;
                    int count = group.referenceCount;
                    for (int i = 0; i < count; i++) {
                        collectNodes(list, group.references[i]);
                    }
                }
                LayoutAnchor[] anchors = node.anchors;
                for (LayoutAnchor anchor : anchors) {
                    LayoutAnchor target = anchor.target;
                    if (target != null) {
                        LayoutNode parent = node.parent;
                        LayoutNode targetNode = target.node;
                        // Anchors that point to the parent are not followed, so the walk stays
                        // among the parent's children and does not climb up.
                        if (targetNode != parent) {
                            collectNodes(list, targetNode);
                        }
                    }
                }
            }
        }
    }

    // Resolves the node's position from its anchors, resolving the anchored nodes first.
    public static void solveNode(LayoutNode node) {
        int anchorDist;
        // Only positioned is set in this method, and it is checked before each recursive call,
        // which stops a shared target from being solved twice.
        if (!node.needsSolve || node.isSkipped()) {
            return;
        }
        int offsetHorizon = 0;
        LayoutAnchor left = node.leftAnchor;
        // The left anchor is used when it has a target; otherwise the right anchor is used. If
        // neither has a target, offsetHorizon stays 0.
        boolean horizontalMode = left.target != null;
        LayoutAnchor directionAnchor = horizontalMode ? left : node.rightAnchor;
        LayoutAnchor pivot = directionAnchor.target;
        if (pivot != null) {
            if (!pivot.node.positioned) {
                solveNode(pivot.node);
            }
            int type = pivot.type;
            // Type 4 gives the target's far edge (posX plus width), type 2 gives its posX, and any
            // other type leaves 0.
            if (type == 4) {
                offsetHorizon = pivot.node.posX + pivot.node.getWidth();
            } else if (type == 2) {
                offsetHorizon = pivot.node.posX;
            }
        }
        if (horizontalMode) {
            // Example: a left anchor to a type-4 target at posX 10 with width 50 gives an
            // offsetHorizon of 60. With a margin of 8, anchorDist is 52.
            anchorDist = offsetHorizon - left.getMargin();
        } else {
            // In right mode the right margin and the node's own width are added to the offset.
            anchorDist = offsetHorizon + node.rightAnchor.getMargin() + node.getWidth();
        }
        // posX is chosen so that width reproduces getWidth(). With anchorDist 52 and a width of
        // 20, posX is 32 and width comes out as 20, before the minWidth clamp.
        node.posX = anchorDist - node.getWidth();
        node.width = anchorDist - node.posX;
        if (node.width < node.minWidth) {
            node.width = node.minWidth;
        }
        // A centre-Y target takes priority over the top and bottom anchors. The method returns
        // here, so those anchors are never read.
        if (node.centerYAnchor.target != null) {
            LayoutAnchor centerYRef = node.centerYAnchor.target;
            if (!centerYRef.node.positioned) {
                solveNode(centerYRef.node);
            }
            // Example: a target with posY 100 and centerOffset 15, and a node with centerOffset
            // 10, gives 105, so setPosition receives 105 and 105 plus the height.
            int yCenterOffset = (centerYRef.node.posY + centerYRef.node.centerOffset) - node.centerOffset;
            node.setPosition(yCenterOffset, yCenterOffset + node.height);
            node.positioned = true;
            return;
        }
        boolean verticalMode = node.topAnchor.target != null;
        LayoutAnchor anchor = verticalMode ? node.topAnchor : node.bottomAnchor;
        // Without a matching vertical target the horizontal result is kept as the base.
        int verticalHeight = anchorDist;
        if (anchor.target != null) {
            LayoutAnchor relAnchor = anchor.target;
            if (!relAnchor.node.positioned) {
                solveNode(relAnchor.node);
            }
            // Type 5 gives the target's posY plus its height, type 3 gives its posY, and any other
            // type keeps the horizontal base.
            if (relAnchor.type == 5) {
                verticalHeight = relAnchor.node.posY + relAnchor.node.getHeight();
            } else if (relAnchor.type == 3) {
                verticalHeight = relAnchor.node.posY;
            }
        }
        // This follows the horizontal rule: top mode subtracts the top margin, and bottom mode
        // adds the bottom margin and the height.
        int anchorPos = verticalMode ? verticalHeight - node.topAnchor.getMargin() : verticalHeight + node.bottomAnchor.getMargin() + node.getHeight();
        node.setPosition(anchorPos - node.getHeight(), anchorPos);
        node.positioned = true;
    }

    /**
     * Index 0 adds to the horizontal set and 1 to the vertical set. Other values are ignored, and
     * because both are hash sets a repeated node is stored once.
     */
    public final void addToSet(LayoutNode node, int i) {
        if (i == 0) {
            this.horizontalSet.add(node);
        } else if (i == 1) {
            this.verticalSet.add(node);
        }
    }

    public ConstraintSolver(ArrayList arrayList) {
        this.inputNodes = arrayList;
        this.solved = true;
    }
}
