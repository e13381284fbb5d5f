package jet.universe.MaintainTool.importutil;

import java.awt.Image;
import java.util.Vector;

import jet.universe.JetUDBTreeNode;

/**
 * A formula of the source catalog whose name clashes; a rename is carried into the source's formulas
 * and summaries.
 */
class FormulaNode extends ClashNode{
  /** adds a node for each of the clashing objects of this kind to the tree */
  static void initClass(Vector v){
    for(int i=0; i<v.size(); i++){
      objTree.addNode(9, v, new FormulaNode((JetUDBTreeNode)v.elementAt(i)));
    }
  }

  FormulaNode(JetUDBTreeNode tnode){
    this(tnode, UnvImpResource.getImage("UnvImp_Formula"));
  }

  FormulaNode(JetUDBTreeNode tnode, Image img){
    super(tnode, img);
  }

  /** rename, then refer to the new name where the old one was referred to */
  public void setText(String txt){
    String old = getText();
    super.setText(txt);
    updateFormulas(old);
    updateSummaries(old);
  }
}
