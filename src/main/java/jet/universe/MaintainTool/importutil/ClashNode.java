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

  public boolean isTextValid(String text){
    return ObjTree.isNameFree(obj, text);
  }
}
