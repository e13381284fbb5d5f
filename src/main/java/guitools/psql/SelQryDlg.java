/*
 * Lets the user choose which other queries are unioned with a PSQL query. The constructor copies
 * the query's current unions into a local list and builds the dialog from a resource layout, with
 * a tree of compatible queries and a list of unions, then shows it. Add and Remove edit only the
 * local list, kept index for index in step with the list items, while updateButtons enables each
 * button from the current selections. OK replaces query.vUnion with the local list; Cancel
 * discards it and calls setNotModified on psql.
 */
package guitools.psql;

import guistreamutil.JEditorDialog;
import guistreamutil.JGUIReg;

import guitools.CompHolder;
import guitools.DefaultButton;
import guitools.UIResource;
import guitools.WhiteBoard;
import guitools.list.SingleColList;
import guitools.list.SingleColListActionListener;
import guitools.list.SingleColListItem;
import guitools.tree.SimpleTreeNode;
import guitools.tree.Tree;
import guitools.tree.TreeActionListener;
import guitools.tree.TreeNode;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import jet.JResource;
import jet.universe.JetUQuery;
import jet.universe.JetUUniverse;
import jet.universe.psql.RptPsqlQuery;
import jet.util.IntKeyHashtable;
import jet.util.UnionVerifier;

import toolkit.db.PsqlQuery;
import toolkit.db.PsqlUnion;

public class SelQryDlg
    extends JEditorDialog
    implements ActionListener
{

    private JetUUniverse universe;

    private SingleColList unionList;

    private DefaultButton addButton;

    private DefaultButton removeButton;

    private Button okButton;

    private Tree queryTree;

    private Button cancelButton;

    private Vector unions;

    private PsqlQuery query = null;

    private PSQL psql;

    public SelQryDlg(PSQL psql)
    {
        // Working copies let Add and Remove change unions freely; query.vUnion is replaced only
        // when OK is pressed.
        this.psql = psql;
        query = psql.getPsqlQuery();
        unions = new Vector();
        for(int i = 0; i < query.vUnion.size(); i++)
        {
            unions.addElement(getCopy((PsqlUnion)query.vUnion.elementAt(i)));
        }

        universe = JetUUniverse.GetCurrentUniverse();
        initComponents();
        addExitListener();
        center();
        setVisible(true);
    }

    public Vector getValidQueries()
    {
        IntKeyHashtable columnTypes = UnionVerifier.getQueryInfo(query);
        Vector queries = ((RptPsqlQuery)query).getDatabase().getQueries();
        String mappingName = query.getMappingName();
        // Walks from the last index down, so removing element i never shifts one still to be
        // checked. With size 3 it tests 2, 1, 0, then --i gives -1 and the loop stops. An empty
        // list returns at once.
        int i = queries.size();
        do
        {
            if(--i < 0)
                break;
            if(!UnionVerifier.verify(columnTypes, mappingName, (JetUQuery)queries.elementAt(i)))
                queries.removeElementAt(i);
        } while(true);
        return queries;
    }

    private void initComponents()
    {
        JGUIReg reg = JResource.readComponent(getClass(), "SelQryDlg", null);
        Dialog dialog = (Dialog)reg.getRootComponent();
        // The title becomes the layout's title, a space, then the mapping name.
        dialog.setTitle((new StringBuffer(String.valueOf(dialog.getTitle()))).append(' ').append(query.getMappingName()).toString());
        dialog.setBounds(0, 0, 600, 300);
        setDialog(dialog);
        setUIResource();
        addButton = (DefaultButton)reg.getComponent("btnAdd");
        addButton.setImage(JResource.getImage("AddButton"));
        // Both edit buttons start disabled until updateButtons sees a selection.
        addButton.setEnabled(false);
        addButton.addActionListener(this);
        removeButton = (DefaultButton)reg.getComponent("btnRemove");
        removeButton.setImage(JResource.getImage("RemoveButton"));
        removeButton.setEnabled(false);
        removeButton.addActionListener(this);
        okButton = (Button)reg.getComponent("btnOK");
        okButton.addActionListener(this);
        cancelButton = (Button)reg.getComponent("btnCancel");
        cancelButton.addActionListener(this);
        WhiteBoard note = (WhiteBoard)reg.getComponent("iconNote");
        note.setImage(JResource.getImage("Note"));
        Vector queries = getValidQueries();
        int cnt = queries.size();
        Image icon = JResource.getImage("Query");
        SimpleTreeNode root = new SimpleTreeNode(icon, "Queries");
        // One leaf per compatible query, labelled with its resource name. With none, the root
        // itself is hidden.
        if(cnt != 0)
        {
            Vector nodes = new Vector(cnt);
            for(int i = 0; i < cnt; i++)
                nodes.addElement(new SimpleTreeNode(icon, ((JetUQuery)queries.elementAt(i)).getResourceName()));

            root.AddSubNodes(nodes);
        } else
        {
            root.setVisible(false);
        }
        queryTree = new Tree(null, null);
        queryTree.addActionListener(new TreeActionListener() {

            public void currentChanged(Tree tree, TreeNode prevNode, TreeNode curNode)
            {
            }

            // A selection change in either the tree or the union list re-runs updateButtons.
            public void selectionChanged(Tree tree)
            {
                updateButtons();
            }

            public void textChanged(Tree tree, TreeNode node, String oldText)
            {
            }

            public void nodesRemoved(Tree tree, Vector nodes)
            {
            }
        }
);
        queryTree.insertRootNode(root, 0);
        Component c = queryTree.createView(false, false);
        queryTree.expand(root);
        c.setBackground(UIResource.getColor("Window Background"));
        CompHolder ch = (CompHolder)reg.getComponent("queryHolder");
        ch.add(c);
        unionList = new SingleColList(false) {

            // Runs when the list becomes displayable, so getFont can return the font inherited
            // from its container.
            public void addNotify()
            {
                super.addNotify();
                setItemHeight(UnionListItem.itemHeight(getFont()));
            }
        }
;
        unionList.addActionListener(new SingleColListActionListener() {

            public void currentChanged(SingleColList list, SingleColListItem oItem, SingleColListItem nItem)
            {
            }

            public void selectionChanged(SingleColList list)
            {
                updateButtons();
            }
        }
);
        int cntUnion = unions.size();
        Vector items = new Vector(cntUnion);
        // Items are built in unions order, so item index i pairs with unions element i.
        for(int i = 0; i < cntUnion; i++)
            items.add(new UnionListItem(psql, unions.elementAt(i)));

        unionList.addItems(items);
        ch = (CompHolder)reg.getComponent("unionHolder");
        ch.add(unionList);
    }

    void updateButtons()
    {
        TreeNode curNode = queryTree.getFirstSelNode();
        // Only a node without children counts as a query; selecting the root while it has children
        // leaves Add disabled.
        if(curNode != null && curNode.numberOfSubNodes() == 0)
        {
            String qryMap = curNode.getText();
            boolean canAdd = true;
            int i = 0;
            // Add stays enabled only while no existing union already names this query. The loop
            // stops at the first match, and an empty unions list leaves canAdd true.
            do
            {
                if(!canAdd || i >= unions.size())
                    break;
                // With unions naming Q1 and Q2 and Q2 selected, i=0 keeps canAdd true, i=1 sets it
                // false, and the next pass breaks.
                canAdd = !qryMap.equals(((PsqlUnion)unions.elementAt(i)).getUnionQuery());
                i++;
            } while(true);
            addButton.setEnabled(canAdd);
        } else
        {
            addButton.setEnabled(false);
        }
        SingleColListItem curItem = unionList.getFirstSelItem();
        if(curItem != null)
        {
            removeButton.setEnabled(true);
        } else
        {
            removeButton.setEnabled(false);
        }
    }

    public void actionPerformed(ActionEvent e)
    {
        Object src = e.getSource();
        if(src == addButton)
        {
            // The new union takes the text of the tree's current node and starts with union-all
            // off. The closing updateButtons call then disables Add, because that query is now in
            // unions.
            PsqlUnion pu = new PsqlUnion(queryTree.getCurrent().getText(), false);
            unions.addElement(pu);
            unionList.addItem(new UnionListItem(psql, pu));
            psql.setModified();
        } else
        if(src == removeButton)
        {
            SingleColListItem curItem = unionList.getFirstSelItem();
            // The index is read before delItem removes the item, and the same index is then
            // removed from unions to keep both lists aligned.
            int index = unionList.getItemIndex(curItem);
            unionList.delItem(curItem, true);
            unions.removeElementAt(index);
            psql.setModified();
        } else
        if(src == cancelButton)
        {
            // query.vUnion is left as it was, so the working copies are dropped.
            psql.setNotModified();
            dispose();
        } else
        if(src == okButton)
        {
            // The dialog's own vector becomes the query's union list.
            query.vUnion = unions;
            dispose();
        }
        // Runs after every action, even after dispose, to match the buttons to the new state.
        updateButtons();
    }

    /**
     * Only the union query name and the union-all flag carry over into the fresh PsqlUnion.
     */
    public PsqlUnion getCopy(PsqlUnion pu)
    {
        PsqlUnion copy = new PsqlUnion();
        copy.setUnionQuery(pu.getUnionQuery());
        copy.setUnionAll(pu.isUnionAll());
        return copy;
    }

}
