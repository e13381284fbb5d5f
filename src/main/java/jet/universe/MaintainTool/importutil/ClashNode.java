package jet.universe.MaintainTool.importutil;

import java.awt.Image;

import jet.universe.JetUDBTreeNode;

/**
 * An object of the source catalog whose name clashes with one of the target's or of the other
 * imported objects.
 */
abstract class ClashNode extends ObjNode{
  ClashNode(JetUDBTreeNode tnode, Image img){
    super(tnode, img);
  }

  /** the target's object of the same name */
  JetUDBTreeNode getTarget(){
    return tUnv.getResourceByName(getText());
  }

  /** whether the name is not blank, no object of the target has it, and none of the source but obj */
  public boolean isTextValid(String text){
    JetUDBTreeNode s = sUnv.getResourceByName(text);
    return text.trim().length() > 0 && tUnv.getResourceByName(text) == null && (s == null || s == obj);
  }
}
