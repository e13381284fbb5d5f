package jet.universe.MaintainTool.importutil;

import java.util.Vector;

import jet.universe.JetUDBTreeNode;

/**
 * A field of a procedure of the source catalog whose name clashes; a rename is carried into the
 * source's formulas, summaries, where portions and queries.
 */
class ProcFldNode extends FieldNode{
  /** adds a node for each of the clashing objects of this kind to the tree */
  static void initClass(Vector v){
    for(int i=0; i<v.size(); i++){
      objTree.addNode(3, v, new ProcFldNode((JetUDBTreeNode)v.elementAt(i)));
    }
  }

  ProcFldNode(JetUDBTreeNode tnode){
    super(tnode, UnvImpResource.getImage("UnvImp_Field"));
  }
}
