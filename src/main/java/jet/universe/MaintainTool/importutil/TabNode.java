package jet.universe.MaintainTool.importutil;

import java.util.Vector;

import jet.universe.JetUDBTreeNode;

/**
 * A table of the source catalog whose name clashes; a rename is carried into the source's queries that
 * use it.
 */
class TabNode extends QueriableNode{
  /** adds a node for each of the clashing objects of this kind to the tree */
  static void initClass(Vector v){
    for(int i=0; i<v.size(); i++){
      objTree.addNode(0, v, new TabNode((JetUDBTreeNode)v.elementAt(i)));
    }
  }

  TabNode(JetUDBTreeNode tnode){
    super(tnode, UnvImpResource.getImage("UnvImp_Table"));
  }
}
