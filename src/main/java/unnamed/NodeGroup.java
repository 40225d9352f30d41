/*
 * A NodeBase that holds up to three objects, each paired with a list, plus the BindingHost that
 * receives them. bindAll passes every non-null object with its list to the host in primary,
 * secondary, tertiary order, giving null as the third argument and ignoring the visitor. accept
 * double-dispatches by handing this node to the visitor's visit method.
 */
package unnamed;

import java.util.ArrayList;

// 节点：携带主/次/三级对象及各自的列表
public final class NodeGroup extends NodeBase
{
    public final BindingHost sink;

    public final Object primary, secondary, tertiary;
    public final ArrayList primaryList, secondaryList, tertiaryList;

    public NodeGroup(BindingHost bindingHost, Object primary, ArrayList primaryList, Object secondary, ArrayList secondaryList,
               Object third, ArrayList tertiaryList)
    {
        this.sink = bindingHost;
        this.primary = primary;
        this.primaryList = primaryList;
        this.secondary = secondary;
        this.secondaryList = secondaryList;
        this.tertiary = third;
        this.tertiaryList = tertiaryList;
    }

    // 把非空的主/次/三级对象连同其列表交给 sink 绑定
    @Override
    public final void bindAll(NodeVisitor visitor)
    {
        BindingHost bindingHost = sink;
        Object primary = this.primary;
        // A null object skips its whole pair, even when its list is non-null.
        if(primary != null)
            bindingHost.bind(primary, primaryList, null);
        Object secondary = this.secondary;
        if(secondary != null)
            bindingHost.bind(secondary, secondaryList, null);
        Object tertiary = this.tertiary;
        if(tertiary != null)
            bindingHost.bind(tertiary, tertiaryList, null);
    }

    @Override
    public final void accept(NodeVisitor visitor)
    {
        visitor.visit(this);
    }

}
