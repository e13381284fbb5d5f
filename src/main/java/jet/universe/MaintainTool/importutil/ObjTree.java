package jet.universe.MaintainTool.importutil;

import guitools.tree.SimpleTreeNode;
import guitools.tree.Tree;

import java.util.Hashtable;
import java.util.Vector;

import jet.universe.JetUDBTreeNode;
import jet.universe.JetUDatabase;
import jet.universe.JetUQueriable;
import jet.universe.JetUUniverse;

/**
 * The objects of a source catalog whose names clash with a target catalog's, under one root a
 * kind; they are invalid until the person renames (to a name free in both catalogs), replaces or
 * skips them. The kinds are numbered in the order of KINDS. The decisions are kept in ObjNode's
 * cross references: those of tables, procedures, file queries, data sources and queries in the
 * queries' ones, the others' in the fields' ones.
 */
public class ObjTree extends Tree{
  private static final String[] KINDS = {"Tables", "Table fields", "Procedures", "Procedure fields",
    "File queries", "File query fields", "User data sources", "User data source fields", "Parameters",
    "Formulas", "Summaries", "Queries", "Where portions", "Hierarchical data sources",
    "Hierarchical data source fields"};
  /** by kind: the vector given to the kind's initClass, kept to the objects that still clash */
  private Vector[] objs = new Vector[KINDS.length];
  /** by kind: the nodes */
  Vector[] nodes = new Vector[KINDS.length];
  /** the nodes replaced or skipped, which keep their clashing names */
  private Vector resolved = new Vector();

  public ObjTree(JetUUniverse source, JetUUniverse target){
    super(null, null);
    Vector[] c = new Vector[KINDS.length];
    for(int i=0; i<KINDS.length; i++){
      c[i] = new Vector();
      nodes[i] = new Vector();
    }
    JetUDatabase db = source.getDatabase();
    addClashes(c, 0, db.getConnection().getTables(), target);
    addClashes(c, 2, db.getConnection().getProcedures(), target);
    addClashes(c, 4, db.getConnection().getFileQueries(), target);
    addClashes(c, 6, db.getDataSources(), target);
    addClashes(c, 8, db.getParameters(), target);
    addClashes(c, 9, db.getFormulas(), target);
    addClashes(c, 10, db.getSummaries(), target);
    addClashes(c, 11, db.getQueries(), target);
    addClashes(c, 12, db.getWherePortions(), target);
    addClashes(c, 13, db.getHierDataSources(), target);
    ObjNode.renamedFlds = new Hashtable();
    ObjNode.renamedQries = new Hashtable();
    ObjNode.replacedFlds = new Hashtable();
    ObjNode.replacedQries = new Hashtable();
    ObjNode.skipedFlds = new Hashtable();
    ObjNode.skipedQries = new Hashtable();
    ObjNode.setTree(this);
    ObjNode.initClass(source, target, new Object[]{new Vector[]{c[0], c[1]}, new Vector[]{c[2], c[3]},
      new Vector[]{c[4], c[5]}, new Vector[]{c[6], c[7]}, c[8], c[9], c[10], c[11], c[12],
      new Vector[]{c[13], c[14]}});
    int n = 0;
    for(int i=0; i<KINDS.length; i++){
      if(nodes[i].size() > 0){
        SimpleTreeNode root = new SimpleTreeNode(null, KINDS[i]);
        root.AddSubNodes(nodes[i]);
        for(int j=0; j<nodes[i].size(); j++){
          ((ObjNode)nodes[i].elementAt(j)).setParent(root);
        }
        insertRootNode(root, n++);
        expand(root);
      }
    }
  }

  /**
   * adds the objects whose names the target has to c[kind], and the fields of such names of each
   * object but a query to c[kind + 1]
   */
  private static void addClashes(Vector[] c, int kind, Vector v, JetUUniverse target){
    for(int i=0; i<v.size(); i++){
      JetUDBTreeNode o = (JetUDBTreeNode)v.elementAt(i);
      if(target.getResourceByName(o.getResourceName()) != null){
        c[kind].addElement(o);
      }
      if(o instanceof JetUQueriable && kind != 11){
        addClashes(c, kind + 1, ((JetUQueriable)o).getFields(), target);
      }
    }
  }

  /** adds the node of one of the objects v of the kind, valid when its name no longer clashes */
  void addNode(int kind, Vector v, ObjNode node){
    objs[kind] = v;
    node.bValid = node.isTextValid(node.getText());
    nodes[kind].addElement(node);
  }

  /** re-checks the names of the kind's nodes, but those replaced or skipped */
  void updateValidation(int kind){
    for(int i=0; i<nodes[kind].size(); i++){
      ObjNode node = (ObjNode)nodes[kind].elementAt(i);
      if(!resolved.contains(node)){
        node.updateValidate(objs[kind]);
      }
    }
  }

  /**
   * renames the node's object when the name is free in both catalogs, carrying the new name into
   * the source catalog; false leaves the node as it was
   */
  boolean rename(ObjNode node, String name){
    if(!node.isTextValid(name)){
      return false;
    }
    node.setText(name);
    (node.obj instanceof JetUQueriable ? ObjNode.renamedQries : ObjNode.renamedFlds).put(node.oldName, name);
    resolved.removeElement(node);
    decided(node);
    return true;
  }

  /** has the node's object replace the target's one of its kind and name; false when it has none */
  boolean replace(ObjNode node){
    if(!node.canReplace()){
      return false;
    }
    node.replace();
    (node.obj instanceof JetUQueriable ? ObjNode.replacedQries : ObjNode.replacedFlds).put(node.oldName, node.getTarget().getResourceName());
    resolved.addElement(node);
    decided(node);
    return true;
  }

  /** leaves the node's object out of the import */
  void skip(ObjNode node){
    node.skip();
    (node.obj instanceof JetUQueriable ? ObjNode.skipedQries : ObjNode.skipedFlds).put(node.oldName, node.getText());
    resolved.addElement(node);
    decided(node);
  }

  /** the node's object no longer clashes */
  private void decided(ObjNode node){
    for(int i=0; i<KINDS.length; i++){
      if(objs[i] != null){
        objs[i].removeElement(node.obj);
      }
    }
    textChanged(node);
  }
}
