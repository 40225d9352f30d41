/*
 * Adapts framework android.transition objects to an abstract transition helper that passes
 * transitions as plain Object; each override casts and delegates to Transition or TransitionSet.
 * The merge methods build TransitionSets from up to three possibly null transitions. The targeting
 * methods walk nested sets recursively to add, swap or remove target views on leaf transitions.
 * The listener methods attach helper listeners that carry the runnable, views or target lists
 * passed in.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class LollipopTransitionImpl extends u8660u8593u7f09u7983u56f9u7eb3u8cf2u69bbu7bfd {
    /**
     * Despite its name, returns true when q74 rejects any one of the target id, name or type
     * lists. The targeting methods below change a leaf only when this is false.
     */
    public static boolean hasNoTargets(Transition transition) {
        return !u8660u8593u7f09u7983u56f9u7eb3u8cf2u69bbu7bfd.q74(transition.getTargetIds()) || !u8660u8593u7f09u7983u56f9u7eb3u8cf2u69bbu7bfd.q74(transition.getTargetNames()) || !u8660u8593u7f09u7983u56f9u7eb3u8cf2u69bbu7bfd.q74(transition.getTargetTypes());
    }

    @Override
    public final Object I11I丨LiL(Object obj, Object obj2, Object obj3) {
        Transition transition = (Transition) obj;
        Transition transition2 = (Transition) obj2;
        Transition transition3 = (Transition) obj3;
        if (transition == null || transition2 == null) {
            transition = transition != null ? transition : transition2;
        } else {
            // Two present transitions become a sequential set (ordering 1), so the second starts
            // after the first ends. If one is null the other is used alone; if both are null the
            // result is null.
            transition = new TransitionSet().addTransition(transition).addTransition(transition2).setOrdering(1);
        }
        if (transition3 == null) {
            return transition;
        }
        // A third transition joins a new set with the default together ordering, so it runs
        // alongside the first two. If the first two are both null, the set holds only the third.
        TransitionSet transitionSet = new TransitionSet();
        if (transition != null) {
            transitionSet.addTransition(transition);
        }
        transitionSet.addTransition(transition3);
        return transitionSet;
    }

    @Override
    public final void O0oO0O〇(Object obj, ArrayList arrayList) {
        Transition transition = (Transition) obj;
        if (transition != null) {
            int i = 0;
            // Sets are walked recursively. A leaf gets every listed view as a target only if
            // hasNoTargets is false and q74 accepts its current target list.
            if (transition instanceof TransitionSet) {
                TransitionSet transitionSet = (TransitionSet) transition;
                int transitionCount = transitionSet.getTransitionCount();
                while (i < transitionCount) {
                    O0oO0O〇(transitionSet.getTransitionAt(i), arrayList);
                    i++;
                }
            } else if (!hasNoTargets(transition) && u8660u8593u7f09u7983u56f9u7eb3u8cf2u69bbu7bfd.q74(transition.getTargets())) {
                int size = arrayList.size();
                while (i < size) {
                    transition.addTarget((View) arrayList.get(i));
                    i++;
                }
            }
        }
    }

    @Override
    public final void O〇888O(Object obj, ArrayList arrayList, ArrayList arrayList2) {
        Transition transition = (Transition) obj;
        int i = 0;
        if (transition instanceof TransitionSet) {
            TransitionSet transitionSet = (TransitionSet) transition;
            int transitionCount = transitionSet.getTransitionCount();
            while (i < transitionCount) {
                O〇888O(transitionSet.getTransitionAt(i), arrayList, arrayList2);
                i++;
            }
        } else if (!hasNoTargets(transition)) {
            List<View> targets = transition.getTargets();
            // Only a leaf whose targets match the old list as a set of the same size is changed.
            // New views are added first, then old ones removed: targets [a,b] with old [b,a] and
            // new [c] end as [c]. A null new list just removes the old views.
            if (targets != null && targets.size() == arrayList.size() && targets.containsAll(arrayList)) {
                int size = arrayList2 == null ? 0 : arrayList2.size();
                while (i < size) {
                    transition.addTarget((View) arrayList2.get(i));
                    i++;
                }
                for (int size2 = arrayList.size() - 1; size2 >= 0; size2--) {
                    transition.removeTarget((View) arrayList.get(size2));
                }
            }
        }
    }

    @Override
    public final void aupg7e(ViewGroup viewGroup, Object obj) {
        TransitionManager.beginDelayedTransition(viewGroup, (Transition) obj);
    }

    @Override
    public final Object crgyv2sg(Object obj) {
        if (obj == null) {
            return null;
        }
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition((Transition) obj);
        return transitionSet;
    }

    @Override
    public final void jwv0h6rsh(View view, Object obj) {
        if (obj != null) {
            ((Transition) obj).removeTarget(view);
        }
    }

    @Override
    public final void lL1(Object obj, CallbackHolder callbackHolder, Runnable runnable) {
        ((Transition) obj).addListener(new TransitionDoneListener(runnable));
    }

    @Override
    public final Object lLI丨1(Object obj, Object obj2, Object obj3) {
        // Unlike I11I丨LiL, all three are grouped with the default together ordering. Null
        // arguments are skipped, so three nulls yield an empty set.
        TransitionSet transitionSet = new TransitionSet();
        if (obj != null) {
            transitionSet.addTransition((Transition) obj);
        }
        if (obj2 != null) {
            transitionSet.addTransition((Transition) obj2);
        }
        if (obj3 != null) {
            transitionSet.addTransition((Transition) obj3);
        }
        return transitionSet;
    }

    @Override
    public final void o〇O0O08(Object obj, ArrayList arrayList, ArrayList arrayList2) {
        Transition transition = (TransitionSet) obj;
        if (transition != null) {
            // The set's own target list is replaced directly, because O〇888O only edits the leaves
            // inside it.
            transition.getTargets().clear();
            transition.getTargets().addAll(arrayList2);
            O〇888O(transition, arrayList, arrayList2);
        }
    }

    @Override
    public final void ta8ug(Object obj, Rect rect) {
        if (obj != null) {
            ((Transition) obj).setEpicenterCallback(new EpicenterCallbackImpl(1, rect));
        }
    }

    @Override
    public final void zpe032ho25ro(View view, Object obj) {
        if (view != null) {
            Transition transition = (Transition) obj;
            Rect rect = new Rect();
            // The epicenter rectangle is filled once from the view, with kind 0. ta8ug instead
            // passes the caller's rectangle, with kind 1.
            u8660u8593u7f09u7983u56f9u7eb3u8cf2u69bbu7bfd.〇00o〇0(view, rect);
            transition.setEpicenterCallback(new EpicenterCallbackImpl(0, rect));
        }
    }

    @Override
    public final void 〇O〇〇〇(Object obj, View view, ArrayList arrayList) {
        ((Transition) obj).addListener(new ViewVisibilityListener(view, arrayList));
    }

    @Override
    public final void 〇oo0〇oOo(Object obj, Object obj2, ArrayList arrayList, Object obj3, ArrayList arrayList2, Object obj4, ArrayList arrayList3) {
        ((Transition) obj).addListener(new TransitionTargetsListener(this, obj2, arrayList, obj3, arrayList2, obj4, arrayList3));
    }

    @Override
    public final Object 納雙薬缆繜賡(Object obj) {
        if (obj != null) {
            return ((Transition) obj).clone();
        }
        return null;
    }

    @Override
    public final void 谝噼憌攋绘蛢捊棿傇贝覆兪(Object obj, View view, ArrayList arrayList) {
        Transition transition = (TransitionSet) obj;
        List targets = transition.getTargets();
        // The set's targets are rebuilt through l5456umcw for each listed view, plus view itself.
        // view is also appended to the caller's list, which is then added to every eligible leaf.
        targets.clear();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            u8660u8593u7f09u7983u56f9u7eb3u8cf2u69bbu7bfd.l5456umcw((View) arrayList.get(i), targets);
        }
        targets.add(view);
        arrayList.add(view);
        O0oO0O〇(transition, arrayList);
    }

    @Override
    public final boolean 鏅芎哄頛荸揜懻(Object obj) {
        return obj instanceof Transition;
    }

    @Override
    public final void 镃櫘梸軰淘硕輎蚖奰曠晫(View view, Object obj) {
        if (obj != null) {
            ((Transition) obj).addTarget(view);
        }
    }
}
