package jet.universe.MaintainTool.importutil;

import java.util.Vector;

import jet.universe.JetUDBTreeNode;

/**
 * A summary of the source catalog whose name clashes; a rename is carried into the source's formulas
 * and summaries.
 */
class SummaryNode extends FormulaNode{
  /** adds a node for each of the clashing objects of this kind to the tree */
  static void initClass(Vector v){
    for(int i=0; i<v.size(); i++){
      objTree.addNode(10, v, new SummaryNode((JetUDBTreeNode)v.elementAt(i)));
    }
  }

  SummaryNode(JetUDBTreeNode tnode){
    super(tnode, UnvImpResource.getImage("UnvImp_Summary"));
  }
}
