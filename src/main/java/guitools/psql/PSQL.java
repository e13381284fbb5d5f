/*
 * Hosts a visual SQL query builder inside an AWT panel: a table viewer with join lines sits above
 * a query-by-example grid, and a draggable split bar divides them. The constructor's init pulls
 * table, column, order-by, group-by and search-condition vectors from a PsqlQuery and hands the
 * same references to the TableViewer, so both views work on one set of vectors. Adding or removing
 * tables and columns goes through addPsqlTable, addSelColumn and delSelColumn. These keep the
 * views, the group-by and order-by numbering, menu enabling, the modified flag and the state and
 * query-change listeners in step. A caller sets the frame and menus, then calls afterShow or
 * notShow to fill the views from the vectors. Table names for SQL text are built by
 * getQualifiedTableName from the SqlSupportInfo quoting and qualifier rules.
 */
package guitools.psql;

import guitools.gridbox.GridBoxCol;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.MenuBar;
import java.awt.Panel;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

import toolkit.db.DbTools;
import toolkit.db.JdbcSupportInfo;
import toolkit.db.PsqlJoin;
import toolkit.db.PsqlQuery;
import toolkit.db.PsqlSelColumn;
import toolkit.db.PsqlTable;
import toolkit.db.ReloadQueryException;
import toolkit.db.SqlSupportInfo;
import toolkit.db.query.parser.ASTQueryStatement;

public class PSQL extends Panel {
	/**
	 * Target of setMenuBar in setDefaultMenus, so when useMenuBar is true setFrame must be called
	 * before setDefaultMenus.
	 */
	private Frame frame = null;
	private Dialog dialog = null;
	/*
	제 PSQL 이 take controll 해야하는가 ?
	제 아니면 inside 것을 사용해야 하는가에 대해서는
	useMenuBar 로 결정하여 부른다.
	*/
	private boolean useMenuBar = true, useToolBar = false, newQuery = false;
	/**
	 * Stored by addToolBar, which also switches useToolBar on; nothing else in this class reads
	 * it.
	 */
	private Component toolBar = null;
	private MenuBar menuBar = null;
	/**
	 * Null until setDefaultMenus or the setters run; most methods check for null before touching
	 * menu items, but addQueryMenu, createQueryMenu and setAddTableMenuItemLsn do not.
	 */
	private QueryMenu queryMenu = null;
	private ColumnMenu columnMenu = null;
	/**
	 * Both views are created in init and are non-null for the panel's whole life; many methods
	 * call them without checks.
	 */
	private TableViewer tableViewer;
	private QBE qbe;

	/**
	 * When set, its own modified state makes isModified return true, and reloadFromQueryTree
	 * reinitialises it with the new search condition groups.
	 */
	private SCPanel scPanel = null;

	/**
	 * Created in init before any child is added, because the overridden add registers children
	 * with it.
	 */
	private SplitLayout splitLayout = null;

	// 테이블 관련객체.
	private Vector psqlTables = null;
	// select column vector
	private Vector selColumns = null;
	// order by column. order by phrase 순으로 나열
	private Vector sortedSelColumns = new Vector();

	/**
	 * Position in this vector is each column's group-by index; updateGroupbyVector(int) renumbers
	 * after a removal so the two stay equal.
	 */
	private Vector groupbyColumns = new Vector(); // group by column. group by phrase 순서로 나열
	/**
	 * Kept as the array reference passed to addSupportedFunctions.
	 */
	private String[] supportedFunctions;
	private String andExpressionString; // 창에 있는 and string
	/**
	 * Flat list read four strings per row by getConvertedSCGrps (ao, lo, op, rho in that order);
	 * any trailing entries that do not fill a whole row are ignored there.
	 */
	private Vector andExpressionVector = new Vector();
	/**
	 * May be null; getConvertedSCGrps creates a vector when it has AND rows to insert.
	 */
	private Vector searchConditionGroups = null; // search condition group 들
	private String havingExpressionString; // having string
	private Vector havingExpressionVector = new Vector();
	private String userDefinedQueryStmt = "";

	private boolean stateOfUnqualifiedName = true; //default
	private boolean joinOnForeignKeys = true, joinOnPrimaryKey = true, joinOnLikeName = true;
	private boolean prohibitCartesianProducts = true;
	private boolean showMappingName = false;
	private boolean distinct = false;
	private boolean ignorePredicateIfParamIsNull = false;
	/**
	 * Set by most editing methods through setModified and cleared only by setNotModified, the
	 * constructor, afterShow and notShow.
	 */
	private boolean modified = false; // where, from, 등등이 전부 변경이 되었을 때..

	private PsqlQuery query;
	private Object connectInfoObj = null;

	/**
	 * Compared by identity in processMouseMotionEvent so setCursor is only called when the cursor
	 * actually has to change.
	 */
	private Cursor layoutCursor = new Cursor(Cursor.N_RESIZE_CURSOR);
	private Vector stateChangeListeners = new Vector();
	private Vector queryChangeListeners = new Vector();
	/**
	 * May be null; addHostVarsToVector creates it on first use and delCurrentTableWindow empties
	 * it once the last table is removed.
	 */
	private Vector parameterVector = null;

	/**
	 * Null until setSqlSupportInfo or getSqlSupportInfo; getOwnerPart and getQualifierPart read
	 * this field directly, so it must be set before they are called.
	 */
	private SqlSupportInfo sqlSupportInfo = null;
	/**
	 * Defaults used for quoting until setSqlSupportInfo is given a non-null info;
	 * getSqlSupportInfo's lazily created default does not update them.
	 */
	private String extraNameChar = "", quoteChar = "\"", extraKeywords = "";

	/**
	 * Limited to 0, 1 or 2 by setQlfOpt.
	 */
	private int qlfOpt = 0; // qualifier option

	// 0은 tableviewer와 qbe 가 모두 보이는 것. 1은 tableviewer 만 보이는 것. 2는 qbe 만 보이는 것.
	public static final int VIEW_ALL = 0, VIEW_TBV = 1, VIEW_QBE = 2;
	/**
	 * Only changes the layout through setViewOption; init sets it to VIEW_TBV for a new query
	 * without calling that method.
	 */
	private int viewOption = VIEW_ALL;

	public void setParameterVector(Vector vPara) {
		parameterVector = vPara;
	}

	/**
	 * Linear search by exact name; the first match wins when names repeat, and null means no
	 * selected column has that name.
	 */
	public PsqlSelColumn getSelColumnByName(String psqlColumn) {
		int sz = selColumns.size();
		PsqlSelColumn psCol;
		for (int i = 0; i < sz; i++) {
			psCol = (PsqlSelColumn) selColumns.elementAt(i);
			if (psCol.getName().equals(psqlColumn)) {
				return psCol;
			}
		}
		return null;
	}

	public void setDialog(Dialog d) {
		dialog = d;
	}

	public Dialog getDialog() {
		return dialog;
	}

	// column menu 로부터 선택된 것을 보여주기
	public void addSelColumnChk(PsqlSelColumn sc, boolean refresh) {
		// Marks the column in the table viewer first, then adds it to the selection as a normal
		// add.
		tableViewer.checkColumn(sc);
		addSelColumn(sc, refresh);
	}

	// splitlayout
	protected void processMouseMotionEvent(MouseEvent me) {
		// Events only arrive here because init enables mouse motion events; events whose source is
		// a child component are ignored.
		if (me.getSource() != this)
			return;

		switch (me.getID()) {
			case MouseEvent.MOUSE_DRAGGED:
				{
					Point pt = me.getPoint();
					Dimension szTW;
					Insets mi;
					// The bar is drawn dark during the drag and only follows the pointer while y
					// stays strictly between the top inset and height minus bottom inset minus 2,
					// so neither view can be hidden completely. With height 400 and zero insets, y
					// from 1 to 397 moves the bar; x is pinned to the left inset.
					splitLayout.spBar.bDarked = true;
					if (contains(pt)) {
						szTW = getSize();
						mi = getInsets();
						// 사용자가 TableWindow와 QueryByExample 을 모두 못보게
						// 움직이지 못하도록 하기 위해
						if (pt.y > mi.top && pt.y < szTW.height - mi.bottom - 2) {
							pt.x = mi.left;
							splitLayout.spBar.setLocation(pt);
						}
					}
				}
				break;
			case MouseEvent.MOUSE_MOVED :
				{
					Point pt = me.getPoint();
					splitLayout.spBar.bDarked = false;
					// Shows the resize cursor over the split bar and restores the default cursor
					// once the pointer leaves it.
					if (splitLayout.isOnSplitBar(pt.x, pt.y)) {
						if (getCursor() != layoutCursor) {
							setCursor(layoutCursor);
						}
					} else if (getCursor() == layoutCursor) {
						setCursor(Cursor.getDefaultCursor());
					}
					break;
				}
		}
	}

	/**
	 * The table is added to the vector before addCorrelationNameOrNot runs, so the index used for
	 * its correlation name counts the new table; the first table gets index 1.
	 */
	public void addPsqlTable(PsqlTable psqlTable) {
		psqlTables.addElement(psqlTable);

		addCorrelationNameOrNot(psqlTable);

		TableWindow tw = tableViewer.addTable(psqlTable);
		if (tw != null) {
			tableViewer.setCurrentTableWindow(tw);
		}
		// Table deletion is enabled once a table exists, and join options and join-columns need at
		// least two tables.
		if (psqlTables.size() > 0 && queryMenu != null) {
			// query menu
			queryMenu.miDeleteTable.setEnabled(true);
		}

		if (psqlTables.size() > 1 && queryMenu != null) {
			queryMenu.enabledJoinOptions(true);
			queryMenu.miJoinColumns.setEnabled(true);
		}

		// 테이블이 추가되면 컬럼 삽입 메뉴는 별로 가능해진다.
		setStateOfComputedColumnMenuItem();
		setModified();
	}

	/**
	 * Builds the menu's entries and attaches it; menuBar must already be non-null.
	 */
	public void addQueryMenu() {
		queryMenu.CreateEntireMenu();
		menuBar.add(queryMenu);
	}

	public void addColumnMenu() {
		columnMenu.CreateEntireMenu();
		menuBar.add(columnMenu);
	}

	public Vector getSortedSelColumn() {
		return sortedSelColumns;
	}

	/**
	 * A null argument is ignored and the current order-by vector is kept.
	 */
	public void setSortedSelColumn(Vector var) {
		if (var == null) {
			return;
		} else
			sortedSelColumns = var;
	}

	public TableViewer getTableViewer() {
		return tableViewer;
	}

	public void setUseMenuBar(boolean usemenu) {
		useMenuBar = usemenu;
	}

	public void setMenuBar(MenuBar mb) {
		menuBar = mb;
	}

	public MenuBar getMenuBar() {
		return menuBar;
	}

	/**
	 * Moves the split bar back to its default position and re-arranges the table windows.
	 */
	public void resetLayout() {
		splitLayout.updateToDefault();
		tableViewer.arrange(0);
	}

	/**
	 * After the normal layout, the split layout places the table viewer and QBE around the split
	 * bar.
	 */
	public void doLayout() {
		super.doLayout();
		splitLayout.layoutContainer(this);
	}

	public SplitLayout getSplitLayout() {
		return splitLayout;
	}

	public String getExtraKeywords() {
		return extraKeywords;
	}

	public void addSupportedFunctions(String[] compFunc) {
		supportedFunctions = compFunc;
	}

	public boolean getStateOfProhibitCartesianProducts() {
		return prohibitCartesianProducts;
	}

	public void setStateOfProhibitCartesianProducts(boolean prohibit) {
		prohibitCartesianProducts = prohibit;
	}

	public void setStateOfJoinOnForeignKeys(boolean join) {
		joinOnForeignKeys = join;
	}

	public boolean getStateOfJoinOnForeignKeys() {
		return joinOnForeignKeys;
	}

	// 하나 이상의 테이블이 존재할때만 computed column menu item 이 선택되오록 한다.
	public void setStateOfComputedColumnMenuItem() {
		// Does nothing unless both menus exist; otherwise computed-column creation and arrange
		// follow whether any table is present, and state listeners receive "AddFmlsItem" with the
		// same flag.
		if (queryMenu == null || columnMenu == null)
			return;
		boolean bState = false;
		if (psqlTables.size() > 0) {
			columnMenu.miCreateComputedColumn.setEnabled(true);
			queryMenu.miArrange.setEnabled(true);
			bState = true;
		} else {
			columnMenu.miCreateComputedColumn.setEnabled(false);
			queryMenu.miArrange.setEnabled(false);
			bState = false;
		}
		// search condition panel 에 해당 sending
		sendToPsqlStateChangeListeners("AddFmlsItem", bState, null);
	}

	public Vector getSearchConditionGroups() {
		return searchConditionGroups;
	}

	public void setSearchConditionGroups(Vector scgs) {
		searchConditionGroups = scgs;
	}

	// get owner part of sql statement
	public String getOwnerPart(String owner) {
		// Returns "" when the database info does not support owners or the owner is null or blank;
		// otherwise the trimmed owner, quoted by DbTools only where its rules require. For example
		// " sales " becomes sales.
		String strOwnerPart = "";
		String strOwner = owner;
		if (sqlSupportInfo.isSupportOwner() == true) {
			if (strOwner != null) {
				if (strOwner.trim().length() != 0) {
					strOwner = DbTools.quotedWhenNeed(strOwner.trim(), extraNameChar, quoteChar, extraKeywords);
					strOwnerPart = strOwner;
				}
			}
		}
		return strOwnerPart;
	}

	public void setFrame(Frame frame) {
		this.frame = frame;
	}

	public Frame getFrame() {
		return frame;
	}

	/**
	 * Appends every selected column that is not an aggregate computed column and not already
	 * grouped, numbering new entries from the current group-by size. With two grouped columns and
	 * selColumns [A, SUM(x), B] where A is already grouped, only B is added, with index 2. HAVING
	 * is then enabled only if any group-by column exists.
	 */
	public void updateGroupbyVector() {
		int szGC = groupbyColumns.size();
		int szSC = selColumns.size();
		PsqlSelColumn scTemp;
		int index = szGC;

		for (int i = 0; i < szSC; i++) {
			scTemp = (PsqlSelColumn) selColumns.elementAt(i);
			// Aggregate Column 이 아니고 또한 group by vector 에 없다면 <=
			// group by column 은 new PsqlCompColumn 으로 만들지 않는다.
			if (!(scTemp.isCompCol() && scTemp.isAggregateColumn()) && !groupbyColumns.contains(scTemp)) {
				scTemp.setGrpBy(true);
				scTemp.setGroupbyIndex(index++);
				groupbyColumns.addElement(scTemp);
			}
		}
		if (queryMenu != null) {
			if (groupbyColumns.size() == 0) {
				// 검색조건에 group by 이외의 것이 사용되는 할 수 없도록.
				queryMenu.miHaving.setEnabled(false);
			} else {
				queryMenu.miHaving.setEnabled(true);

			}
		}
	}

	/**
	 * Renumbers entries from startIndex to the end so each column's group-by index equals its
	 * position. After removing index 1 from [A, B, C], C moves to position 1 and gets index 1.
	 */
	public void updateGroupbyVector(int startIndex) {
		int szGC = groupbyColumns.size();
		PsqlSelColumn scTemp;
		int index = startIndex;
		for (int i = index; i < szGC; i++) {
			scTemp = (PsqlSelColumn) groupbyColumns.elementAt(i);
			scTemp.setGrpBy(true);
			scTemp.setGroupbyIndex(i);
		}
	}

	/**
	 * Same renumbering for the order-by vector; the HAVING item still follows the group-by vector,
	 * not the order-by vector.
	 */
	public void updateOrderbyVector(int startIndex) {
		int szSC = sortedSelColumns.size();
		PsqlSelColumn scTemp;
		int index = startIndex;
		for (int i = index; i < szSC; i++) {
			scTemp = (PsqlSelColumn) sortedSelColumns.elementAt(i);
			scTemp.setSort(true);
			scTemp.setOrderIndex(i);
		}
		if (queryMenu != null) {
			if (groupbyColumns.size() == 0) {
				// 검색조건에 group by 이외의 것이 사용되는 할 수 없도록.
				queryMenu.miHaving.setEnabled(false);
			} else {
				queryMenu.miHaving.setEnabled(true);
			}
		}
	}

	public Vector getPsqlTablesVector() {
		return psqlTables;
	}

	public void addPsqlQueryChangeListener(PsqlQueryChangeListener lsn) {
		if (lsn == null)
			return;
		queryChangeListeners.addElement(lsn);
	}

	public boolean isIgnorePredicateIfParamIsNull() {
		return ignorePredicateIfParamIsNull;
	}

	/**
	 * Walks selColumns backwards so removing an element never shifts the indexes still to be
	 * visited. It relies on QBE grid column i matching selColumns element i and collects those
	 * grid columns. delSelColumn is called with false so the grid columns are removed afterwards
	 * in one delColumns call.
	 */
	public void delCurrentTableWindow() {
		TableWindow tw = tableViewer.getCurrentTableWindow();
		if (tw == null) {
			return;
		}
		PsqlTable table = tw.getPsqlTable();

		int sz = selColumns.size();
		int cnt = 0;
		Vector qbec = new Vector();

		for (int i = sz; i >= 1; i--) {
			PsqlSelColumn pc = (PsqlSelColumn) selColumns.elementAt(i -1);
			if (table.equals(pc.getPsqlTable())) {
				qbec.addElement(qbe.getCritBox().getColumn(i - 1));
				delSelColumn(pc, false);
			}
		}
		// The window is removed only after its selected columns have been dropped from the
		// vectors.
		tableViewer.deleteTable(tw);

		cnt = qbec.size();
		if (cnt > 0) {
			GridBoxCol[] cols = new GridBoxCol[cnt];
			qbec.copyInto(cols);
			qbe.getCritBox().delColumns(cols);
		}

		psqlTables.removeElement(table);
		// Joining columns needs at least two tables, so the item is disabled once one or none is
		// left.
		if (psqlTables.size() <= 1) {
			if (queryMenu != null) {
				// query menu
				queryMenu.miJoinColumns.setEnabled(false);
			}
		}
		/*
		비워졌다.
		*/
		if (psqlTables.size() == 0) {
			//Now select columns should be deleted
			sz = selColumns.size();
			// With no tables left, every remaining selected column is removed in the same
			// backward, batched way, including columns not tied to a removed table. The AND
			// expression, parameters and connection info are reset as well.
			cnt = 0;
			qbec = new Vector();

			for (int i = sz; i >= 1; i--) {
				PsqlSelColumn pc = (PsqlSelColumn) selColumns.elementAt(i -1);
				qbec.addElement(qbe.getCritBox().getColumn(i - 1));
				delSelColumn(pc, false);
			}

			cnt = qbec.size();
			if (cnt > 0) {
				GridBoxCol[] cols = new GridBoxCol[cnt];
				qbec.copyInto(cols);
				qbe.getCritBox().delColumns(cols);
			}

			//And Expression을 업데이트한다.
			updateAndExpression("");
			andExpressionVector.removeAllElements();
			if (parameterVector != null) {
				parameterVector.removeAllElements();
			}
			connectInfoObj = null;
		}
		// 테이블이 삭제되면 컬럼 삽입메뉴가 달라진다.
		setStateOfComputedColumnMenuItem();
		setModified();
	}

	/**
	 * Stores the new AND text and refreshes the QBE's AND view with the combined string from
	 * getAndViewString.
	 */
	public void updateAndExpression(String andstr) {
		andExpressionString = andstr;
		qbe.updateAndView(getAndViewString());
	}

	public void setConnectInfoObj(Object obj) {
		connectInfoObj = obj;
	}

	public Object getConnectInfoObj() {
		return connectInfoObj;
	}

	/**
	 * The parameter newQuery shadows the field of the same name, so the field stays false here.
	 * Order-by and group-by vectors are only replaced when the query returns non-null, otherwise
	 * the empty defaults stay. A new query starts with the AND view hidden, VIEW_TBV and table
	 * names shown.
	 */
	protected void init(boolean newQuery) {
		setFont(PsqlTools.psqlFont);
		setBackground(PsqlTools.BACKGROUND);
		setForeground(PsqlTools.FOREGROUND);

		psqlTables = query.getPsqlTablesVector();
		selColumns = query.getSelColsVector();
		if (query.getOrderbyColsVector() != null) {
			sortedSelColumns = query.getOrderbyColsVector();
		}
		if (query.getGroupbyColsVector() != null) {
			groupbyColumns = query.getGroupbyColsVector();
		}
		searchConditionGroups = query.getSearchConditionGroups();
		andExpressionString = query.getAndExpressionString();
		andExpressionVector = query.getAndExpressionVector();
		havingExpressionString = query.getHavingExpressionString();
		havingExpressionVector = query.getHavingExpressionVector();
		userDefinedQueryStmt = query.getUserDefinedQueryStmt();
		stateOfUnqualifiedName = query.getStateOfUnqualifiedName();
		joinOnForeignKeys = query.getStateOfJoinOnForeignKeys();
		joinOnPrimaryKey = query.getStateOfJoinOnPrimaryKey();
		joinOnLikeName = query.getStateOfJoinOnLikeName();
		prohibitCartesianProducts = query.getStateOfProhibitCartesianProducts();
		showMappingName = query.isShowMappingName();
		distinct = query.isDistinct();
		ignorePredicateIfParamIsNull = query.isIgnorePredicateIfParamIsNull();

		// The split layout must exist before the views are added, because the overridden add
		// registers them with it.
		splitLayout = new SplitLayout(this);
		// The viewer is given the vectors loaded above, so they must be assigned before this line.
		tableViewer = new TableViewer(this, psqlTables, query.getPsqlJoinsVector(), selColumns); //  table viewer creation
		qbe = new QBE(this);
		if (!newQuery) {
			qbe.updateAndView(getAndViewString());
		} else
			qbe.setShowAndView(false);

		// The order/group area of the QBE is shown as soon as the loaded query already sorts or
		// groups.
		if (groupbyColumns.size() > 0 || sortedSelColumns.size() > 0) {
			qbe.showOrderGroup(true);
		}
		// 새 쿼리는 tableviewer 만 보이는 것으로 시작한다.
		if (newQuery) {
			this.viewOption = VIEW_TBV;
		}

		setLayout(splitLayout);
		add(tableViewer);
		add(qbe);
		// Enabling these masks is what routes events to processMouseEvent and
		// processMouseMotionEvent.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
		if (newQuery) {
			// During construction queryMenu is still null, so only the QBE's table-name display is
			// switched on.
			setShowTableName(true);
		}
	}

	public boolean hasGroupby() {
		if (groupbyColumns.size() > 0) {
			return true;
		} else
			return false;
	}

	public SCPanel getSCPanel() {
		return scPanel;
	}

	public void setSCPanel(SCPanel sc) {
		scPanel = sc;
	}

	public boolean isNewQuery() {
		return newQuery;
	}

	public QBE getQbe() {
		return qbe;
	}

	public String getQuoteChar() {
		return quoteChar;
	}

	/**
	 * Adds a batch of columns and hands them to the QBE in one call; group-by is extended per
	 * non-computed column while grouping is active. Unlike addSelColumn, query change listeners
	 * are not told about these columns.
	 */
	public void addSelColumns(PsqlSelColumn[] cs) {
		PsqlSelColumn c;
		int n = cs.length;
		for (int i = 0; i < n; i++) {
			c = cs[i];
			selColumns.addElement(c);
			if (hasGroupby() && !c.isCompCol()) {
				c.setGrpBy(true);
				updateGroupbyVector(); // 그룹핑과 관련된 벡터 수정
			}
		}
		qbe.addSelColumns(cs);
		setStateOfMenuItemAboutSelCols();
		setModified();
	}

	public void setQueryMenu(QueryMenu qryMenu) {
		queryMenu = qryMenu;
	}

	public void setColumnMenu(ColumnMenu colMenu) {
		columnMenu = colMenu;
	}

	public QueryMenu getQueryMenu() {
		return queryMenu;
	}

	public ColumnMenu getColumnMenu() {
		return columnMenu;
	}

	/**
	 * Tells each query change listener, in registration order, that a join line was removed.
	 */
	public void sendRemovedJoinToListeners(JoinLine jl) {
		int sz = queryChangeListeners.size();
		PsqlQueryChangeListener lsn;
		for (int i = 0; i < sz; i++) {
			lsn = (PsqlQueryChangeListener) queryChangeListeners.elementAt(i);
			lsn.removedJoin(jl, this);
		}
	}

	/**
	 * Only the table viewer and QBE take part in the split layout; any other child is added
	 * without being registered with it.
	 */
	public Component add(Component comp) {
		Component nc = super.add(comp);
		if (comp instanceof TableViewer || comp instanceof QBE) {
			splitLayout.addLayoutComponent("c", comp);
		}
		return nc;
	}

	public Vector getGroupbySelColumns() {
		return groupbyColumns;
	}

	/**
	 * Requires queryMenu to be set, since it is used without a null check.
	 */
	public void setAddTableMenuItemLsn(ActionListener lsn) {
		queryMenu.miAddTable.addActionListener(lsn);
	}

	/**
	 * Enables union, AND, sort, group and column hide/delete items only while at least one column
	 * is selected. HAVING additionally needs group-by columns. State listeners receive "Apply"
	 * with the same flag.
	 */
	public void setStateOfMenuItemAboutSelCols() {
		//here querymenu's menuUnion is when there are selected columns
		if (selColumns.size() > 0) {
			if (queryMenu != null) {
				this.queryMenu.menuUnion.setEnabled(true);
				this.queryMenu.miAnd.setEnabled(true);
				this.queryMenu.miSort.setEnabled(true);
				this.queryMenu.miGroup.setEnabled(true);
				if (groupbyColumns.size() > 0) {
					this.queryMenu.miHaving.setEnabled(true);
				} else {
					this.queryMenu.miHaving.setEnabled(false);
				}
			}
			if (columnMenu != null) {
				//activate column menu
				columnMenu.miHideColumn.setEnabled(true);
				columnMenu.miUnhideColumn.setEnabled(true);
				columnMenu.miSelectHiddenColumn.setEnabled(true);
				columnMenu.miDeleteColumn.setEnabled(true);
			}
			sendToPsqlStateChangeListeners("Apply", true, null);
		} else {
			if (queryMenu != null) {
				this.queryMenu.menuUnion.setEnabled(false);
				this.queryMenu.miAnd.setEnabled(false);
				this.queryMenu.miSort.setEnabled(false);
				this.queryMenu.miGroup.setEnabled(false);
				this.queryMenu.miHaving.setEnabled(false);
			}
			if (columnMenu != null) {
				//deactivate column menu
				columnMenu.miHideColumn.setEnabled(false);
				columnMenu.miUnhideColumn.setEnabled(false);
				columnMenu.miSelectHiddenColumn.setEnabled(false);
				columnMenu.miDeleteColumn.setEnabled(false);
			}
			sendToPsqlStateChangeListeners("Apply", false, null);
		}
	}

	// Show name : 테이블의 owner.name 이나 alias.name 형식으로 된것의 명칭.
	public PsqlTable getPsqlTableByShowName(String tableName) {
		// Matches on the table's show name, such as owner.name or alias.name; the first match is
		// returned.
		return findTable(tableName, true);
	}

	/**
	 * Collects every table whose plain name matches exactly; the result is an empty vector, never
	 * null, when none match.
	 */
	public Vector getTablesVectorByName(String tableName) {
		int sz = psqlTables.size();
		PsqlTable pt;
		Vector vec = new Vector();
		for (int i = 0; i < sz; i++) {
			pt = (PsqlTable) psqlTables.elementAt(i);
			if (pt.getName().equals(tableName)) {
				vec.addElement(pt);
			}
		}
		return vec;
	}

	/**
	 * On the table side a null or blank qualifier or owner counts as ""; the arguments are only
	 * null-mapped, so a blank but non-empty argument matches no table.
	 */
	public Vector getTablesVectorByName(String qualifier, String owner, String name) {
		if (qualifier == null)
			qualifier = "";
		if (owner == null)
			owner = "";

		int sz = psqlTables.size();
		PsqlTable pt;
		Vector vec = new Vector();
		for (int i = 0; i < sz; i++) {
			pt = (PsqlTable) psqlTables.elementAt(i);
			if (pt.getName().equals(name)) {
				String q = pt.getQualifier();
				if (q == null)
					q = "";
				if (q.trim().length() == 0)
					q = "";

				if (q.equals(qualifier)) {
					String o = pt.getOwner();
					if (o == null)
						o = "";
					if (o.trim().length() == 0)
						o = "";

					if (o.equals(owner)) {
						vec.addElement(pt);
					}
				}
			}
		}
		return vec;
	}

	public void setStateOfUnqualifiedName(boolean unqualified) {
		stateOfUnqualifiedName = unqualified;
	}

	public void setStateOfJoinOnPrimaryKey(boolean join) {
		joinOnPrimaryKey = join;
	}

	public void setStateOfJoinOnLikeName(boolean join) {
		joinOnLikeName = join;
	}

	public boolean getStateOfJoinOnPrimaryKey() {
		return joinOnPrimaryKey;
	}

	public boolean getStateOfJoinOnLikeName() {
		return joinOnLikeName;
	}

	public void setShowMappingName(boolean b) {
		showMappingName = b;
	}

	/**
	 * Keeps the menu check item and the QBE's table-name display in agreement; the menu part is
	 * skipped while queryMenu is null.
	 */
	public void setShowTableName(boolean b) {
		if (queryMenu != null) {
			this.queryMenu.miShowTableNames.setState(b);
		}
		qbe.showTableName(b);
	}

	public PSQL(PsqlQuery query) {
		this(query, false);
	}

	/**
	 * A null query is replaced by an empty PsqlQuery. The panel stays hidden until afterShow, and
	 * modified is cleared after init so a freshly opened query counts as unmodified.
	 */
	public PSQL(PsqlQuery query, boolean newQuery) {
		super();
		if (query == null) {
			this.query = new PsqlQuery();
		} else
			this.query = query;

		setVisible(false);
		init(newQuery);
		modified = false;
	}

	/**
	 * The split bar is painted on top of the panel's own painting.
	 */
	public void paint(Graphics g) {
		super.paint(g);
		splitLayout.paintSplitBar(g);
	}

	// splitLayout 을 위해서 추가한 method
	protected void processMouseEvent(MouseEvent me) {
		if (me.getSource() != this)
			return;

		switch (me.getID()) {
			/* 마우스버튼이 눌렸을때 */
			case MouseEvent.MOUSE_PRESSED :
				{
					Point pt = me.getPoint();

					splitLayout.spBar.bDarked = false;
					// While the bar is dragged both views are disabled, and the bar is shrunk to 2
					// pixels and drawn dark as a drag line.
					if (splitLayout.isOnSplitBar(pt.x, pt.y)) {
						splitLayout.spBar.bDarked = true;
						tableViewer.setEnabled(false);
						qbe.setEnabled(false);

						Dimension szSP = splitLayout.spBar.getSize();
						szSP.height = 2;
						splitLayout.spBar.setSize(szSP);
						splitLayout.spBar.setVisible(true);
						splitLayout.spBar.drawDarkLines();

					}
					break;
				}
			/* 마우스버튼이 놓여졌을때 */
			case MouseEvent.MOUSE_RELEASED :
				{
					// On release the bar gets its normal height back, its y position is stored as
					// the new split position and the layout is redone.
					splitLayout.spBar.bDarked = false;
					splitLayout.spBar.setVisible(false);
					Dimension szSP = splitLayout.spBar.getSize();
					szSP.height = SplitLayout.BAR_HEIGHT;
					splitLayout.spBar.setSize(szSP);

					tableViewer.setEnabled(true);
					qbe.setEnabled(true);

					Point pt = splitLayout.spBar.getLocation();

					splitLayout.iSPBarYPos = pt.y;
					doLayout();
					break;
				}
			/* 마우스가 빠져나갔을때 */
			case MouseEvent.MOUSE_EXITED :
				{
					// Leaving the panel mid-drag restores the cursor and re-enables both views so
					// they are not left disabled.
					setCursor(Cursor.getDefaultCursor());
					tableViewer.setEnabled(true);
					qbe.setEnabled(true);
					break;
				}
		}
	}

	/**
	 * The QBE gets the column before group-by is updated. While grouping is active a non-computed
	 * column joins the group-by vector automatically, and query change listeners are told of the
	 * addition.
	 */
	public void addSelColumn(PsqlSelColumn col, boolean refresh) {
		selColumns.addElement(col);
		qbe.addSelColumn(col, refresh);
		if (hasGroupby() && !col.isCompCol()) {
			col.setGrpBy(true);
			updateGroupbyVector(); // 그룹핑과 관련된 벡터 수정
		}
		setStateOfMenuItemAboutSelCols();
		setModified();
		notifyColumnChange(col, true);
	}

	/**
	 * The QBE index is looked up before the column is removed from selColumns, since indexOf would
	 * return -1 afterwards.
	 */
	public void delSelColumn(PsqlSelColumn col, boolean delFromView) {
		if (delFromView)
			qbe.delColumn(selColumns.indexOf(col));
		selColumns.removeElement(col);
		delGroupbyColumn(col);
		delOrderbyColumn(col);
		tableViewer.deselectColumn(col);
		setStateOfMenuItemAboutSelCols();
		setModified();
		notifyColumnChange(col, false);
	}

	/**
	 * After removal the later group-by indexes are renumbered from the removed position, and the
	 * order/group area is shown so the change is visible.
	 */
	public void delGroupbyColumn(PsqlSelColumn col) {
		// group by 필드에서도 뺀다.
		int idx = groupbyColumns.indexOf(col);
		if (idx >= 0) {
			groupbyColumns.removeElement(col);
			updateGroupbyVector(idx);
			if (!qbe.isShowOrder()) {
				qbe.showOrderGroup(true);
			}
			qbe.getCritBox().updateColumns();
		}
	}

	/**
	 * Renumbers the later order-by indexes from the removed position and refreshes the grid.
	 */
	public void delOrderbyColumn(PsqlSelColumn col) {
		// order by 필드에서도 뺀다.
		int idx = sortedSelColumns.indexOf(col);
		if (idx >= 0) {
			sortedSelColumns.removeElement(col);
			updateOrderbyVector(idx);
			qbe.getCritBox().updateColumns();
		}
	}

	/**
	 * Popup form of the query menu; the same QueryMenu object is built and returned.
	 */
	public PopupMenu createQueryMenu() {
		queryMenu.CreateEntireMenu();
		return queryMenu;
	}

	public PopupMenu createColumnMenu() {
		columnMenu.CreateEntireMenu();
		return columnMenu;
	}

	public boolean isUseToolBar() {
		return useToolBar;
	}

	/**
	 * Forwards a named state change, such as "Apply" or "Distinct", to each state listener in
	 * registration order.
	 */
	public void sendToPsqlStateChangeListeners(String name, boolean enabled, Object param) {
		int sz = stateChangeListeners.size();
		PsqlStateChangeListener lsn;
		for (int i = 0; i < sz; i++) {
			lsn = (PsqlStateChangeListener) stateChangeListeners.elementAt(i);
			lsn.psqlStateChanged(name, enabled, param);
		}
	}

	public void addToolBar(Component comp) {
		if (comp == null) {
			return;
		}
		this.setUseToolBar(true);
		toolBar = comp;
	}

	public String[] getSupportedFunctions() {
		return supportedFunctions;
	}

	public void addPsqlStateChangeListener(PsqlStateChangeListener lsn) {
		if (lsn == null)
			return;
		stateChangeListeners.addElement(lsn);
	}

	public PsqlQuery getPsqlQuery() {
		return query;
	}

	// owner 고려되는 버전
	public PsqlTable getTableByName(String qualifier, String owner, String name) {
		if (qualifier == null)
			qualifier = "";
		if (owner == null)
			owner = "";

		int sz = psqlTables.size();
		PsqlTable pt;
		for (int i = 0; i < sz; i++) {
			pt = (PsqlTable) psqlTables.elementAt(i);
			if (pt.getName().equals(name)) {
				String q = pt.getQualifier();
				if (q == null)
					q = "";
				if (q.trim().length() == 0)
					q = "";

				if (q.equals(qualifier)) {
					String o = pt.getOwner();
					if (o == null)
						o = "";
					if (o.trim().length() == 0)
						o = "";

					if (o.equals(owner)) {
						return pt;
					}
				}
			}
		}
		return null;
	}

	public PsqlTable getPsqlTableByName(String tableName) {
		return findTable(tableName, false);
	}

	/**
	 * Marks the query modified only when the value actually changes.
	 */
	public void setIgnorePredicateIfParamIsNull(boolean b) {
		if (ignorePredicateIfParamIsNull != b) {
			setModified();
		}
		ignorePredicateIfParamIsNull = b;
	}

	/**
	 * Linear search; the first table whose show name or plain name equals tableName is returned,
	 * and null if none does.
	 */
	private PsqlTable findTable(String tableName, boolean showName) {
		int sz = psqlTables.size();
		PsqlTable pt;
		for (int i = 0; i < sz; i++) {
			pt = (PsqlTable) psqlTables.elementAt(i);
			String nameCompared;
			if (showName) {
				nameCompared = pt.getShowName();
			} else {
				nameCompared = pt.getName();
			}
			if (nameCompared.equals(tableName)) {
				return pt;
			}
		}
		return null;
	}

	/**
	 * Without SqlSupportInfo only the quoted name is used, and a null item gives "". Otherwise the
	 * parts are joined in the position the info allows. With qualifier cat, owner own, name T and
	 * separator s, qualifier-at-start gives cat s own.T, and qualifier-at-end gives own.T s cat.
	 */
	public String getQualifiedTableName(PsqlTable item) {
		//테이블명 앞에 붙이는 qualifier, owner 를 만들다.
		String tbName = "";
		if (sqlSupportInfo == null || item == null) {
			if (item != null) {
				tbName = DbTools.quotedWhenNeed(item.getName(), extraNameChar, quoteChar, extraKeywords);
			}
		} else {
			String q = getQualifierPart(item.getQualifier());
			String o = getOwnerPart(item.getOwner());
			if (sqlSupportInfo.isQualifierAtStart() == true) {
				tbName += q;
				if (o.trim().length() > 0) {
					tbName += (o + ".");
				}
				tbName +=
					(DbTools.quotedWhenNeed(item.getName(), extraNameChar, quoteChar, extraKeywords));
			} else if (sqlSupportInfo.isQualifierAtEnd() == true) {
				if (o.trim().length() > 0) {
					tbName += o + ".";
				}
				tbName +=
					(DbTools.quotedWhenNeed(item.getName(), extraNameChar, quoteChar, extraKeywords) + q);
			} else {
				// qualifier not supported
				if (o.trim().length() > 0) {
					tbName += (o + ".");
				}
				tbName +=
					(DbTools.quotedWhenNeed(item.getName(), extraNameChar, quoteChar, extraKeywords));
			}
		}
		return tbName;
	}

	public boolean isDistinct() {
		return distinct;
	}

	/**
	 * Pushes the setting to state listeners, both views and a repaint, in that order.
	 */
	public void showMappingName(boolean show) {
		showMappingName = show;
		sendToPsqlStateChangeListeners("ShowMappingNames", show, null);
		tableViewer.showMappingName(show);
		qbe.showMappingName(show);
		repaint();
	}

	/**
	 * Returns the query's vUnion field itself.
	 */
	public Vector getUnion() {
		return query.vUnion;
	}

	/**
	 * The query is reloaded first, so if it throws, none of this panel's fields have changed yet.
	 * An empty or null order-by or group-by vector from the query leaves the current vector in
	 * place.
	 */
	public void reloadFromQueryTree(ASTQueryStatement queryStatement) throws ReloadQueryException {
		query.reloadFromQueryTree(queryStatement);
		psqlTables = query.getPsqlTablesVector();
		selColumns = query.getSelColsVector();
		if (query.getOrderbyColsVector() != null) {
			if (query.getOrderbyColsVector().size() > 0)
				sortedSelColumns = query.getOrderbyColsVector();
		}
		if (query.getGroupbyColsVector() != null) {
			if (query.getGroupbyColsVector().size() > 0)
				groupbyColumns = query.getGroupbyColsVector();
		}
		if (groupbyColumns.size() > 0 || sortedSelColumns.size() > 0) {
			qbe.showOrderGroup(true);
		}
		searchConditionGroups = query.getSearchConditionGroups();
		andExpressionString = query.getAndExpressionString();
		andExpressionVector = query.getAndExpressionVector();

		havingExpressionString = query.getHavingExpressionString();
		havingExpressionVector = query.getHavingExpressionVector();

		userDefinedQueryStmt = query.getUserDefinedQueryStmt();

		// The column-select setting is saved across clear and rebuild so the viewer keeps it.
		boolean b = getCanSelectColumns();
		tableViewer.clear();
		tableViewer.addTableWindowsBypsqlTables(psqlTables);
		tableViewer.addJoinLines(query.getPsqlJoinsVector());
		tableViewer.addSelectedItemByColumns(selColumns);
		tableViewer.arrange(0);
		setCanSelectColumns(b);
		qbe.clear();
		qbe.addSelColumnsFromVector(selColumns);
		qbe.restoreConditions();
		qbe.setColumnsVisible(true);
		// The AND view is only refreshed when the QBE can be visible.
		if (viewOption != VIEW_TBV)
			qbe.updateAndView(getAndViewString());
		if (scPanel != null) {
			scPanel.reinit(searchConditionGroups);
		}

		setStateOfMenuItemAboutSelCols();
		if (this.query.getStateOfShowTableNames() || query.hasCompCols()) {
			this.setShowTableName(true);
		}
		setStateOfComputedColumnMenuItem();
		setMenuItemofAutoJoin();
		setDistinct(query.isDistinct());

		sendToPsqlStateChangeListeners("Select Columns", true, this);

		doLayout();
		setModified();
		forceRepaint();
	}

	public void setModified() {
		modified = true;
	}

	public String getExtraNameChar() {
		return extraNameChar;
	}

	public void setCanSelectColumns(boolean b) {
		tableViewer.setCanSelectColumns(b);
	}

	public boolean getCanSelectColumns() {
		return tableViewer.getCanSelectColumns();
	}

	/**
	 * Sends addedColumn or removedColumn to each query change listener in registration order.
	 */
	private void notifyColumnChange(PsqlSelColumn col, boolean add) {
		int sz = queryChangeListeners.size();
		PsqlQueryChangeListener lsn;
		for (int i = 0; i < sz; i++) {
			lsn = (PsqlQueryChangeListener) queryChangeListeners.elementAt(i);
			if (add) {
				lsn.addedColumn(col, this);
			} else {
				lsn.removedColumn(col, this);
			}
		}
	}

	public void afterShow(boolean add) {
		afterShow(add, true);
	}

	/**
	 * Fills the QBE and viewer from the shared vectors. The panel is marked unmodified unless the
	 * viewer recorded changes while it was filled. With add set, tables and columns are re-added;
	 * showMappingName then applies the stored setting to the freshly shown views.
	 */
	public void afterShow(boolean add, boolean isShowing) {
		qbe.addSelColumnsFromVector(selColumns);
		qbe.restoreConditions();
		tableViewer.addTableWindowsBypsqlTables(psqlTables);
		tableViewer.addJoinLines(query.getPsqlJoinsVector());
		tableViewer.addSelectedItemByColumns(selColumns);
		tableViewer.arrange(0);
		if (!tableViewer.modifiedWhileInit) {
			setNotModified();
		}

		if (add) {
			tableViewer.reAddAll();
			qbe.reAddCols();
		}
		if (isShowing) {
			qbe.getCritBox().setColumnsVisible(true);
		}
		tableViewer.setVisible(true);
		qbe.setVisible(true);
		setVisible(true);
		doLayout();
		showMappingName(showMappingName);
	}

	public String getAndExpressionString() {
		return andExpressionString;
	}

	/**
	 * Combines the AND box text with the search-condition groups. With AND text "A=1" and groups
	 * giving "B=2", the result is "A=1 AND ( B=2 ) ". With empty groups only the AND text is
	 * returned, which may be null.
	 */
	public String getAndViewString() {
		String wpAsStr = PsqlQuery.getStringOfWPGroups(searchConditionGroups);
		if (wpAsStr != null && wpAsStr.trim().length() > 0) {
			if (andExpressionString != null && andExpressionString.length() > 0) {
				// and box 와 search condition panel 에 모두 있는 경우.
				wpAsStr = andExpressionString + " AND ( " + wpAsStr + " ) ";
			}
		} else {
			// wp 에는 없지만 and box 에 있는 경우
			wpAsStr = andExpressionString;
		}
		return wpAsStr;
	}

	public String getHavingExpressionString() {
		return havingExpressionString;
	}

	public Vector getPsqlSelColumnsVector() {
		return selColumns;
	}

	/**
	 * Merges parameters by name into parameterVector. sz2 is taken before the loop, so entries
	 * added here are not compared again: existing [p1] merged with [p2, p2] gives [p1, p2, p2].
	 */
	public void addHostVarsToVector(Vector vec) {
		if (vec == null) {
			return;
		}
		if (parameterVector == null) {
			parameterVector = new Vector();
		}
		int sz = vec.size();
		int sz2 = parameterVector.size();
		Parameter item;
		Parameter item2;
		boolean bContain = false;
		for (int i = 0; i < sz; i++) {
			bContain = false;
			item = (Parameter) vec.elementAt(i);
			for (int j = 0; j < sz2; j++) {
				item2 = (Parameter) parameterVector.elementAt(j);
				if (item2.getName().equals(item.getName())) {
					bContain = true;
					break;
				}
			}
			if (bContain == false) {
				parameterVector.addElement(vec.elementAt(i));
			}
		}
	}

	/**
	 * Copies the three auto-join flags into the query menu's check items, if the menu exists.
	 */
	public void setMenuItemofAutoJoin() {
		if (queryMenu == null)
			return;
		queryMenu.setStateofJoinOptions(
			joinOnForeignKeys,
			joinOnPrimaryKey,
			joinOnLikeName);
	}

	public void setNewQueryFlag(boolean state) {
		newQuery = state;
	}

	public void removePsqlQueryChangeListener(PsqlQueryChangeListener lsn) {
		if (lsn == null) {
			return;
		}
		queryChangeListeners.removeElement(lsn);
	}

	public int getViewOption() {
		return this.viewOption;
	}

	/**
	 * Any value other than VIEW_TBV or VIEW_QBE is handled like VIEW_ALL: the split bar and both
	 * views are shown.
	 */
	public void setViewOption(int option) {
		this.viewOption = option;
		if (option == VIEW_TBV || option == VIEW_QBE) {
			if (option == VIEW_TBV) {
				qbe.setVisible(false);
				qbe.setShowAndView(false);
				tableViewer.setVisible(true);
			} else if (option == VIEW_QBE) {
				tableViewer.setVisible(false);
				qbe.setShowAndView(false);
				qbe.setVisible(true);
			}
		} else {
			splitLayout.spBar.setEnabled(true);
			splitLayout.spBar.setVisible(true);
			tableViewer.setVisible(true);
			qbe.setVisible(true);
		}
		doLayout();
	}

	/**
	 * A modified search condition panel counts as a modification even when this panel's own flag
	 * is false.
	 */
	public boolean isModified() {
		if ((scPanel != null) && scPanel.isModified()) {
			return true;
		} else
			return modified;
	}

	public void setNotModified() {
		this.modified = false;
	}

	public void setSqlSupportInfo(SqlSupportInfo info) {
		this.sqlSupportInfo = info;
		if (info != null) {
			extraNameChar = info.getExtraNameChar();
			quoteChar = info.getQuoteChar();
			extraKeywords = info.getExtraKeywords();
		}
	}

	/**
	 * Creates a JdbcSupportInfo on first use when none was set; the quoting fields keep their
	 * defaults in that case.
	 */
	public SqlSupportInfo getSqlSupportInfo() {
		if (sqlSupportInfo == null) {
			sqlSupportInfo = new JdbcSupportInfo();
		}
		return sqlSupportInfo;
	}

	public String getUserDefinedQueryStmt() {
		return this.userDefinedQueryStmt;
	}

	public void setUserDefinedQueryStmt(String stmt) {
		this.userDefinedQueryStmt = stmt;
	}

	public boolean isUseMenuBar() {
		return useMenuBar;
	}

	public void setUseToolBar(boolean useToolBar) {
		this.useToolBar = useToolBar;
	}

	public Component getToolBar() {
		return toolBar;
	}

	public void forceRepaint() {
		if (isShowing()) {
			setVisible(false);
			setVisible(true);
			tableViewer.forceRepaint();
			qbe.forceRepaint();
		}
	}

	/**
	 * Removes by position and also drops the column from group-by and order-by. Unlike
	 * delSelColumn, it does not update menus, the modified flag, the table viewer or listeners.
	 */
	public void delSelColumnAt(int idx) {
		PsqlSelColumn col = (PsqlSelColumn) selColumns.elementAt(idx);
		selColumns.removeElementAt(idx);
		if (col != null) {
			delGroupbyColumn(col);
			delOrderbyColumn(col);
		}
		qbe.delColumn(idx);
	}

	/**
	 * Returns "" unless qualifiers are supported and the qualifier is non-blank. The separator is
	 * appended for qualifier-at-start and prepended for qualifier-at-end: with qualifier cat and
	 * separator s, that is cat s or s cat.
	 */
	public String getQualifierPart(String qualifier) {
		String qualifierPart = "";
		String q = qualifier;
		if (sqlSupportInfo.isSupportQualifier()) {
			if (q != null) {
				if (q.trim().length() != 0) {
					if (sqlSupportInfo.isQualifierAtStart()) {
						qualifierPart =
							DbTools.quotedWhenNeed(q, extraNameChar, quoteChar, extraKeywords)
								+ sqlSupportInfo.getQualifierSeparator();
					} else if (sqlSupportInfo.isQualifierAtEnd()) {
						qualifierPart =
							sqlSupportInfo.getQualifierSeparator()
								+ DbTools.quotedWhenNeed(q, extraNameChar, quoteChar, extraKeywords);
					}
				}
			}
		}

		return qualifierPart;
	}

	/**
	 * Values outside 0 to 2 reset the option to 0, for example 5 becomes 0.
	 */
	public void setQlfOpt(int opt) {
		if (opt >= 0 && opt <= 2) {
			this.qlfOpt = opt;
		} else {
			this.qlfOpt = 0;
		}
	}

	public int getQlfOpt() {
		return qlfOpt;
	}

	/**
	 * Listeners are notified before the field changes, and nothing happens when the value is
	 * unchanged.
	 */
	public void setDistinct(boolean b) {
		if (distinct != b) {
			sendToPsqlStateChangeListeners("Distinct", b, null);
			distinct = b;
			setModified();
		}
	}

	public Vector getConvertedSCGrps() {
		Vector groups;
		// groups is the stored searchConditionGroups vector itself, not a copy, so the insert below
		// changes that field too.
		groups = this.searchConditionGroups;

		if (andExpressionVector == null || andExpressionVector.size() <= 0) {
			return groups;
		}

		// Each group of four entries becomes one row [lo, op, rho, connector], and integer
		// division drops a partial group. With 8 entries ["", a, =, 1, OR, b, >, 2] this gives
		// rows [a, =, 1, OR] and [b, >, 2, AND].
		int entriesPerRow = 4; // 첫번째 타입의 배열크기
		int nVector = andExpressionVector.size() / entriesPerRow;

		Vector vecSC = new Vector(4);

		String ao = "";
		String lo = "";
		String op = "";
		String rho = "";
		String[] row;
		String pre[] = null;

		int offset;

		//-----------------------------(1) 자동으로 SC 변환.
		for (int i = 1; i <= nVector; i++) {
			offset = (i - 1) * entriesPerRow;
			ao = (String) andExpressionVector.elementAt(offset++);
			if (ao != null) {
				ao = ao.trim();
			}
			lo = (String) andExpressionVector.elementAt(offset++);
			op = (String) andExpressionVector.elementAt(offset++);
			if (op != null) {
				op = op.trim();
			}
			rho = (String) andExpressionVector.elementAt(offset++);

			// Only the first row's leading word is special. "not" with an operator other than
			// "sounds like" negates the operator via DbTools; any other word, or "not" without a
			// usable operator, is prefixed to the left operand.
			if (i == 1 // 첫번째는 and의 경우가 있다.
				&& ao != null && ao.length() > 0) {
				if (ao.equalsIgnoreCase("not") && op != null && op.length() > 0 && !op.equals("sounds like")) {
					op = DbTools.getNotOperator(op);
				} else {
					if (lo == null) { // lho 가 없는 경우.
						lo = ao;
					} else {
						lo = ao + " " + lo;
					}
				}
			}

			row = new String[4];
			row[0] = lo;
			row[1] = op;
			row[2] = rho;
			// A row's connector is the ao of the following row, so each row is completed one
			// iteration late.
			if (pre != null) {
				pre[3] = ao; //전 and 설정
			}
			pre = row;
			vecSC.addElement(row);
		}
		//-----------------------------(1) end
		// 마지막 and 설정
		if (pre != null) {
			pre[3] = "AND"; //마지막 and 설정
		}
		if (vecSC.size() > 0) {
			if (groups == null) {
				groups = new Vector(5);
			}
			// The converted AND rows go in as the first group, ahead of the existing search
			// condition groups.
			groups.insertElementAt(vecSC, 0);
		}
		return groups;
	}

	/**
	 * Always creates fresh menus; they are attached to the frame only when useMenuBar is true,
	 * which requires setFrame beforehand.
	 */
	public void setDefaultMenus() {
		menuBar = new MenuBar();
		queryMenu = new QueryMenu(this);
		columnMenu = new ColumnMenu(this);

		if (menuBar != null) {
			if (useMenuBar) {
				addQueryMenu();
				addColumnMenu();
				frame.setMenuBar(menuBar);
			}
		}
		setStateOfMenuItemAboutSelCols();
	}

	// correlation name 지정
	public void addCorrelationNameOrNot(PsqlTable item) {
		// 이럴경우는 있을 수 없다. (이미 예외처러 된 사항)
		if (getSqlSupportInfo() == null)
			return;
		if (getSqlSupportInfo().isSupportCorrelation()) {
			int idx = getPsqlTablesVector().size();
			String corrName = DbTools.getCorrelationNameOfTable(idx, item.getName());
			if (corrName != null) {
				item.setCorrelationName(corrName);
			}
		}
	}

	// 게시판용 (무조건적인 입력)
	public void setGroupbyColumns(Vector var) {
		if (var != null) {
			groupbyColumns = var;

			if (queryMenu != null) {
				if (groupbyColumns.size() == 0) {
					// 검색조건에 group by 이외의 것이 사용되는 할 수 없도록.
					queryMenu.miHaving.setEnabled(false);
				} else {
					queryMenu.miHaving.setEnabled(true);
				}
			}

		}
	}

	/**
	 * Fills the QBE and viewer like afterShow but without arranging, re-adding or making anything
	 * visible.
	 */
	public void notShow() {
		qbe.addSelColumnsFromVector(selColumns);
		qbe.restoreConditions();
		tableViewer.addTableWindowsBypsqlTables(psqlTables);
		tableViewer.addJoinLines(query.getPsqlJoinsVector());
		tableViewer.addSelectedItemByColumns(selColumns);
		if (!tableViewer.modifiedWhileInit) {
			setNotModified();
		}
	}

	public boolean hasStateChangeListeners() {

		if (stateChangeListeners.size() > 0) {
			return true;
		}

		return false;
	}

	public Vector getParameterVector() {
		return parameterVector;
	}

	public Vector getAndExpressionVector() {
		return andExpressionVector;
	}

	public Vector getHavingExpressionVector() {
		return havingExpressionVector;
	}

	// 조인정보를 얻는다.
	public Vector getPsqlJoinVector() {
		Vector joinChain = new Vector();
		Vector vec = tableViewer.getJoinLineChain();
		if (vec != null) {
			int sz = vec.size();
			JoinLine jl;
			PsqlJoin pj;
			for (int i = 0; i < sz; i++) {
				jl = (JoinLine) vec.elementAt(i);
				pj =
					new PsqlJoin(
						psqlTables,
						jl.getWindowFrom().getPsqlTable(),
						jl.getWindowTo().getPsqlTable(),
						jl.getColumnFrom(),
						jl.getColumnTo(),
						jl.getOperator());
				pj.setOuterJoin(jl.getOuterJoin());
				pj.setSql92(jl.isSql92());
				joinChain.addElement(pj);
			}
		}
		return joinChain;
	}

	public boolean isShowMappingName() {
		return showMappingName;
	}
}
