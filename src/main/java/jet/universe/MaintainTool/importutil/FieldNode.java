package jet.universe.MaintainTool.importutil;

import java.awt.Image;

import jet.universe.JetUDBTreeNode;

/**
 * A field whose name clashes; a rename is carried into the source's formulas, summaries, where
 * portions and queries.
 */
abstract class FieldNode extends ClashNode{
  FieldNode(JetUDBTreeNode tnode, Image img){
    super(tnode, img);
  }

  /** rename, then refer to the new name where the old one was referred to */
  public void setText(String txt){
    String old = getText();
    super.setText(txt);
    updateFormulas(old);
    updateSummaries(old);
    updateFldInWherePortions(old);
    updateFldInQueries(old);
  }
}
