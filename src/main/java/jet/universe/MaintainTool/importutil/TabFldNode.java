package jet.universe.MaintainTool.importutil;

import java.util.Vector;

import jet.universe.JetUDBTreeNode;

/**
 * A field of a table of the source catalog whose name clashes; a rename is carried into the source's
 * formulas, summaries, where portions and queries.
 */
class TabFldNode extends FieldNode{
  /** adds a node for each of the clashing objects of this kind to the tree */
  static void initClass(Vector v){
    for(int i=0; i<v.size(); i++){
      objTree.addNode(1, v, new TabFldNode((JetUDBTreeNode)v.elementAt(i)));
    }
  }

  TabFldNode(JetUDBTreeNode tnode){
    super(tnode, UnvImpResource.getImage("UnvImp_Field"));
  }
}
