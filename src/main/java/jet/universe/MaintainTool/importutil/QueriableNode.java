package jet.universe.MaintainTool.importutil;

import java.awt.Image;

import jet.universe.JetUDBTreeNode;

/**
 * A table, procedure, file query, data source or query whose name clashes; a rename is carried into
 * the source's queries that use it.
 */
abstract class QueriableNode extends ClashNode{
  QueriableNode(JetUDBTreeNode tnode, Image img){
    super(tnode, img);
  }

  /** rename, then refer to the new name where the old one was referred to */
  public void setText(String txt){
    String old = getText();
    super.setText(txt);
    updateRefQueries(old);
  }
}
