/*
 * Places one edge of an invisible layout node at the outermost matching edge of a set of
 * referenced nodes. update collects the tracked edge state of each counted reference into
 * referencedWidgets. computeExtreme then takes the smallest value for left or top, or the largest
 * for right or bottom, and gives it to both barrier edges on that axis. applyConstraints builds
 * the same relation as solver expressions instead. The side field selects the edge and must lie in
 * 0..3 for anything to happen.
 */
package unnamed;

import java.util.ArrayList;

public final class BarrierGroup extends LayoutNode {
   /**
    * Holds the AnchorState of each counted reference's edge on the barrier's side. update refills
    * it, computeExtreme reads it and reset empties it.
    */
   public ArrayList referencedWidgets;
   /**
    * Number of leading entries of references that are used; every loop reads indices 0 to
    * referenceCount-1.
    */
   public int referenceCount;
   /**
    * When true, each reference counts even if its isIncluded returns false.
    */
   public boolean includeAll;
   public LayoutNode[] references;
   /**
    * Edge the barrier tracks: 0 left, 1 right, 2 top, 3 bottom. Any other value makes update,
    * computeExtreme and applyConstraints do nothing beyond setup.
    */
   public int side;

   @Override // unnamed.LayoutNode
   public final boolean isIncluded() {
      return true;
   }

   @Override // unnamed.LayoutNode
   public final void update(int strength) {
      AnchorState referenceState;
      AnchorState barrierState;
      // Assumes a non-null parent is a LayoutContainer, since the cast fails otherwise. Nothing
      // happens without a parent, or unless the parent reports orientation 2.
      LayoutContainer containerNode = (LayoutContainer) this.parent;
      if (containerNode != null) {
         if (containerNode.hasOrientation(2)) {
            int side = this.side;
            LayoutAnchor left = this.left;
            LayoutAnchor right = this.right;
            LayoutAnchor top = this.top;
            LayoutAnchor bottom = this.bottom;
            if (side != 0) {
               if (side != 1) {
                  if (side != 2) {
                     if (side != 3) {
                        return;
                     }
                     barrierState = bottom.state;
                  } else {
                     barrierState = top.state;
                  }
               } else {
                  barrierState = right.state;
               }
            } else {
               barrierState = left.state;
            }
            // Marks the tracked edge's state with type 5 before any reference is wired to it.
            barrierState.type = 5;
            // The barrier positions only on its own axis, so the two edges on the other axis lose
            // any target.
            if (side == 0 || side == 1) {
               top.state.setTarget(null, 0.0f);
               bottom.state.setTarget(null, 0.0f);
            } else {
               left.state.setTarget(null, 0.0f);
               right.state.setTarget(null, 0.0f);
            }
            ArrayList references = this.referencedWidgets;
            // Rebuilt on every pass so references from an earlier pass do not linger.
            references.clear();
            for (int index = 0; index < this.referenceCount; index++) {
               LayoutNode referenceNode = this.references[index];
               if (this.includeAll || referenceNode.isIncluded()) {
                  int currentSide = this.side;
                  if (currentSide != 0) {
                     if (currentSide != 1) {
                        if (currentSide != 2) {
                           if (currentSide != 3) {
                              referenceState = null;
                           } else {
                              referenceState = referenceNode.bottom.state;
                           }
                        } else {
                           referenceState = referenceNode.top.state;
                        }
                     } else {
                        referenceState = referenceNode.right.state;
                     }
                  } else {
                     referenceState = referenceNode.left.state;
                  }
                  if (referenceState != null) {
                     references.add(referenceState);
                     // Each collected reference state gets the barrier's tracked state via
                     // setDependency. computeExtreme later reads these same states back from the
                     // list.
                     referenceState.setDependency(barrierState);
                  }
               }
            }
         }
      }
   }

   @Override // unnamed.LayoutNode
   public final void computeExtreme() {
      AnchorState state;
      // Start for the minimum search used by left and top. Right and bottom reset it to 0 below
      // and search for a maximum instead.
      float resolution = Float.MAX_VALUE;
      int side = this.side;
      LayoutAnchor left = this.left;
      LayoutAnchor right = this.right;
      LayoutAnchor top = this.top;
      LayoutAnchor bottom = this.bottom;
      if (side != 0) {
         if (side != 1) {
            if (side == 2) {
               state = top.state;
            } else if (side != 3) {
               return;
            } else {
               state = bottom.state;
               resolution = 0.0f;
            }
         } else {
            state = right.state;
            resolution = 0.0f;
         }
      } else {
         state = left.state;
      }
      ArrayList referenceStates = this.referencedWidgets;
      int len = referenceStates.size();
      AnchorState extremeTarget = null;
      for (int i = 0; i < len; i++) {
         AnchorState referenceState = (AnchorState) referenceStates.get(i);
         // every reference has to be resolved before the barrier can be
         if (referenceState.kind != 1) {
            // One reference that is not of kind 1 makes this call return without changing the
            // barrier's state.
            return;
         }
         int currentSide = this.side;
         // Right and bottom keep the largest value, left and top the smallest. Example for side 1
         // with values 40, 75, 60: resolution goes 0 -> 40 -> 75 and stays, and extremeTarget
         // comes from the 75 entry. The strict comparison keeps the first of equal values.
         if (currentSide != 0 && currentSide != 2) {
            float value = referenceState.value;
            if (value > resolution) {
               extremeTarget = referenceState.target;
               resolution = value;
            }
         } else {
            float value = referenceState.value;
            if (value < resolution) {
               extremeTarget = referenceState.target;
               resolution = value;
            }
         }
      }
      // With an empty list the target stays null and the value keeps its start: Float.MAX_VALUE
      // for left and top, 0 for right and bottom.
      state.target = extremeTarget;
      state.value = resolution;
      state.apply();
      // Gives the opposite edge the same target and value, so the barrier has zero extent on its
      // axis.
      switch (this.side) {
         case 0:
            right.state.setTarget(extremeTarget, resolution);
            return;
         case 1:
            left.state.setTarget(extremeTarget, resolution);
            return;
         case 2:
            bottom.state.setTarget(extremeTarget, resolution);
            return;
         case 3:
            top.state.setTarget(extremeTarget, resolution);
            return;
         default:
            return;
      }
   }

   @Override // unnamed.LayoutNode
   public final void reset() {
      // Dropping the collected states means computeExtreme finds none until update runs again.
      super.reset();
      this.referencedWidgets.clear();
   }

   @Override // unnamed.LayoutNode
   public final void applyConstraints(ConstraintSystem constraintSystem) {
      // Fills anchors in side order (0 left, 1 right, 2 top, 3 bottom), so anchors[side] below
      // picks the tracked edge.
      LayoutAnchor[] anchors = this.anchors;
      LayoutAnchor left = this.left;
      anchors[0] = left;
      LayoutAnchor top = this.top;
      anchors[2] = top;
      LayoutAnchor right = this.right;
      anchors[1] = right;
      LayoutAnchor bottom = this.bottom;
      anchors[3] = bottom;
      for (int i = 0; i < anchors.length; i++) {
         LayoutAnchor anchor = anchors[i];
         // Each of the four edges gets a solver variable before any expression refers to one.
         anchor.solverVariable = constraintSystem.createVariable(anchor);
      }
      int side = this.side;
      if (side >= 0 && side < 4) {
         LayoutAnchor singleAnchor = anchors[side];
         // look for a referenced widget whose dimension on the barrier's axis is of type 3
         boolean hasMatchConstraints = false;
         for (int i = 0; i < this.referenceCount; i++) {
            LayoutNode widget = this.references[i];
            if (this.includeAll || widget.isIncluded()) {
               int type = this.side;
               if ((type == 0 || type == 1) && widget.dimensionTypes[0] == 3
                     || (type == 2 || type == 3) && widget.dimensionTypes[1] == 3) {
                  hasMatchConstraints = true;
                  break;
               }
            }
         }
         int parentSide = this.side;
         // Dimension type 2 on the parent's matching axis cancels the flag. That is index 0 for
         // left or right and index 1 for top or bottom.
         if (parentSide != 0 && parentSide != 1 ? this.parent.dimensionTypes[1] == 2 : this.parent.dimensionTypes[0] == 2) {
            hasMatchConstraints = false;
         }
         for (int i = 0; i < this.referenceCount; i++) {
            LayoutNode referenceWidget = this.references[i];
            if (this.includeAll || referenceWidget.isIncluded()) {
               // A fresh variable for the reference's edge on the barrier's side replaces that
               // anchor's solverVariable.
               ConstraintVariable variable = constraintSystem.createVariable(referenceWidget.anchors[this.side]);
               LayoutAnchor[] barrierPoints = referenceWidget.anchors;
               int currentSide = this.side;
               barrierPoints[currentSide].solverVariable = variable;
               // Left and top use addAlternateTriple, right and bottom addTriple. Each relates the
               // barrier edge, the reference edge and a new slack with constant 0.
               if (currentSide == 0 || currentSide == 2) {
                  LinearExpression expression = constraintSystem.createExpression();
                  ConstraintVariable slack = constraintSystem.createSlack();
                  slack.index = 0;
                  expression.addAlternateTriple(singleAnchor.solverVariable, variable, slack, 0);
                  if (hasMatchConstraints) {
                     int constant = (int) (expression.system.getValue(slack) * (-1.0f));
                     expression.system.setConstant(constraintSystem.getVariable(1), constant);
                  }
                  constraintSystem.addExpression(expression);
               } else {
                  LinearExpression expression = constraintSystem.createExpression();
                  ConstraintVariable slack = constraintSystem.createSlack();
                  slack.index = 0;
                  expression.addTriple(singleAnchor.solverVariable, variable, slack, 0);
                  if (hasMatchConstraints) {
                     int constant = (int) (expression.system.getValue(slack) * (-1.0f));
                     expression.system.setConstant(constraintSystem.getVariable(1), constant);
                  }
                  constraintSystem.addExpression(expression);
               }
            }
         }
         // Binds the opposite edge to the tracked one with code 6. Without match constraints, one
         // barrier edge is also linked to a parent edge with code 5: left to parent right for side
         // 0, left to parent left for side 1, top to parent bottom for side 2, top to parent top
         // for side 3.
         switch (this.side) {
            case 0:
               constraintSystem.addConstraint(right.solverVariable, left.solverVariable, 0, 6);
               if (!hasMatchConstraints) {
                  constraintSystem.addConstraint(left.solverVariable, this.parent.right.solverVariable, 0, 5);
               }
               return;
            case 1:
               constraintSystem.addConstraint(left.solverVariable, right.solverVariable, 0, 6);
               if (!hasMatchConstraints) {
                  constraintSystem.addConstraint(left.solverVariable, this.parent.left.solverVariable, 0, 5);
               }
               return;
            case 2:
               constraintSystem.addConstraint(bottom.solverVariable, top.solverVariable, 0, 6);
               if (!hasMatchConstraints) {
                  constraintSystem.addConstraint(top.solverVariable, this.parent.bottom.solverVariable, 0, 5);
               }
               return;
            case 3:
               constraintSystem.addConstraint(top.solverVariable, bottom.solverVariable, 0, 6);
               if (!hasMatchConstraints) {
                  constraintSystem.addConstraint(top.solverVariable, this.parent.top.solverVariable, 0, 5);
               }
               return;
            default:
               return;
         }
      }
   }
}
