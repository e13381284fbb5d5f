/*
 * Shows a list of items laid out top to bottom in columns that wrap to the right when the height
 * runs out, scrolls sideways one column at a time, and keeps a caret and a single or multiple
 * selection. Inserting and removing items keeps the flat item vector, the selected index list and
 * the caret index in step, then calls rebuild. rebuild runs layoutItems and setItemBounds to
 * refill the column vectors and place each item, then updateVisibility to pick the shown columns
 * and set up the scrollbar. paint draws the items of the visible columns shifted by offsetX and
 * offsetY; the keyboard, mouse and scrollbar handlers all lead into selectIndex, which scrolls the
 * target into view and applies a selection manner. Layout runs only once the container is valid
 * and has a width; earlier changes wait for the next paint or relayout.
 */
package guitools;

import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import jet.util.IntVector;

/**
 * Items are not AWT children: addImpl accepts only the horizontal scrollbar, so the list sizes,
 * places and paints each MultiColumnListItem itself and listens to its own key, mouse and focus
 * events.
 */
public class MultiColumnList extends Container
	implements ItemSelectable, AdjustmentListener,
	KeyListener, MouseListener, FocusListener {

	/**
	 * Indexes of selected items in the order they were selected; entry 0 is the anchor that
	 * selectRange extends from, and shiftIndexes keeps this order when items are inserted or
	 * removed.
	 */
	private IntVector selectedIndexes;
	/**
	 * All items in display order; an item's position here is the index used by the selection, the
	 * caret and Location.
	 */
	private Vector items;
	/**
	 * One Vector of items per column, refilled by layoutItems; joining them in order gives the
	 * items vector again.
	 */
	private Vector columns;
	/**
	 * Width of each column in pixels: its widest item, or maxColWidth under FIXED_COL_WIDTH, plus
	 * 18.
	 */
	IntVector columnWidths;
	/**
	 * Preferred Dimension of each item, parallel to items, taken after any text shortening;
	 * setItemBounds reads it by flat index.
	 */
	private Vector itemSizes;
	Scrollbar horizontalBar;
	Scrollbar verticalBar;
	/**
	 * Set while updateVisibility sets up the scrollbar; adjustmentValueChanged skips one event
	 * while it is set and clears it.
	 */
	boolean ignoreAdjustments;
	/**
	 * Number of columns shown from firstColumn, counting a last column that is only partly
	 * visible.
	 */
	private int visibleColumns;
	private int selectMode;
	/**
	 * True when the right edge cuts off the rightmost visible column; such a column is left out of
	 * page steps and of the scrollbar's visible amount.
	 */
	private boolean lastColumnPartial;
	/**
	 * Caret item index, or -1 when there is no caret.
	 */
	private int currentItem;
	private int addedFirst;
	/**
	 * Leftmost shown column; -1 until the first item is added.
	 */
	int firstColumn;
	private int keyState;
	private int mouseState;
	/**
	 * Shift added to item bounds when painting: offsetX is minus the width of all columns left of
	 * firstColumn, offsetY is 2 once items exist.
	 */
	private int offsetX;
	private int offsetY;
	private int maxRowHeight;
	private int maxColWidth;
	/**
	 * Sum of all column widths; when it is larger than the list width the scrollbar is shown.
	 */
	private int totalColumnWidth;
	/**
	 * Style bits combined in styles and tested with isStyle. NORMAL is 2|4|16|32|64: sorted
	 * ascending, case ignored, fixed row height and column width, single selection.
	 */
	public static final int MULTIPLE_MODE = 1;
	public static final int HAS_ORDER = 2;
	public static final int IS_ASCENT = 4;
	public static final int IGNORE_CASE = 16;
	public static final int FIXED_ROW_HEIGHT = 32;
	public static final int FIXED_COL_WIDTH = 64;
	public static final int NORMAL = 118;
	private int styles;
	private Insets insets;
	private transient ActionListener actionListener;
	private transient ItemListener itemListener;
	/**
	 * Flips in relayout, so of two relayout calls on an invalid list only one calls validate.
	 */
	boolean validatePending;
	/**
	 * Set when rebuild is called before the list is valid; paint then tries the rebuild again.
	 */
	private boolean needsRebuild;
	private boolean paintLocked;
	private boolean focused;

	public int getOffx() {
		return this.offsetX;
	}

	public int getOffy() {
		return this.offsetY;
	}

	public int getMaxRowHeight() {
		return this.maxRowHeight;
	}

	public int getMaxColWidth() {
		return this.maxColWidth;
	}

	public int getColumnCount() {
		return this.columns.size();
	}

	public Vector getColumn(int column) {
		return (Vector) this.columns.elementAt(column);
	}

	public int getItemCount() {
		return this.items.size();
	}

	public int getItemCount(int column) {
		return this.getColumn(column).size();
	}

	/**
	 * Sums the items in columns startColumn through startColumn+numColumns-1. With startColumn 0
	 * this is the flat index of the first item in column numColumns, which is how Location turns a
	 * column and row into an index.
	 */
	public int getItemCount(int startColumn, int numColumns) {
		int count = 0;
		for (int i = startColumn; i < startColumn + numColumns; ++i) {
			count += this.getItemCount(i);
		}
		return count;
	}

	public MultiColumnListItem getItem(int index) {
		return (MultiColumnListItem) this.items.elementAt(index);
	}

	/**
	 * Returns a new array, so later additions or removals do not change it; the items in it are
	 * the list's own objects.
	 */
	public MultiColumnListItem[] getItems() {
		MultiColumnListItem[] itemarr = new MultiColumnListItem[this.items
				.size()];
		this.items.copyInto(itemarr);
		return itemarr;
	}

	public int getStyles() {
		return this.styles;
	}

	/**
	 * Only stores the bits: ordering flags act on later insertions and layout flags on the next
	 * rebuild; existing items are not sorted again.
	 */
	public void setStyles(int styles) {
		this.styles = styles;
	}

	public boolean isStyle(int style) {
		if ((this.styles & style) == 0) {
			return false;
		}
		return true;
	}

	/**
	 * While locked, paint returns at once, so several changes can be made without drawing in
	 * between; unlocking does not trigger a paint.
	 */
	public void lockPaint() {
		this.paintLocked = true;
	}

	public void unlockPaint() {
		this.paintLocked = false;
	}

	/**
	 * layoutItems must run first, because setItemBounds reads the columns, columnWidths and
	 * itemSizes it fills.
	 */
	private void updateItemLayout() {
		this.layoutItems();
		this.setItemBounds();
	}

	/**
	 * Measures every item and shortens text that is too wide. It then fills columns top to bottom
	 * until the usable height runs out, and finally moves firstColumn to the column that now holds
	 * the item that was first visible.
	 */
	private void layoutItems() {
		// Built before the columns are refilled, so its index is that of the first item in the old
		// first visible column; locate below finds where that item lands after layout.
		Location startPos = new Location(this.firstColumn, 0);
		// Usable column height: the list height less 16 pixels kept free below the columns and the
		// top and bottom insets.
		int colLimit = this.getBounds().height - 16
				- this.insets.top - this.insets.bottom;
		this.maxRowHeight = 0;
		this.maxColWidth = 0;
		this.totalColumnWidth = 0;
		this.itemSizes.removeAllElements();
		int NumItems = this.getItemCount();
		int i;
		int j;
		for (j = 0; j < NumItems; ++j) {
			Dimension size;
			MultiColumnListItem item = this.getItem(j);
			size = item.getPreferredSize();
			// Widest item allowed: the inner width less the 18 pixels of padding that every column
			// gets.
			int maxWidth = this.getSize().width - this.insets.left - this.insets.right - 18;
			if (size.width > maxWidth) {
				// Shorten the text to fit and append an ellipsis
				Image image = item.getImage();
				int imWidth = (image == null) ? 0 : (image.getWidth(this) + 5);
				maxWidth -= imWidth;
				String txt = item.getViewText();
				FontMetrics fm = this.getFontMetrics(this.getFont());
				int pos = fm.stringWidth("...");
				// Adds character widths to the width of "..." until maxWidth is reached, then
				// drops the last character if it went past. With maxWidth 100, "..." 12 wide and
				// 10-pixel characters, pos reaches 102 after 9 characters, so 8 are kept and the
				// text is 92 wide.
				i = 0;
				char[] arr = txt.toCharArray();
				while (pos < maxWidth) {
					pos += fm.charWidth(arr[i++]);
				}

				if (pos > maxWidth && i > 0) {
					--i;
				}

				item.setViewText(txt.substring(0, i) + "...");
				int w = this.insets.left + this.insets.right + imWidth
						+ fm.stringWidth(item.getViewText());
				item.setPreferredSize(w, size.height);
				item.setSize(w, item.getSize().height);
				size = item.getPreferredSize();
			}

			if (this.maxRowHeight < size.height) {
				this.maxRowHeight = size.height;
			}

			if (this.maxColWidth < size.width) {
				this.maxColWidth = size.width;
			}

			this.itemSizes.addElement(size);
		}

		// An empty list under FIXED_COL_WIDTH would give zero-width columns, so 20 is used
		// instead.
		if (this.isStyle(FIXED_COL_WIDTH) && this.maxColWidth == 0) {
			this.maxColWidth = 20;
		}

		this.columnWidths.removeAllElements();

		// j counts columns and i counts items; each pass fills one column, reusing an existing
		// column Vector when there is one.
		for (j = 0, i = 0; i < NumItems;) {
			int thiscol = 0;
			int bottom = colLimit;
			Vector col;
			if (j < this.getColumnCount()) {
				col = this.getColumn(j);
				col.removeAllElements();
			} else {
				col = new Vector();
				this.columns.addElement(col);
			}

			int maxWidth = this.isStyle(FIXED_COL_WIDTH) ? this.maxColWidth : 0;

			do {
				MultiColumnListItem item = this.getItem(i);
				Dimension size = (Dimension) this.itemSizes.elementAt(i);
				// Each row takes its height plus 2 pixels; under FIXED_ROW_HEIGHT every row takes
				// the tallest height plus 2.
				if (this.isStyle(FIXED_ROW_HEIGHT)) {
					bottom -= this.maxRowHeight + 2;
				} else {
					bottom -= size.height + 2;
				}

				// An item that overflows the column starts the next one, but a column that is
				// still empty takes it anyway, so an item taller than the column cannot stall the
				// loop.
				if (bottom < 0 && this.getItemCount(j) > 0) {
					break;
				}

				col.addElement(item);
				++i;

				if (!this.isStyle(FIXED_COL_WIDTH)) {
					if (size.width > maxWidth) {
						maxWidth = size.width;
					}
				}
			} while (i < NumItems);

			// 18 pixels of padding per column; updateVisibility compares the same sum with the
			// list width.
			this.totalColumnWidth += maxWidth + 18;
			this.columnWidths.addElement(maxWidth + 18);
			++j;
		}

		// Drops column Vectors left over from a layout that had more columns.
		this.columns.setSize(j);
		// After locate() only column is meaningful; row is left holding an item count, not a row. An
		// item no longer there gives the last column.
		startPos.locate();
		this.firstColumn = startPos.column;
	}

	/**
	 * Places every item in list coordinates as if column 0 sat at the left edge; paint then shifts
	 * them by offsetX and offsetY. Each item gets its column's full width and its row height plus
	 * 2.
	 */
	private void setItemBounds() {
		Rectangle bounds = this.getBounds();
		int offx = this.insets.left;
		int offy = bounds.y + this.insets.top;
		int xpos = 0;
		int height = this.isStyle(FIXED_ROW_HEIGHT) ? (this.maxRowHeight + 2) : 0;
		int NumColumns = this.getColumnCount();
		int itemOffset = 0;
		MultiColumnListItem item = null;
		int colitemcount;
		for (int j = 0; j < NumColumns; ++j) {
			Vector col = this.getColumn(j);
			int ypos = this.insets.top;
			int width = this.columnWidths.elementAt(j);
			colitemcount = this.getItemCount(j);
			for (int i = 0; i < colitemcount; ++i) {
				item = (MultiColumnListItem) col.elementAt(i);
				// itemOffset walks the items in flat order, which matches itemSizes because the
				// columns hold the items in that same order.
				Dimension itemSize = (Dimension) this.itemSizes
						.elementAt(itemOffset);
				if (!this.isStyle(FIXED_ROW_HEIGHT)) {
					height = itemSize.height + 2;
				}

				item.setBounds(offx, ypos, width, height);
				ypos += height;
				++itemOffset;
			}

			offx += width;
		}

	}

	/**
	 * Decides which columns are shown and sets up the horizontal scrollbar; it relies on
	 * columnWidths from the latest layoutItems.
	 */
	private void updateVisibility() {
		if (this.getItemCount() == 0) {
			this.horizontalBar.setVisible(false);
			this.verticalBar.setVisible(false);
		} else {
			Dimension size = this.getSize();
			this.offsetX = 0;
			this.offsetY = 2;
			if (this.totalColumnWidth > size.width) {
				int colBottom = Math.max(1, size.height - 16
						- this.insets.top - this.insets.bottom);
				int remainder = Math.max(1, size.width - this.insets.left
						- this.insets.right);
				int diff = 0;
				int NumColumns = this.getColumnCount();
				int totalColumnWidth = remainder;
				int remainder2 = remainder;
				this.visibleColumns = 0;
				int i = this.firstColumn;

				// Counts columns from firstColumn until the inner width is used up or the last
				// column is reached; the column that goes past the width is still counted, as a
				// partial one.
				do {
					remainder2 -= this.columnWidths.elementAt(i);
					++this.visibleColumns;
				} while (remainder2 >= 0 && ++i != NumColumns);

				// Width is left over after the last column, so earlier columns that fit whole are
				// brought in and firstColumn moves left. With four columns 100 wide, an inner
				// width of 250 and firstColumn 3: one column leaves 150, column 2 fits and leaves
				// 50, column 1 does not, so firstColumn becomes 2 with two whole columns shown.
				if (remainder2 > 0) {
					while (this.firstColumn - 1 >= 0
							&& remainder2
									- this.columnWidths
											.elementAt(this.firstColumn - 1) > 0) {
						remainder2 -= this.columnWidths
								.elementAt(this.firstColumn - 1);
						++this.visibleColumns;
						--this.firstColumn;
					}
				}

				this.lastColumnPartial = remainder2 < 0;

				// Columns left of firstColumn are drawn off-screen to the left.
				for (i = 0; i < this.firstColumn; ++i) {
					this.offsetX -= this.columnWidths.elementAt(i);
				}

				// Scrollbar units are columns: the value is firstColumn, the visible amount and
				// block step are the number of fully shown columns, and the range runs from 0 to
				// the column count.
				this.ignoreAdjustments = true;
				this.horizontalBar.setUnitIncrement(1);
				this.horizontalBar
						.setBlockIncrement(this.visibleColumns
								- (this.lastColumnPartial ? 1 : 0));
				this.horizontalBar
						.setValues(this.firstColumn, this.visibleColumns
								- (this.lastColumnPartial ? 1 : 0), 0,
								NumColumns);
				this.horizontalBar.setVisible(true);
				this.ignoreAdjustments = false;
			} else {
				// Everything fits: all columns are shown from column 0 and the scrollbar is
				// hidden.
				this.firstColumn = 0;
				this.lastColumnPartial = false;
				this.visibleColumns = this.getColumnCount();
				this.horizontalBar.setVisible(false);
			}

		}
	}

	/**
	 * Scrolls the column of index into view and moves the caret there, then applies manner. 1
	 * makes it the only selection, 2 adds it, 3 selects the range from the anchor, 4 toggles it,
	 * and any other value only moves the caret.
	 */
	void selectIndex(int index, int manner) {
		Location location = new Location(index);
		boolean needsUpdate = false;
		if (location.column < this.firstColumn) {
			this.firstColumn = location.column;
			needsUpdate = true;
		}

		int lastVisibleColumn = this.firstColumn + this.visibleColumns;
		int lastColumnOffset = this.lastColumnPartial ? 1 : 0;
		// A column is not fully visible if it lies after firstColumn+visibleColumns-1, or after
		// the one before that when the last shown column is partial. For example, with firstColumn
		// 2, visibleColumns 3 and a partial last column, column 4 lies after column 3 and causes a
		// scroll.
		if (location.column > lastVisibleColumn - lastColumnOffset - 1) {
			// Makes the target the rightmost column and pulls in earlier columns while their
			// widths fit in the whole list width.
			int cumulativeWidth = this.getSize().width;
			this.firstColumn = location.column;

			for (cumulativeWidth -= this.columnWidths.elementAt(this.firstColumn); this.firstColumn > 0
					&& cumulativeWidth - this.columnWidths.elementAt(this.firstColumn - 1) >= 0;
					--this.firstColumn) {
				cumulativeWidth -= this.columnWidths
						.elementAt(this.firstColumn - 1);
			}

			needsUpdate = true;
		}

		if (needsUpdate) {
			this.updateVisibility();
			this.repaint();
		}

		if (index != this.currentItem) {
			this.setCaretItem(index);
		}

		switch (manner) {
		case 1:
			this.deselectAll();
			this.selectItem(this.currentItem);
			break;
		case 2:
			this.selectItem(this.currentItem);
			break;
		case 3:
			this.selectRange(this.currentItem);
			break;
		case 4:
			if (this.getItem(this.currentItem).selected) {
				this.deselectItem(this.currentItem);
			} else {
				this.selectItem(this.currentItem);
			}
		}

	}

	/**
	 * Moves the caret mark from the old caret item to index; -1 clears it.
	 */
	private void setCaretItem(int index) {
		if (this.currentItem != -1) {
			this.getItem(this.currentItem).setCaret(false);
		}

		this.currentItem = index;
		if (index != -1) {
			this.getItem(index).setCaret(true);
		}

	}

	/**
	 * Works out a new caret index from the key and stores it in row, which holds a flat item
	 * index, not a row. The code at the end then applies the selection; type-ahead, Enter and
	 * Space select by themselves.
	 */
	public void keyPressed(KeyEvent evt) {
		int count = this.getItemCount();
		if (count != 0) {
			int current = this.currentItem;
			// With no caret, current is -1, so column, row and index are all -1.
			Location location = new Location(current);
			int row = location.index;
			switch (evt.getKeyCode()) {
			// Enter selects the caret item, if there is one, when nothing is selected and then fires
			// the same action as a double click.
			case KeyEvent.VK_ENTER:
				if (this.selectedIndexes.size() == 0 && row >= 0) {
					this.selectIndex(row, 2);
				}

				if (this.actionListener != null) {
					ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
							"MouseDoubleClicked");
					this.actionListener.actionPerformed(e);
				}
				break;
			case KeyEvent.VK_SPACE:
				if (row < 0) {
					break;
				}

				if (this.isStyle(MULTIPLE_MODE)) {
					if (evt.isShiftDown()) {
						this.selectIndex(row, 3);
					} else if (evt.isControlDown()) {
						this.selectIndex(row, 4);
					} else {
						this.selectIndex(row, 2);
					}
				} else if (evt.isControlDown()) {
					this.selectIndex(row, 4);
				}
				break;
			// Walks back from firstColumn while the previous columns fit in the inner width, which
			// gives the first column of the previous page; if not even one fits, it steps back one
			// column. The caret keeps its row in the column, or takes the last row when there is
			// no caret.
			case KeyEvent.VK_PAGE_UP:
				int distance = Math.max(1, this.getSize().width - this.insets.left
						- this.insets.right);

				for (location.column = this.firstColumn; location.column != 0
						&& (distance -= this.columnWidths
								.elementAt(location.column - 1)) >= 0; --location.column) {
				}

				if (location.column == this.firstColumn
						&& location.column > 0) {
					--location.column;
				}

				if (location.row == -1) {
					location.row = this.getItemCount(location.column) - 1;
				}

				location.index = this.getItemCount(0, location.column)
						+ location.row;
				row = location.index;
				break;
			// Goes to the column just after the fully shown ones (at least one column on), but no
			// further than the last column. It picks the row at the caret's height through rowAt,
			// or the last row if that column is shorter.
			case KeyEvent.VK_PAGE_DOWN:
				location.column = Math.min(this.getColumnCount() - 1,
						this.firstColumn
								+ Math.max(1, this.visibleColumns
										- (this.lastColumnPartial ? 1 : 0)));
				location.row = location.rowAt(location.index < 0 ? 0
						: this.getItem(location.index).y + this.offsetY,
						location.column);
				if (location.row == -1) {
					location.row = this.getItemCount(location.column) - 1;
				}

				location.index = this.getItemCount(0, location.column)
						+ location.row;
				row = location.index;
				break;
			case KeyEvent.VK_END:
				row = count - 1;
				break;
			case KeyEvent.VK_HOME:
				row = 0;
				break;
			// Goes to the row at the same height in the previous column; from column 0 it goes to
			// the first item.
			case KeyEvent.VK_LEFT:
				if (--location.column < 0) {
					row = 0;
				} else {
					location.row = location.rowAt(this
							.getItem(location.index).y + this.offsetY,
							location.column);
					if (location.row == -1) {
						location.row = this.getItemCount(location.column) - 1;
					}

					location.index = this.getItemCount(0, location.column)
							+ location.row;
					row = location.index;
				}
				break;
			// Up and Down step through the flat order, so they cross column borders; at either end
			// the key is ignored.
			case KeyEvent.VK_UP:
				--row;
				if (row < 0) {
					return;
				}
				break;
			// Goes to the row at the same height in the next column; from the last column it goes
			// to the last item.
			case KeyEvent.VK_RIGHT:
				++location.column;
				if (location.column >= this.getColumnCount()) {
					row = count - 1;
				} else {
					location.row = location.rowAt(location.index < 0 ? 0 : this
							.getItem(location.index).y + this.offsetY,
							location.column);
					if (location.row == -1) {
						location.row = this.getItemCount(location.column) - 1;
					}

					location.index = this.getItemCount(0, location.column)
							+ location.row;
					row = location.index;
				}
				break;
			case KeyEvent.VK_DOWN:
				++row;
				if (row >= count) {
					return;
				}
				break;
			default:
				// Jump to the next item whose text starts with the typed character
				char keyChar = evt.getKeyChar();
				if (keyChar == KeyEvent.CHAR_UNDEFINED) {
					return;
				}

				// Searches after the caret first, then wraps around from the start, comparing
				// first characters without regard to case and skipping items without text; a match
				// becomes the only selection.
				for (row = current + 1; row < count; ++row) {
					String itemText = this.getItem(row).getText();
					if (itemText != null && !itemText.equals("")) {
						char cc = itemText.charAt(0);
						if (Character.toUpperCase(keyChar) == Character
								.toUpperCase(cc)) {
							this.selectIndex(row, 1);
							return;
						}
					}
				}

				for (row = 0; row < current; ++row) {
					String itemText = this.getItem(row).getText();
					if (itemText != null && !itemText.equals("")) {
						char cc = itemText.charAt(0);
						if (Character.toUpperCase(keyChar) == Character
								.toUpperCase(cc)) {
							this.selectIndex(row, 1);
							return;
						}
					}
				}

				return;
			}

			// In multiple mode Shift extends the range and Ctrl moves only the caret; otherwise,
			// and always in single mode, the new item becomes the only selection.
			if (row >= 0 && row < count && row != current) {
				if (this.isStyle(MULTIPLE_MODE)) {
					if (evt.isShiftDown()) {
						this.selectIndex(row, 3);
						return;
					}

					if (evt.isControlDown()) {
						this.selectIndex(row, 0);
						return;
					}
				}

				this.selectIndex(row, 1);
			}

		}
	}

	public void keyReleased(KeyEvent evt) {
	}

	public void keyTyped(KeyEvent evt) {
	}

	public void mouseEntered(MouseEvent evt) {
	}

	public void mouseExited(MouseEvent evt) {
	}

	public void mouseReleased(MouseEvent evt) {
	}

	/**
	 * A double click fires the action only when something is selected, with the same command that
	 * Enter uses.
	 */
	public void mouseClicked(MouseEvent evt) {
		if (evt.getClickCount() > 1) {
			if (this.actionListener != null && this.selectedIndexes != null
					&& this.selectedIndexes.size() > 0) {
				ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
						"MouseDoubleClicked");
				this.actionListener.actionPerformed(e);
			}
		}
	}

	/**
	 * Focus is requested on every press; the second press of a double click does not change the
	 * selection.
	 */
	public void mousePressed(MouseEvent evt) {
		this.requestFocus();
		if (evt.getClickCount() > 1) {
			return;
		}

		if (this.getItemCount() == 0) {
			return;
		}

		// Maps the point through the column widths and item heights; presses beside or below the
		// items give -1 and are ignored.
		Location location = new Location(evt.getPoint());
		if (location.index == -1) {
			return;
		}

		if (this.isStyle(MULTIPLE_MODE)) {
			if (evt.isShiftDown()) {
				this.selectIndex(location.index, 3);
				return;
			}

			if (evt.isControlDown()) {
				this.selectIndex(location.index, 4);
				return;
			}
		}

		this.selectIndex(location.index, 1);
	}

	/**
	 * Any scroll takes the bar's value as firstColumn; updateVisibility may still move it left if
	 * the last columns leave room, and the list is then drawn at once.
	 */
	public void adjustmentValueChanged(AdjustmentEvent evt) {
		if (this.ignoreAdjustments) {
			this.ignoreAdjustments = false;
		} else {
			switch (evt.getAdjustmentType()) {
			case AdjustmentEvent.UNIT_INCREMENT:
			case AdjustmentEvent.UNIT_DECREMENT:
			case AdjustmentEvent.BLOCK_DECREMENT:
			case AdjustmentEvent.BLOCK_INCREMENT:
			case AdjustmentEvent.TRACK:
				this.firstColumn = this.horizontalBar.getValue();
				this.updateVisibility();
				this.paintAll();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Draws at once through getGraphics; when no Graphics is available, for example before the
	 * list is shown, it asks for a repaint instead.
	 */
	public void paintAll() {
		Graphics g = this.getGraphics();
		if (g == null) {
			this.repaint();
		} else {
			this.paint(g);
			g.dispose();
		}
	}

	/**
	 * Keeps entry 0 of selectedIndexes as the anchor and makes the selection exactly the run from
	 * anchor to target. With [5] selected, target 8 selects 6, 7 and 8; target 3 then deselects 6,
	 * 7 and 8 and selects 4 and 3. With nothing selected, the anchor is the target itself.
	 */
	private void selectRange(int target) {
		int anchor = this.selectedIndexes.size() == 0 ? target
				: this.selectedIndexes.elementAt(0);
		int index1;
		if (anchor < target) {
			// Walks from the end because deselectItem removes entries; stopping at 1 keeps the
			// anchor.
			for (index1 = this.selectedIndexes.size() - 1; index1 > 0; --index1) {
				int vindex = this.selectedIndexes.elementAt(index1);
				if (vindex < anchor || vindex > target) {
					this.deselectItem(vindex);
				}
			}

			for (index1 = anchor; index1 <= target; ++index1) {
				this.selectItem(index1);
			}
		} else {
			for (index1 = this.selectedIndexes.size() - 1; index1 > 0; --index1) {
				int vindex = this.selectedIndexes.elementAt(index1);
				if (vindex < target || vindex > anchor) {
					this.deselectItem(vindex);
				}
			}

			for (index1 = anchor; index1 >= target; --index1) {
				this.selectItem(index1);
			}
		}

	}

	/**
	 * Indexes that are already selected are skipped, so no second SELECTED event is sent.
	 */
	private void selectItem(int index) {
		if (!this.selectedIndexes.contains(index)) {
			MultiColumnListItem item = this.getItem(index);
			item.select();
			this.selectedIndexes.addElement(index);
			if (this.itemListener != null) {
				this.itemListener.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED,
						item, ItemEvent.SELECTED));
			}

		}
	}

	/**
	 * Always notifies the listeners, whether or not index was selected.
	 */
	private void deselectItem(int index) {
		MultiColumnListItem item = this.getItem(index);
		item.deselect();
		this.selectedIndexes.removeElement(index);
		if (this.itemListener != null) {
			this.itemListener.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.DESELECTED));
		}

	}

	/**
	 * Goes backwards, since each deselectItem removes the entry being visited.
	 */
	private void deselectAll() {
		for (int i = this.selectedIndexes.size() - 1; i >= 0; --i) {
			this.deselectItem(this.selectedIndexes.elementAt(i));
		}

	}

	/**
	 * Moves the caret and the selected indexes from index from on by count, as items are
	 * inserted or deleted before them; the selection keeps its order.
	 */
	private void shiftIndexes(int from, int count) {
		// For example, with [2, 7] selected and the caret at 5, shifting from 5 by 1 gives [2, 8]
		// and a caret at 6; a caret of -1 stays below from and does not move.
		IntVector shifted = new IntVector();
		for (int i = 0; i < this.selectedIndexes.size(); ++i) {
			int index = this.selectedIndexes.elementAt(i);
			shifted.addElement(index >= from ? index + count : index);
		}

		this.selectedIndexes = shifted;
		if (this.currentItem >= from) {
			this.currentItem += count;
		}

	}

	/**
	 * The focused flag and the caret display change only when there is a caret item, so hasFocus
	 * reports true only after focus arrived while a caret existed.
	 */
	public void focusGained(FocusEvent evt) {
		if (this.currentItem >= 0) {
			this.focused = true;
			this.getItem(this.currentItem).showCaret();
		}

	}

	public void focusLost(FocusEvent evt) {
		if (this.currentItem >= 0) {
			this.getItem(this.currentItem).hideCaret();
			this.focused = false;
		}

	}

	public boolean hasFocus() {
		return this.focused;
	}

	/**
	 * AWTEventMulticaster chains the listeners, so several can be registered and each gets every
	 * event.
	 */
	public synchronized void addActionListener(ActionListener l) {
		this.actionListener = AWTEventMulticaster.add(this.actionListener, l);
	}

	public synchronized void removeActionListener(ActionListener l) {
		this.actionListener = AWTEventMulticaster.remove(this.actionListener, l);
	}

	public void processActionEvent(ActionEvent e) {
		if (this.actionListener != null) {
			this.actionListener.actionPerformed(e);
		}

	}

	public void addItemListener(ItemListener l) {
		this.itemListener = AWTEventMulticaster.add(this.itemListener, l);
	}

	public void removeItemListener(ItemListener l) {
		this.itemListener = AWTEventMulticaster.remove(this.itemListener, l);
	}

	public void processItemEvent(ItemEvent e) {
		if (this.itemListener != null) {
			this.itemListener.itemStateChanged(e);
		}

	}

	/**
	 * The default styles give a sorted, case-insensitive list with single selection.
	 */
	public MultiColumnList() {
		this(NORMAL);
	}

	public MultiColumnList(boolean isMulti) {
		this(NORMAL | (isMulti ? MULTIPLE_MODE : 0));
	}

	/**
	 * Takes its background from UIResource and installs MultiColumnListLayout. It listens to its
	 * own focus, mouse and key events and to both scrollbars, and adds only the horizontal bar,
	 * hidden until the columns overflow.
	 */
	public MultiColumnList(int styles) {
		this.selectedIndexes = new IntVector();
		this.items = new Vector();
		this.columns = new Vector();
		this.columnWidths = new IntVector();
		this.itemSizes = new Vector();
		this.horizontalBar = new ExtScrollbar(Scrollbar.HORIZONTAL);
		this.verticalBar = new ExtScrollbar(Scrollbar.VERTICAL);
		this.ignoreAdjustments = false;
		this.selectMode = 1;
		this.lastColumnPartial = false;
		this.currentItem = -1;
		this.addedFirst = -1;
		this.firstColumn = -1;
		this.keyState = 0;
		this.mouseState = 0;
		this.maxRowHeight = 0;
		this.maxColWidth = 0;
		this.totalColumnWidth = 0;
		this.styles = MultiColumnList.NORMAL;
		this.insets = new Insets(1, 1, 1, 1);
		this.validatePending = true;
		this.needsRebuild = false;
		this.paintLocked = false;
		this.focused = false;
		this.styles = styles;
		this
				.setBackground(UIResource
						.getColor("Window Background"));
		this.setLayout(new MultiColumnListLayout());
		this.addFocusListener(this);
		this.horizontalBar.addAdjustmentListener(this);
		this.horizontalBar.setVisible(false);
		this.verticalBar.addAdjustmentListener(this);
		this.verticalBar.setVisible(false);
		this.addMouseListener(this);
		this.addKeyListener(this);
		this.add(this.horizontalBar);
	}

	/**
	 * The horizontal bar always goes in at index 0; any other component is refused, because items
	 * are drawn, not added.
	 */
	protected void addImpl(Component comp, Object constraints, int index) {
		if (comp == this.horizontalBar) {
			super.addImpl(comp, constraints, 0);
		} else {
			throw new IllegalArgumentException("Cannot add " + comp
					+ " to MultiColumnList");
		}
	}

	/**
	 * Asks for focus as soon as the native peer exists.
	 */
	public void addNotify() {
		super.addNotify();
		this.requestFocus();
	}

	/**
	 * Reports the current size, so the list asks for no size of its own.
	 */
	public Dimension getPreferredSize() {
		return this.getSize();
	}

	/**
	 * Does nothing until the list has a width. A caret set by setCurrentItem before the list was
	 * valid becomes a single selection here if nothing is selected yet.
	 */
	public void relayout() {
		if (this.getSize().width == 0) {
			return;
		}

		this.updateItemLayout();
		this.updateVisibility();
		if (this.currentItem >= 0 && this.selectedIndexes.size() == 0) {
			this.setCurrentItem(this.currentItem);
		}

		// validatePending starts true, so the first relayout on an invalid list only clears it;
		// the next one calls validate and sets it again.
		if (!this.isValid()) {
			if (this.validatePending) {
				this.validatePending = false;
			} else {
				this.validatePending = true;
				this.validate();
			}
		}

	}

	/**
	 * Before the list is valid the work is put off, and paint tries it again.
	 */
	public void rebuild() {
		if (this.isValid()) {
			this.needsRebuild = false;
			this.relayout();
			this.paintAll();
		} else {
			this.needsRebuild = true;
		}

	}

	/**
	 * Clips to the part of the list being painted and clears it. It then draws the items of the
	 * visible columns, each with its own clipped Graphics, and ends with a two-pixel sunken
	 * border.
	 */
	public void paint(Graphics gOriginal) {
		if (this.paintLocked) {
			return;
		}

		Dimension dim = this.getSize();
		Graphics g = gOriginal;
		Rectangle clip = g.getClipBounds();
		Rectangle bounds;
		if (clip == null) {
			bounds = new Rectangle(0, 0, dim.width, dim.height);
		} else {
			bounds = (new Rectangle(0, 0, dim.width, dim.height))
					.intersection(clip);
		}

		g.setClip(bounds.x, bounds.y, bounds.width, bounds.height);
		g.setColor(this.getBackground());
		g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
		// If the put-off rebuild still cannot run, only the background is painted.
		if (this.needsRebuild) {
			this.rebuild();
			if (this.needsRebuild) {
				return;
			}
		}

		int end = this.firstColumn + this.visibleColumns;

		if (this.getItemCount() > 0) {
			for (int j = this.firstColumn; j < end; ++j) {
				Vector col = this.getColumn(j);
				int colitemcount = this.getItemCount(j);

				for (int i = 0; i < colitemcount; ++i) {
					MultiColumnListItem item = (MultiColumnListItem) col
							.elementAt(i);
					Rectangle itembounds = item.getBounds();
					// Item bounds are in list coordinates; the offsets move the columns left of
					// firstColumn off-screen and push the rows down 2 pixels.
					itembounds.translate(this.offsetX, this.offsetY);
					if (bounds.intersects(itembounds)) {
						Graphics newG = g.create(itembounds.x, itembounds.y,
								itembounds.width, itembounds.height);

						// Each item draws with its origin at its own corner; the copy is disposed
						// even if item.paint throws.
						try {
							item.paint(newG);
						} finally {
							newG.dispose();
						}
					}
				}
			}
		}

		// Shadow and text colours on the top and left edges and highlight colours on the bottom
		// and right make the border look sunken.
		g.setColor(SystemColor.controlShadow);
		g.drawLine(0, 0, 0, dim.height);
		g.drawLine(0, 0, dim.width, 0);
		g.setColor(SystemColor.controlText);
		g.drawLine(1, 1, 1, dim.height - 1);
		g.drawLine(1, 1, dim.width - 1, 1);
		g.setColor(SystemColor.controlLtHighlight);
		g.drawLine(0, dim.height - 1, dim.width, dim.height - 1);
		g.drawLine(dim.width - 1, 0, dim.width - 1, dim.height);
		g.setColor(SystemColor.controlHighlight);
		g.drawLine(1, dim.height - 2, dim.width - 2, dim.height - 2);
		g.drawLine(dim.width - 2, 1, dim.width - 2, dim.height - 2);
		// Restores the caller's clip.
		g.setClip(clip);
	}

	public void addItem(MultiColumnListItem item) {
		this.addItem(item, -1);
	}

	/**
	 * The first item is simply added and resets firstColumn to 0. Unsorted lists insert at index,
	 * or append when it is negative. Sorted lists ignore index and use findInsertIndex, whose
	 * negative results Math.abs turns into a position. Indexes from the new item on then move up
	 * by one.
	 */
	public synchronized void addItem(MultiColumnListItem item, int index) {
		item.setParent(this);
		if (this.items.isEmpty()) {
			this.items.addElement(item);
			this.firstColumn = 0;
			this.addedFirst = 0;
		} else if (!this.isStyle(HAS_ORDER)) {
			if (index < 0) {
				this.items.addElement(item);
			} else {
				this.items.insertElementAt(item, index);
			}
		} else {
			this.items.insertElementAt(item, Math.abs(this.findInsertIndex(item
					.getText(), 0, this.items.size() - 1)));
		}

		this.shiftIndexes(this.items.indexOf(item), 1);
		this.rebuild();
	}

	/**
	 * Removes from the end of the range so the lower indexes stay valid. A caret inside the range
	 * moves to the item just before it, or to 0. For example, removing 3 to 5 from ten items with
	 * the caret at 4 and [8] selected leaves the caret at 2 and [5] selected.
	 */
	public synchronized void delItems(int Startpos, int NoOfItems) {
		int i;
		for (i = Startpos + NoOfItems - 1; i >= Startpos; --i) {
			MultiColumnListItem item = this.getItem(i);
			if (this.selectedIndexes.contains(i)) {
				this.deselectItem(i);
			}

			this.items.removeElementAt(i);
		}

		if (this.currentItem >= Startpos
				&& this.currentItem < Startpos + NoOfItems) {
			this.currentItem = Startpos - 1;
			if (this.currentItem < 0 && this.items.size() > 0) {
				this.currentItem = 0;
			}
		}

		this.shiftIndexes(Startpos + NoOfItems, -NoOfItems);
		this.rebuild();
	}

	/**
	 * The caret moves to the previous item; when the first item goes, it stays at 0 if other items
	 * remain (the size is checked before the removal). Indexes after index move down by one.
	 */
	public synchronized void delItem(int index) {
		MultiColumnListItem item = this.getItem(index);
		if (this.selectedIndexes.contains(index)) {
			this.deselectItem(index);
		}

		if (this.currentItem == index) {
			--this.currentItem;
			if (this.currentItem < 0 && this.items.size() > 1) {
				this.currentItem = 0;
			}
		}

		this.shiftIndexes(index + 1, -1);
		this.items.removeElementAt(index);
		this.rebuild();
	}

	public void addItems(MultiColumnListItem[] items) {
		this.addItems(items, 0, items.length, this.getItemCount());
	}

	public void addItems(MultiColumnListItem[] items, int index) {
		this.addItems(items, 0, items.length, index);
	}

	/**
	 * Inserts from the last array element back to the first at the same index, so the block keeps
	 * its array order: a, b and c at index 2 end up at 2, 3 and 4. Sorted lists place each item
	 * through findInsertIndex instead.
	 */
	public synchronized void addItems(MultiColumnListItem[] items, int offset,
			int length, int index) {
		boolean first = false;

		for (int i = offset + length - 1; i >= offset; --i) {
			MultiColumnListItem item = items[i];
			item.setParent(this);
			if (this.items.isEmpty()) {
				first = true;
				this.items.addElement(item);
			} else if (!this.isStyle(HAS_ORDER)) {
				this.items.insertElementAt(item, index);
			} else {
				this.items.insertElementAt(item, Math.abs(this
						.findInsertIndex(item.getText(), 0, this.items.size() - 1)));
			}

			this.shiftIndexes(this.items.indexOf(item), 1);
		}

		if (first) {
			this.firstColumn = 0;
			this.addedFirst = 0;
		}

		this.rebuild();
	}

	/**
	 * Binary search in the sorted items. Returns the index of an item with
	 * equal text, otherwise the negated insert position.
	 */
	private synchronized int findInsertIndex(String text, int begin, int end) {
		// The result is read as a position: an exact match means insert before that item,
		// -(index+1) means after the last candidate, and -index means before it. With ascending b,
		// d, f and text e: d at 1 is smaller, so begin becomes 2; f at 2 is larger and 2 is begin,
		// which gives -2, position 2.
		int first = begin;

		if (text != null && !text.equals("")) {
			while (true) {
				int index = (begin + end) / 2;
				MultiColumnListItem item = this.getItem(index);
				String itemText = item.getText();
				int result;
				if (itemText != null && !itemText.equals("")) {
					if (this.isStyle(IGNORE_CASE)) {
						result = text.toUpperCase().compareTo(itemText.toUpperCase());
					} else {
						result = text.compareTo(itemText);
					}
				} else {
					// Items without text count as smaller than any new text.
					result = 1;
				}

				if (result == 0) {
					return index;
				}

				// True when the text belongs after this item: in ascending order when it compares
				// greater, in descending order when it compares smaller, and always without
				// HAS_ORDER.
				if ((!this.isStyle(HAS_ORDER) || !this.isStyle(IS_ASCENT) || result >= 0)
						&& (!this.isStyle(HAS_ORDER) || this.isStyle(IS_ASCENT) || result <= 0)) {
					if (index != end) {
						begin = index + 1;
					} else {
						return -(index + 1);
					}
				} else {
					if (index != begin) {
						end = index - 1;
					} else {
						return -index;
					}
				}
			}
		}

		// A new item without text skips the search: it goes to begin in ascending order, and to
		// end otherwise.
		if (this.isStyle(HAS_ORDER) && this.isStyle(IS_ASCENT)) {
			return -begin;
		}

		return -end;
	}

	/**
	 * Deselects first, so listeners get a DESELECTED event for each selected item.
	 */
	public synchronized void delAllItems() {
		this.deselectAll();
		this.items.removeAllElements();
		this.currentItem = -1;
		this.rebuild();
	}

	/**
	 * -1 when nothing or more than one item is selected.
	 */
	public synchronized int getSelectedIndex() {
		return this.selectedIndexes.size() == 1 ? this.selectedIndexes
				.elementAt(0) : -1;
	}

	/**
	 * Indexes come out in the order they were selected, not sorted.
	 */
	public synchronized int[] getSelectedIndexes() {
		int[] idxarr = new int[this.selectedIndexes.size()];
		for (int i = 0; i < idxarr.length; ++i) {
			idxarr[i] = this.selectedIndexes.elementAt(i);
		}
		return idxarr;
	}

	public Object[] getSelectedObjects() {
		return this.getSelectedItems();
	}

	public synchronized MultiColumnListItem[] getSelectedItems() {
		MultiColumnListItem[] itemarr = new MultiColumnListItem[this.selectedIndexes
				.size()];

		for (int i = 0; i < itemarr.length; ++i) {
			itemarr[i] = this.getItem(this.selectedIndexes.elementAt(i));
		}

		return itemarr;
	}

	public synchronized MultiColumnListItem getSelectedItem() {
		int sel = this.getSelectedIndex();
		return sel == -1 ? null : this.getItem(sel);
	}

	/**
	 * Before the list is valid only the caret index is stored; relayout applies it later as a
	 * single selection, unless items are selected by then.
	 */
	public void setCurrentItem(int index) {
		if (!this.isValid()) {
			this.currentItem = index;
		} else {
			// Once the list is valid, index becomes the only selection and is scrolled into view.
			this.selectIndex(index, 1);
		}

	}

	/**
	 * Empty: update neither clears the background nor calls paint.
	 */
	public void update(Graphics g) {
	}

	/**
	 * A position held as a column, a row within that column and a flat item index; each
	 * constructor works out the missing parts from the current columns.
	 */
	class Location {
		int column;
		int row;
		int index;

		/**
		 * Maps a view x to a column by adding widths from firstColumn; the first column whose
		 * right edge reaches xpos is chosen, and -1 means past the last. With columns 80 wide and
		 * firstColumn 1, x 100 passes 80 and stops at 160, giving column 2.
		 */
		int columnAt(int xpos) {
			int sumWidth = 0;
			int NumColumns = MultiColumnList.this.getColumnCount();

			for (int i = MultiColumnList.this.firstColumn; i < NumColumns; ++i) {
				sumWidth += MultiColumnList.this.columnWidths.elementAt(i);
				if (sumWidth >= xpos) {
					return i;
				}
			}

			return -1;
		}

		/**
		 * Adds item heights from the top of the column until ypos is reached; -1 when ypos lies
		 * below the last item.
		 */
		int rowAt(int ypos, int column) {
			int sumHeight = 0;
			Vector colvec = MultiColumnList.this.getColumn(column);
			int NumItems = MultiColumnList.this.getItemCount(column);

			for (int i = 0; i < NumItems; ++i) {
				MultiColumnListItem item = (MultiColumnListItem) colvec
						.elementAt(i);
				Dimension size = item.getSize();
				sumHeight += size.height;
				if (sumHeight >= ypos) {
					return i;
				}
			}

			return -1;
		}

		/**
		 * Subtracts column sizes from index until it falls inside one. With columns of 5, 5 and 3
		 * items and index 7, 7-5 leaves 2, which is under 5, so the result is column 1, row 2. A
		 * negative index leaves column and row at -1.
		 */
		Location(int index) {
			column = -1;
			row = -1;
			this.index = index;
			if (index < 0) {
				return;
			}
			int NumColumns = MultiColumnList.this.getColumnCount();
			int n;
			row = index;
			column = 0;
			while (column < NumColumns) {
				int numItemsThis = MultiColumnList.this.getItemCount(column);
				n = row - numItemsThis;
				if (n < 0) {
					break;
				}

				row = n;
				++column;
			}
		}

		Location(int column, int row) {
			this.column = column;
			this.row = row;
			this.index = MultiColumnList.this.getItemCount(0, column) + row;
		}

		/**
		 * Column, row and index stay -1 when the point misses every item.
		 */
		Location(Point p) {
			column = -1;
			row = -1;
			index = -1;
			if (MultiColumnList.this.getItemCount() < 0) {
				return;
			}
			column = columnAt(p.x);
			if (column < 0) {
				return;
			}
			row = rowAt(p.y, column);
			if (row < 0) {
				return;
			}
			index = MultiColumnList.this.getItemCount(0, column) + row;
		}

		void locate() {
			int NumColumns = MultiColumnList.this.getColumnCount();
			column = 0;
			while (column < NumColumns - 1) {
				row = MultiColumnList.this.getItemCount(column);
				if (index - row < 0) {
					break;
				}
				index -= row;
				++column;
			}
		}
	}
}
