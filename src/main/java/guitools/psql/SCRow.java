/*
 * Holds one condition line of an SCPanel: a left expression field, an operator combo, a right
 * expression field and a connector combo, with a '...' button beside each expression. The
 * constructor fills the controls from a saved four-string row or from defaults, wires the buttons
 * and combos to the owning SCPanel, and puts all six controls into scp.rowPanel. Focus events
 * record this row and its group as the panel's current ones and remember which expression was last
 * active. Any text change marks the panel modified. remove() takes the controls off the panel and
 * clearMem() drops every listener and reference, so remove must come first.
 */
package guitools.psql;

import guitools.PopComboBox;

import java.awt.Button;
import java.awt.TextField;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Vector;

import jet.JResource;
import jet.util.AwtTreeIterater;

/** SCPanel带有的一个行对象
 */
class SCRow implements FocusListener, TextListener, StatusListener {

    /**
     * Localized texts loaded once per class; msgScp1 to msgScp3 also become connector choices in
     * the static block.
     */
    static String msgScp0 = JResource.getMessage("PSQL_SCP_0");
    static String andOp = "AND";
    static String orOp = "OR";
    static String msgScp1 = JResource.getMessage("PSQL_SCP_1");
    static String msgScp2 = JResource.getMessage("PSQL_SCP_2");
    static String msgScp3 = JResource.getMessage("PSQL_SCP_3");
    static String msgScp7 = JResource.getMessage("PSQL_SCP_7");
    static String msgScp8 = JResource.getMessage("PSQL_SCP_8");

    //PSQL支持的运算符
    static Vector operators = new Vector();
    //PSQL支持的逻辑连接符
    static Vector connectors = new Vector();

    //表示'条件A'
    public TextField exp1 = new TextField();
    //表示'运算符'
    public PopComboBox op = new PopComboBox(operators);
    //表示'条件B'
    public TextField exp2 = new TextField();
    //表示'逻辑连接符'
    public PopComboBox more = new PopComboBox(connectors);
    //表示按钮'...',它是和条件A关联的
    public Button btn1 = new Button("...");
    //表示按钮'...',它是和条件B关联的
    public Button btn2 = new Button("...");
    //SCRow所在的SCPanel
    public SCPanel scp = null;
    //SCRow所在的SCGroup
    public SCGroup grp = null;
    /**
     * Stored and returned by getFixed/setFixed; nothing else here reads it.
     */
    public boolean fixed = false;
    /**
     * Both start true; setCharTypeColumn clears isFirst when part is 1 and isSecond when part is
     * 2.
     */
    public boolean isFirst = true;
    public boolean isSecond = true;
    public boolean isChar = false;
    static {
        // Shared by every row's op combo, so this order is the order of choices. Element 0, '=',
        // is a new row's default. The entries from '(+)=' on are outer-join spellings that use the
        // (+) marker or * on either side of the comparison.
        operators.addElement("=");
        operators.addElement(">");
        operators.addElement("<");
        operators.addElement("<=");
        operators.addElement(">=");
        operators.addElement("<>");
        operators.addElement("between");
        operators.addElement("exists");
        operators.addElement("in");
        operators.addElement("like");
        operators.addElement("sounds like");
        operators.addElement("not between");
        operators.addElement("not exists");
        operators.addElement("not in");
        operators.addElement("not like");
        operators.addElement("is null");
        operators.addElement("is not null");
        operators.addElement("");
        operators.addElement("(+)=");
        operators.addElement("(+)>");
        operators.addElement("(+)<");
        operators.addElement("(+)<=");
        operators.addElement("(+)>=");
        operators.addElement("(+)<>");
        operators.addElement("=(+)");
        operators.addElement(">(+)");
        operators.addElement("<(+)");
        operators.addElement("<=(+)");
        operators.addElement(">=(+)");
        operators.addElement("<>(+)");
        operators.addElement("*=");
        operators.addElement("*>");
        operators.addElement("*<");
        operators.addElement("*<=");
        operators.addElement("*>=");
        operators.addElement("*<>");
        operators.addElement("=*");
        operators.addElement(">*");
        operators.addElement("<*");
        operators.addElement("<=*");
        operators.addElement(">=*");
        operators.addElement("<>*");
        // Element 0, AND, is a new row's default connector.
        connectors.addElement(andOp);
        connectors.addElement(orOp);
        connectors.addElement("-");
        connectors.addElement(msgScp1);
        connectors.addElement(msgScp2);
        connectors.addElement("-");
        connectors.addElement(msgScp3);
    }

    //当前获得焦点的条件表达式
    public TextField currExp = exp1;

    //表示哪一个条件表达式获得焦点
    int part;

    public boolean getFixed() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    //构造器
    public SCRow(SCPanel scp, SCGroup grp, String[] row) {
        // A given row must hold at least four entries: left expression, operator, right
        // expression, connector. Without it the row starts with '=' and AND, the same values
        // clear() restores.
        this.scp = scp;
        this.grp = grp;
        if (row != null) {
            exp1.setText(row[0]);
            op.setText(row[1]);
            exp2.setText(row[2]);
            more.setText(row[3]);
        } else {
            op.setText((String) operators.elementAt(0));
            more.setText((String) connectors.elementAt(0));
        }
        // scp must be non-null: it becomes the listener for both buttons and both combo boxes, and
        // scp.rowPanel is read below.
        btn1.addActionListener(scp);
        btn2.addActionListener(scp);
        op.addSelChangedListener(scp);
        more.addSelChangedListener(scp);

        // Focus on either field, button or combo reaches focusGained, which makes this row current
        // in scp.
        exp1.addFocusListener(this);
        exp2.addFocusListener(this);
        btn1.addFocusListener(this);
        btn2.addFocusListener(this);
        op.addGotFocusListener(this);
        more.addGotFocusListener(this);

        // Text listeners are added only after the initial setText calls, so filling a row from
        // saved data does not set scp.modified.
        op.addTextListener(this);
        more.addTextListener(this);
        exp1.addTextListener(this); //文本变化时标记SCPanel已修改
        exp2.addTextListener(this);

        // The six components go into scp.rowPanel in the on-screen row order. remove() takes the same six
        // out again.
        if (scp.rowPanel != null) {
            scp.rowPanel.add(exp1);
            scp.rowPanel.add(btn1);
            scp.rowPanel.add(op);
            scp.rowPanel.add(exp2);
            scp.rowPanel.add(btn2);
            scp.rowPanel.add(more);
        }
    }

    /**
     * For any part other than 1 or 2, only isChar changes.
     */
    public void setCharTypeColumn(boolean isChar) {
        this.isChar = isChar;
        if (part == 1) {
            isFirst = false;
        }
        if (part == 2) {
            isSecond = false;
        }
    }

    /**
     * Nothing is needed here: currExp keeps the last expression that had focus.
     */
    public void focusLost(FocusEvent e) {

    }

    public void clear() {
        exp1.setText("");
        exp2.setText("");
        op.setText("=");
        more.setText(andOp);
    }

    /**
     * 获得焦点时记录当前的组、行以及获得焦点的条件表达式
     */
    public void focusGained(FocusEvent e) {
        // Focus on op or more matches neither branch, so currExp stays on the previous expression.
        // A button counts as the expression it sits beside.
        Object ob = e.getSource();
        scp.currentGroup = grp;
        scp.currentRow = this;
        if (ob == exp1 || ob == btn1) {
            currExp = exp1;
        } else if (ob == exp2 || ob == btn2) {
            currExp = exp2;
        }
    }

    /**
     * An edit in any of the four listened controls only flags scp as modified; the text itself is
     * read elsewhere.
     */
    public void textValueChanged(TextEvent e) {
        this.scp.modified = true;
        return;
    }

    /**
     * Undoes every registration made in the constructor, then drops the panel, group and combo
     * references. Once scp is null, remove, focusGained and textValueChanged can no longer run on
     * this row.
     */
    public void clearMem() {
        btn1.removeActionListener(scp);
        btn2.removeActionListener(scp);
        op.removeSelChangedListener(scp);
        more.removeSelChangedListener(scp);

        exp1.removeFocusListener(this);
        exp2.removeFocusListener(this);
        btn1.removeFocusListener(this);
        btn2.removeFocusListener(this);
        op.removeGotFocusListener(this);
        more.removeGotFocusListener(this);

        op.removeTextListener(this);
        more.removeTextListener(this);
        exp1.removeTextListener(this);
        exp2.removeTextListener(this);

        scp = null;
        grp = null;
        AwtTreeIterater.clearAwtTree(op);
        op = null;
        AwtTreeIterater.clearAwtTree(more);
        more = null;
    }

    /**从rowPanel中删除此条件的各组件
     */
    public void remove() {
        // The same six components the constructor added. A null rowPanel makes this do nothing, as
        // it did for the add.
        if (scp.rowPanel != null) {
            scp.rowPanel.remove(exp1);
            scp.rowPanel.remove(btn1);
            scp.rowPanel.remove(op);
            scp.rowPanel.remove(exp2);
            scp.rowPanel.remove(btn2);
            scp.rowPanel.remove(more);
        }
    }


}
