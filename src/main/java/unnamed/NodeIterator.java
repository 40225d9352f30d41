/*
 * Walks a NodeList from its head along next links, yielding NodeEntry objects. As a
 * NodeRemovalListener, it keeps its place when the entry it stands on is removed. atStart makes
 * the following next() return the head; otherwise next() advances from current.
 */
package unnamed;

import java.util.Iterator;

public final class NodeIterator
    implements Iterator, NodeRemovalListener
{

    public boolean atStart;
    public NodeEntry current;
    public final NodeList source;

    public NodeIterator(NodeList arraylist)
    {
        source = arraylist;
        atStart = true;
    }

    @Override
    public final boolean hasNext()
    {
        if (atStart)
        {
            return source.head != null;
        }
        NodeEntry entry = current;
        // Past the start, a null current, meaning iteration walked off the end, ends the
        // iteration.
        return entry != null && entry.next != null;
    }

    @Override
    public final Object next()
    {
        if (atStart)
        {
            atStart = false;
            current = source.head;
        } else
        {
            NodeEntry entry = current;
            NodeEntry entry2 = null;
            if (entry != null)
            {
                entry2 = entry.next;
            }
            // After the last entry, current becomes null, and later calls keep returning null
            // instead of throwing.
            current = entry2;
        }
        return current;
    }

    @Override
    public final void removeNode(NodeEntry entry)
    {
        if (entry == current)
        {
            // Stepping back to the previous entry lets next() resume from there; with no previous
            // entry, atStart makes next() restart at head.
            current = current.previous;
            boolean flag;
            if (current == null)
            {
                flag = true;
            } else
            {
                flag = false;
            }
            atStart = flag;
        }
    }
}
