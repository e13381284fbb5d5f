package jet.universe.MaintainTool.importutil;

import java.util.Vector;

import jet.universe.JetUDBTreeNode;

/**
 * A field of a file query of the source catalog whose name clashes; a rename is carried into the
 * source's formulas, summaries, where portions and queries.
 */
class FileQryFldNode extends FieldNode{
  /** adds a node for each of the clashing objects of this kind to the tree */
  static void initClass(Vector v){
    for(int i=0; i<v.size(); i++){
      objTree.addNode(5, v, new FileQryFldNode((JetUDBTreeNode)v.elementAt(i)));
    }
  }

  FileQryFldNode(JetUDBTreeNode tnode){
    super(tnode, UnvImpResource.getImage("UnvImp_Field"));
  }
}
