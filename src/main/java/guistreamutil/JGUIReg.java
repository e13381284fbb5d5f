package guistreamutil;

import java.awt.Component;
import java.util.Hashtable;

/**
 * The components read from a dialog layout: the root and each named component.
 */
public class JGUIReg
{
	private Component root;
	private Hashtable components = new Hashtable();

	public JGUIReg(Component root)
	{
		this.root = root;
	}

	public Component getRootComponent()
	{
		return root;
	}

	/**
	 * The component of a name, or null when the layout has none of that name.
	 */
	public Component getComponent(String name)
	{
		return (Component) components.get(name);
	}

	public void addComponent(String name, Component component)
	{
		components.put(name, component);
	}
}
