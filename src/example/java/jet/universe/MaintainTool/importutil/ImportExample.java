/*
 * Builds a target and a source catalog whose objects share names, opens an ObjTree of the clashes
 * and lets the user resolve each one. The source repeats the target's Customers table, Total
 * formula, pCity parameter and CustomerList query. Its Orders procedure also has an Amount field,
 * while the target has a formula named Amount. The tree listener and the three buttons end by
 * calling show, which reports on the current node and rebuilds the description of the source from
 * scratch, so a rename is seen in the text as soon as it is made. The name field, status label and
 * text area are shared by all these handlers.
 */
package jet.universe.MaintainTool.importutil;

import guitools.tree.Tree;
import guitools.tree.TreeActionListener;
import guitools.tree.TreeNode;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import jet.universe.JetUDatabase;
import jet.universe.JetUField;
import jet.universe.JetUFormula;
import jet.universe.JetUParameter;
import jet.universe.JetUProcedure;
import jet.universe.JetUQuery;
import jet.universe.JetUSummary;
import jet.universe.JetUTable;
import jet.universe.JetUUniverse;
import jet.universe.JetUWherePortion;

import toolkit.db.PsqlColumn;
import toolkit.db.PsqlQuery;
import toolkit.db.PsqlSelColumn;
import toolkit.db.PsqlTable;

/**
 * Opens the tree of the objects of a source catalog whose names clash with a target catalog's,
 * both built here. Click an object, then Rename (to the name in the box, first the first free
 * one), Replace (only for an object of the same kind in the target) or Skip; the text below shows
 * the source's formulas, summaries, where portions and queries, which a rename updates. The
 * invalid mark is a blank placeholder image, so the line above the buttons tells whether the
 * object still clashes.
 */
public class ImportExample{
  /**
   * Adds one JetUField per name, in the given order.
   */
  static JetUTable table(String name, String[] fields){
    JetUTable t = new JetUTable(name);
    for(int i=0; i<fields.length; i++){
      t.addField(new JetUField(fields[i]));
    }
    return t;
  }

  /** a query selecting the table's columns, each mapped to the field of the same name */
  static JetUQuery query(String name, JetUTable table){
    // The PsqlTable carries the catalog table's name, and each column is that field's name in
    // upper case, mapped back to the field; e.g. Customers_ID becomes column CUSTOMERS_ID mapped
    // to Customers_ID.
    PsqlQuery q = new PsqlQuery();
    PsqlTable t = new PsqlTable("", "", table.getResourceName());
    q.getPsqlTablesVector().addElement(t);
    Vector fields = table.getFields();
    for(int i=0; i<fields.size(); i++){
      String field = ((JetUField)fields.elementAt(i)).getResourceName();
      PsqlColumn c = new PsqlColumn(t, field.toUpperCase(), 0, "", 0, 0, 0, 0, 0, field);
      t.getColumns().addElement(c);
      q.getSelColsVector().addElement(new PsqlSelColumn(c));
    }
    return new JetUQuery(name, q);
  }

  static JetUUniverse target(){
    JetUUniverse u = new JetUUniverse();
    JetUDatabase db = u.getDatabase();
    JetUTable customers = table("Customers", new String[]{"Customers_ID", "Customers_Name"});
    db.getConnection().addTable(customers);
    db.addFormula(new JetUFormula("Amount", "1"));
    // Total refers to a field with @, as the source's formulas and where portion do.
    db.addFormula(new JetUFormula("Total", "@Customers_ID + 1"));
    db.addParameter(new JetUParameter("pCity"));
    db.addQuery(query("CustomerList", customers));
    return u;
  }

  static JetUUniverse source(){
    JetUUniverse u = new JetUUniverse();
    JetUDatabase db = u.getDatabase();
    JetUTable customers = table("Customers", new String[]{"Customers_ID", "Customers_Phone"});
    db.getConnection().addTable(customers);
    JetUProcedure orders = new JetUProcedure("Orders");
    orders.addField(new JetUField("Amount"));
    db.getConnection().addProcedure(orders);
    db.addFormula(new JetUFormula("Total", "@Amount * 2"));
    db.addSummary(new JetUSummary("SumAmount", "Sum(@Amount)"));
    db.addParameter(new JetUParameter("pCity"));
    // The condition refers both to the procedure field and to the table field, so a rename of
    // either can show up here.
    db.addWherePortion(new JetUWherePortion("BigOrders", "@Amount > 100 and @Customers_ID > 0"));
    db.addQuery(query("CustomerList", customers));
    return u;
  }

  /** the source's formulas, summaries, where portions and queries (their tables and column mappings) */
  static String describe(JetUDatabase db){
    StringBuffer sb = new StringBuffer("Source catalog\n");
    Vector v = db.getFormulas();
    // Summaries are walked together with the formulas and cast to JetUFormula too, which holds
    // only if JetUSummary is a JetUFormula.
    v.addAll(db.getSummaries());
    for(int i=0; i<v.size(); i++){
      JetUFormula f = (JetUFormula)v.elementAt(i);
      sb.append(f.getResourceName()).append(" = ").append(f.getFormula()).append('\n');
    }
    v = db.getWherePortions();
    for(int i=0; i<v.size(); i++){
      JetUWherePortion w = (JetUWherePortion)v.elementAt(i);
      sb.append(w.getResourceName()).append(": where ").append(w.getCondition()).append('\n');
    }
    v = db.getQueries();
    for(int i=0; i<v.size(); i++){
      PsqlQuery q = ((JetUQuery)v.elementAt(i)).getPsqlQuery();
      // Gives a line such as: CustomerList: from Customers, columns mapped to Customers_ID
      // Customers_Phone.
      sb.append(((JetUQuery)v.elementAt(i)).getResourceName()).append(": from");
      for(int j=0; j<q.getPsqlTablesVector().size(); j++){
        sb.append(' ').append(((PsqlTable)q.getPsqlTablesVector().elementAt(j)).getName());
      }
      sb.append(", columns mapped to");
      for(int j=0; j<q.getSelColsVector().size(); j++){
        sb.append(' ').append(((PsqlSelColumn)q.getSelColsVector().elementAt(j)).getMappingName());
      }
      sb.append('\n');
    }
    return sb.toString();
  }

  public static void main(String[] args){
    final JetUUniverse source = source();
    final ObjTree tree = new ObjTree(source, target());
    final TextField name = new TextField(20);
    final Label status = new Label("Click an object.");
    final TextArea text = new TextArea(describe(source.getDatabase()), 8, 60);
    text.setEditable(false);
    tree.addActionListener(new TreeActionListener(){
      public void currentChanged(Tree t, TreeNode prevNode, TreeNode curNode){
        if(curNode instanceof ObjNode){
          ObjNode node = (ObjNode)curNode;
          // A clashing node proposes the first free name from createUniqueName; a resolved one
          // keeps its own text.
          name.setText(node.isInvalid() ? node.createUniqueName() : node.getText());
        }
        show(tree, status, text, source);
      }
      // The other listener methods are required by the interface and do nothing here.
      public void selectionChanged(Tree t){}
      public void textChanged(Tree t, TreeNode node, String oldText){}
      public void nodesRemoved(Tree t, Vector nodes){}
    });
    Button rename = new Button("Rename"), replace = new Button("Replace"), skip = new Button("Skip");
    rename.addActionListener(e -> {
      // With no ObjNode current, the && stops before rename and the else branch only refreshes;
      // when rename refuses, show is skipped so the taken message stays.
      if(tree.getCurrent() instanceof ObjNode && !tree.rename((ObjNode)tree.getCurrent(), name.getText())){
        status.setText(name.getText() + " is taken.");
      }else{
        show(tree, status, text, source);
      }
    });
    replace.addActionListener(e -> {
      // Same pattern: a false from replace keeps the explanation on screen instead of refreshing.
      if(tree.getCurrent() instanceof ObjNode && !tree.replace((ObjNode)tree.getCurrent())){
        status.setText("The target has no object of this kind and name to replace.");
      }else{
        show(tree, status, text, source);
      }
    });
    skip.addActionListener(e -> {
      if(tree.getCurrent() instanceof ObjNode){
        // Skip has no result to check, so the view is refreshed either way.
        tree.skip((ObjNode)tree.getCurrent());
      }
      show(tree, status, text, source);
    });
    Panel buttons = new Panel();
    buttons.add(name);
    buttons.add(rename);
    buttons.add(replace);
    buttons.add(skip);
    Panel south = new Panel(new BorderLayout());
    south.add(status, BorderLayout.NORTH);
    south.add(buttons, BorderLayout.CENTER);
    south.add(text, BorderLayout.SOUTH);
    final Frame frame = new Frame("Catalog import: name clashes");
    frame.add(tree.createView(false, false), BorderLayout.CENTER);
    frame.add(south, BorderLayout.SOUTH);
    frame.addWindowListener(new WindowAdapter(){
      public void windowClosing(WindowEvent e){
        frame.dispose();
        System.exit(0);
      }
    });
    frame.setSize(600, 560);
    frame.setVisible(true);
  }

  /** tells whether the current object still clashes, and shows the source catalog's texts */
  static void show(ObjTree tree, Label status, TextArea text, JetUUniverse source){
    // With no ObjNode current, the status label keeps its last text and only the source
    // description is rebuilt.
    if(tree.getCurrent() instanceof ObjNode){
      ObjNode node = (ObjNode)tree.getCurrent();
      // Three outcomes: a node no longer invalid reads resolved, an invalid but replaceable one
      // offers replacement, and otherwise it is a plain clash.
      status.setText(node.getText() + (!node.isInvalid() ? " is resolved." : node.canReplace()
        ? " clashes with the target catalog; it can replace the target's." : " clashes with the target catalog."));
    }
    text.setText(describe(source.getDatabase()));
  }
}
