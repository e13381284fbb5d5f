package jet.universe.MaintainTool.importutil;

import java.util.Vector;

import jet.universe.JetUDBTreeNode;

/**
 * A procedure of the source catalog whose name clashes; a rename is carried into the source's queries
 * that use it.
 */
class ProcNode extends QueriableNode{
  /** adds a node for each of the clashing objects of this kind to the tree */
  static void initClass(Vector v){
    for(int i=0; i<v.size(); i++){
      objTree.addNode(2, v, new ProcNode((JetUDBTreeNode)v.elementAt(i)));
    }
  }

  ProcNode(JetUDBTreeNode tnode){
    super(tnode, UnvImpResource.getImage("UnvImp_Procedure"));
  }
}
