package jet.universe.MaintainTool.importutil;

import guitools.Painter;
import guitools.UIResource;
import guitools.tree.TreeNode;

import java.awt.Color;
import java.awt.Image;
import java.util.Hashtable;
import java.util.Vector;

import jet.universe.JetUDBTreeNode;
import jet.universe.JetUField;
import jet.universe.JetUFileQuery;
import jet.universe.JetUFormula;
import jet.universe.JetUHDSField;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUParameter;
import jet.universe.JetUProcedure;
import jet.universe.JetUQueriable;
import jet.universe.JetUQuery;
import jet.universe.JetUSummary;
import jet.universe.JetUUniverse;
import jet.universe.JetUUserDataSource;
import jet.universe.JetUWherePortion;
import jet.universe.UniverseUtil;

/** base node of Obj Tree, this class implements basic functions for Obj Tree node. */
abstract class ObjNode implements TreeNode{
  /** a cross reference from old resource name to new resource name for field*/
  public static Hashtable renamedFlds = null;
  /** a cross reference from old resource name to new resource name for query*/
  public static Hashtable renamedQries = null;
  /** a cross reference from old resource name(source) to new resource name(target) for field*/
  public static Hashtable replacedFlds = null;
  /** a cross reference from old resource name(source) to new resource name(target) for query*/
  public static Hashtable replacedQries = null;
  /** used to store all skipped field*/
  public static Hashtable skipedFlds = null;
  /** used to store all skipped query*/
  public static Hashtable skipedQries = null;
  /** source universe*/
  protected static JetUUniverse sUnv  = null;
  /** target universe*/
  protected static JetUUniverse tUnv  = null;

  protected static Image imgInvalid = UnvImpResource.getImage("UnvImp_InvalidObj");
  static ObjTree objTree;
  
  /**
   * Returns the index of the specified subnode item in this node's subnode item list.
   */
  public int indexOfSubNode(TreeNode subnode){
    return subnodes == null ? -1: subnodes.indexOf(subnode);
  }
  
  /** return whether the tree node is invalid */
  boolean isInvalid(){
    return !bValid;
  }
  
  /** tree node's valid status */
  protected boolean bValid = true;
  
  /** return the original obj related with this node, not the constructed one.*/
  public JetUDBTreeNode obj;
  
  /** store old resource name. */
  protected String oldName = null;
  
  /** replace all old resource name with new resource name in all formulas. */
  protected void updateFormulas(String old){
    Vector v = sUnv.getDatabase().getFormulas();
    int n = v==null ? 0: v.size();
    if (n > 0){
      JetUFormula[] formulas = new JetUFormula[n];
      v.copyInto(formulas);
      UniverseUtil.replaceMappedName(formulas, old, getText());
      objTree.updateValidation(9);
    }
  }
  
  /** replace all old resource name with new resource name in all summaries. */
  protected void updateSummaries(String old){
    Vector v = sUnv.getDatabase().getSummaries();
    int n = v==null ? 0: v.size();
    if (n > 0){
      JetUFormula[] summaries = new JetUFormula[n];
      v.copyInto(summaries);
      UniverseUtil.replaceMappedName(summaries, old, getText());
      objTree.updateValidation(10);
    }
  }
  
  /** replace all old resource name with new resource name in all wherePortions. */
  protected void updateFldInWherePortions(String old){
    Vector v = sUnv.getDatabase().getWherePortions();
    int n = v==null ? 0: v.size();
    if (n > 0){
      JetUWherePortion[] wherePortions = new JetUWherePortion[n];
      v.copyInto(wherePortions);
      UniverseUtil.replaceMappingName(wherePortions, old, getText());
      objTree.updateValidation(12);
    }
  }
  
  /** replace all old resource name with new resource name in all queries. */
  protected void updateFldInQueries(String old){
    Vector v = sUnv.getDatabase().getQueries();
    int n = v==null ? 0: v.size();
    if (n > 0){
      String newName = getText();
      for(int i=0; i<n; i++){
        ((JetUQuery)v.elementAt(i)).replaceFldName(old, newName);
      }
      objTree.updateValidation(11);
    }
  }
  
  /** replace all old resource name with new resource name in all queries. */
  protected void updateRefQueries(String old){
    Vector v = sUnv.getDatabase().getQueries();
    int n = v==null ? 0: v.size();
    for(int i=0; i<n; i++){
      ((JetUQuery)v.elementAt(i)).replaceTabName(old, getText());
    }
    objTree.updateValidation(11);
  }
  
  /** set the tree used to validate changes */
   static void setTree(ObjTree tree){
    objTree = tree;
  }
  
  /** set valid to true */
  public void replace(){
    bValid = true;
  }
  
  /** do nothing here */
  public void deleted(){}
  
  /** return color for normal text */
  public Color getFontColor(){
    return UIResource.getColor("Text Color");
  }
  
  /** all unv objects is visible */
  public boolean isVisible(){
    return true;
  }

  /** no objects is editable */
  public boolean isEditable(){
    return false;
  }
  
  /** compare two nodes, return their resource name compare result*/
  public int compare(TreeNode node1, TreeNode node2){
    return node1.getText().toUpperCase().compareTo(node2.getText().toUpperCase());
  }
  
  /** create a unique resource name for node */
  String createUniqueName(){
    String oldResourceName = obj.getResourceName();
    int nIndex = 0;
    while (!isTextValid(oldResourceName + nIndex)){
      nIndex++;
    }
    return oldResourceName + nIndex;
  }
  
  /** return image for current node. */
  public Image getImage(){
    return bValid ? this.image : this.imgInvalidObj;
  }
  
  void setImage(Image i){
    image = i;
    imgInvalidObj = Painter.mergeImage(image, imgInvalid);
  }
  
  /** indicate if we need sort node after insert, default is true */
  public boolean needSort(){
    return true;
  }
  
  public boolean isSelectable(){
    return true;
  }
  
  /** do nothing here */
  public void refreshSubNodes(){    
  }
  
  /** return parent node of current node */
  public TreeNode getParent(){
    return parent;
  }
  
  /** return whether or not the given text is valid*/
  public abstract boolean isTextValid(String text);
  
  /** default subnode list*/
  protected Vector subnodes;
  /** default image of node*/
  protected Image image;
  /** default invalid image of node*/
  protected Image imgInvalidObj;
  /** default parent of node. */
  protected TreeNode parent;
  
  ObjNode(JetUDBTreeNode tnode, Image img){
    obj = tnode;
    setImage(img);
    oldName = tnode.getResourceName();
  }
  
  /** return the target obj of node, impl by extending object */
  abstract JetUDBTreeNode getTarget();
  
  /** set parent node of current node */
  void setParent(TreeNode parent){
    this.parent = parent;
  }

  /**
   * Returns the subnode item of this node at the specified index.
   */
  public TreeNode getSubNode(int index){
    if(subnodes == null || index < 0 || index >= subnodes.size())
      return null;
    else
      return (TreeNode)subnodes.elementAt(index);
  }

  /** return all subnodes */
  public Vector getSubNodes(){
    return subnodes;
  }
  
  /** return subnode item count */
  public int numberOfSubNodes(){
    return subnodes == null ? 0 : subnodes.size();
  }
  
  /** replace text of node, set bValid to true */
  public void setText(String txt){
    obj.setResourceName(txt);
    bValid = true;
  }

  /** return resource name of obj in node, extending object can new it. */
  public String getText(){
    return obj.getResourceName();
  }

  /** replace as the same to skip. */
  public void skip() {
    bValid = true;
  }
  
  /** whether the node has replace action */
  public boolean canReplace(){
    boolean bReplace = false;
    String resourceName = obj.getResourceName();
    if (obj instanceof JetUQueriable){
      if (obj instanceof JetUQuery){
        if (tUnv.GetQueryByResourceName(resourceName) instanceof JetUQuery){
          bReplace = true;
        }
      }else if (obj instanceof JetUUserDataSource){
        if (tUnv.getDatabase().getDataSourceByResourceName(resourceName) instanceof JetUUserDataSource){
          bReplace = true;
        }
      }else if (obj instanceof JetUHierDataSource){
        if (tUnv.getDatabase().getHierDataSourceByResourceName(resourceName) instanceof JetUHierDataSource){
          bReplace = true;
        }
      }else if (obj instanceof JetUFileQuery){
        if (tUnv.getDatabase().getConnection().GetFileQueryByResourceName(resourceName) instanceof JetUFileQuery){
          bReplace = true;
        }
      }else if (obj instanceof JetUProcedure){
        if (tUnv.getDatabase().getConnection().getProcedureByResourceName(resourceName) instanceof JetUProcedure){
          bReplace = true;
        }
      }
    }else if (obj instanceof JetUSummary){
      if (tUnv.getResourceByName(resourceName) instanceof JetUSummary){
        bReplace = true;
      }
    }else if (obj instanceof JetUFormula){
      if (tUnv.getResourceByName(resourceName) instanceof JetUFormula && !(tUnv.getResourceByName(resourceName) instanceof JetUSummary)){
        bReplace = true;
      }
    }else if (obj instanceof JetUParameter){
      if (tUnv.getResourceByName(resourceName) instanceof JetUParameter){
        bReplace = true;
      }
    }else if (obj instanceof JetUField){
      if (tUnv.getResourceByName(resourceName) instanceof JetUField){
        bReplace = true;
      }
    }else if (obj instanceof JetUHDSField){
      if (tUnv.getResourceByName(resourceName) instanceof JetUHDSField){
        bReplace = true;
      }
    }
    return bReplace;
  }
  
  /**dynamic update related nodes' icon*/
  protected void updateValidate(Vector vector){
    if (bValid != isTextValid(getText())) {
      bValid = !bValid;
      if (bValid) {
        vector.removeElement(obj);
      }
      else if (!vector.contains(obj)) {
        vector.addElement(obj);
      }
      objTree.textChanged(this);
    }
  }

  public static void initClass(JetUUniverse source, JetUUniverse target, Object[] v){
    sUnv = source; tUnv = target;
    TabNode.initClass(((Vector[])v[0])[0]);
    TabFldNode.initClass(((Vector[])v[0])[1]);
    ProcNode.initClass(((Vector[])v[1])[0]);
    ProcFldNode.initClass(((Vector[])v[1])[1]);
    FileQryNode.initClass(((Vector[])v[2])[0]);
    FileQryFldNode.initClass(((Vector[])v[2])[1]);
    UserDsNode.initClass(((Vector[])v[3])[0]);
    UserDsFldNode.initClass(((Vector[])v[3])[1]);
    HierDsNode.initClass(((Vector[])v[9])[0]);
    HierDsFldNode.initClass(((Vector[])v[9])[1]);
    ParamNode.initClass((Vector)v[4]);
    FormulaNode.initClass((Vector)v[5]);
    SummaryNode.initClass((Vector)v[6]);
    QueryNode.initClass((Vector)v[7]);
    WherePortionNode.initClass((Vector)v[8]);
  }
}
