/*
 * Links representation models into a tree in which each node has one parent and a set of children,
 * and setParent keeps both ends of every link in step. The constructor that takes a node splices
 * the new node in directly below it, and the new node takes over all of that node's former
 * children. insertAsParent and insertAsChild also splice nodes in through setParent. Each node
 * also carries a step flag.
 */
package dravezo.zen.representation;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class ChainedRepresentationModel extends DiagrammaticRepresentationModel {

    protected ChainedRepresentationModel parent;
    protected Set children = new HashSet();

    protected boolean pIsStep = false;
    
    public ChainedRepresentationModel() {}

    /**
     * Example: if p has children a and b, then afterwards a and b are children of this node, p's
     * only child is this node, and this node's parent is p. The second add of this node to p's set
     * from setParent has no effect, because the set is a HashSet.
     */
    public ChainedRepresentationModel(ChainedRepresentationModel p) {
        if( p != null ) {
            // iterate over a copy: setParent removes each child from p's set
            for( Iterator itr = new HashSet(p.getChildren()).iterator(); itr.hasNext(); ) {
                ChainedRepresentationModel n = (ChainedRepresentationModel) itr.next();
                n.setParent(this);
            }
            p.setChildren(new HashSet());
            p.addChild(this);
        }
        setParent(p);
    }

    public Set getChildren () { return children; }

    public void setChildren (Set children) {
        this.children = children;
    }

    /**
     * Only adds to the set and leaves the child's parent field unchanged, so setParent is the way
     * to keep both sides consistent.
     */
    public void addChild(DiagrammaticRepresentationModel child) {
        children.add(child);
    }

    public ChainedRepresentationModel getParent() {
        return parent;
    }

    /**
     * The node leaves its old parent's set before it joins the new one, so it never sits in two
     * parents' sets. Passing null leaves it a root.
     */
    public void setParent(ChainedRepresentationModel parent) {
        if( this.parent != null ) {
            this.parent.getChildren().remove(this);
        }

        this.parent = parent;

        if( this.parent != null ) {
            this.parent.addChild(this);
        }
    }

    /**
     * Places insertMe between this node and its current parent: insertMe takes the old parent
     * (null makes it a root), then this node becomes insertMe's child.
     */
    public void insertAsParent(ChainedRepresentationModel insertMe) {
        insertMe.setParent(parent);
        setParent(insertMe);
    }

    public void insertAsChild(ChainedRepresentationModel insertMe) {
        insertMe.setParent(this);
    }

    public void setIsStep(boolean isStep) { pIsStep = isStep; }
    public boolean getIsStep() { return pIsStep; }
}
