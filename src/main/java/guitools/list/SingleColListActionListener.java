package guitools.list;

/**
 * Told when a SingleColList's current item or its selection changes.
 */
public interface SingleColListActionListener {
	void currentChanged(SingleColList list, SingleColListItem oItem, SingleColListItem nItem);

	void selectionChanged(SingleColList list);
}
