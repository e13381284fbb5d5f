package jet.universe.MaintainTool.importutil;

import java.util.Vector;

import jet.universe.JetUDBTreeNode;

/**
 * A where portion of the source catalog whose name clashes; nothing refers to it by name.
 */
class WherePortionNode extends ClashNode{
  /** adds a node for each of the clashing objects of this kind to the tree */
  static void initClass(Vector v){
    for(int i=0; i<v.size(); i++){
      objTree.addNode(12, v, new WherePortionNode((JetUDBTreeNode)v.elementAt(i)));
    }
  }

  WherePortionNode(JetUDBTreeNode tnode){
    super(tnode, UnvImpResource.getImage("UnvImp_WherePortion"));
  }
}
