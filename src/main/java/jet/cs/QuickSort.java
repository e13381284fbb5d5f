package jet.cs;

import java.util.Vector;

/**
 * Sorts the rows of a table by the values of one of its columns.
 */
public class QuickSort {

	private QuickSort() {
	}

	/**
	 * Sorts v by the values in colV (colV's i-th value belongs to v's i-th row), moving both in
	 * step, and returns v. Text compares ignoring case, other values by their natural order; null
	 * comes first.
	 */
	public static Vector sort(Vector v, Vector colV, boolean ascending) {
		sort(v, colV, ascending ? 1 : -1, 0, v.size() - 1);
		return v;
	}

	private static void sort(Vector v, Vector colV, int order, int lo, int hi) {
		if (lo >= hi) {
			return;
		}
		Object pivot = colV.elementAt((lo + hi) / 2);
		int i = lo, j = hi;
		while (i <= j) {
			while (order * compare(colV.elementAt(i), pivot) < 0)
				i++;
			while (order * compare(colV.elementAt(j), pivot) > 0)
				j--;
			if (i <= j) {
				swap(v, i, j);
				swap(colV, i++, j--);
			}
		}
		sort(v, colV, order, lo, j);
		sort(v, colV, order, i, hi);
	}

	private static int compare(Object a, Object b) {
		if (a == null || b == null) {
			return a == b ? 0 : a == null ? -1 : 1;
		}
		if (a instanceof String && b instanceof String) {
			return ((String) a).toLowerCase().compareTo(((String) b).toLowerCase());
		}
		return ((Comparable) a).compareTo(b);
	}

	private static void swap(Vector v, int i, int j) {
		Object o = v.elementAt(i);
		v.setElementAt(v.elementAt(j), i);
		v.setElementAt(o, j);
	}
}
