package jet.universe.MaintainTool.importutil;

import java.util.Vector;

import jet.universe.JetUDBTreeNode;

/**
 * A parameter of the source catalog whose name clashes; a rename is carried into the source's
 * formulas, summaries and where portions.
 */
class ParamNode extends ClashNode{
  /** adds a node for each of the clashing objects of this kind to the tree */
  static void initClass(Vector v){
    for(int i=0; i<v.size(); i++){
      objTree.addNode(8, v, new ParamNode((JetUDBTreeNode)v.elementAt(i)));
    }
  }

  ParamNode(JetUDBTreeNode tnode){
    super(tnode, UnvImpResource.getImage("UnvImp_Parameter"));
  }

  /** rename, then refer to the new name where the old one was referred to */
  public void setText(String txt){
    String old = getText();
    super.setText(txt);
    updateFormulas(old);
    updateSummaries(old);
    updateFldInWherePortions(old);
  }
}
