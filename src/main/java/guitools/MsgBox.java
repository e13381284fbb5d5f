/*
 * Builds and shows a modal error box, with the text in a read-only scrolling area above an OK
 * button; OK or closing the window disposes it, which lets the blocking setVisible call return.
 */
package guitools;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Modal message boxes.
 */
public class MsgBox
{
	/**
	 * Shows the text in a modal error box with an OK button, owned by the component's window.
	 */
	public static void promptError(Component owner, String text)
	{
		// Climbs to the nearest enclosing window; with none, owner ends null, so the box has no
		// owner and is centred on the screen.
		while (owner != null && !(owner instanceof Window))
			owner = owner.getParent();
		final Dialog dialog = new Dialog((Window) owner, "Error", Dialog.ModalityType.APPLICATION_MODAL);
		TextArea area = new TextArea(text, 4, 40, TextArea.SCROLLBARS_VERTICAL_ONLY);
		area.setEditable(false);
		dialog.add(area, BorderLayout.CENTER);
		Button ok = new Button("OK");
		ok.addActionListener(e -> dialog.dispose());
		Panel buttons = new Panel();
		buttons.add(ok);
		dialog.add(buttons, BorderLayout.SOUTH);
		dialog.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				dialog.dispose();
			}
		});
		dialog.pack();
		dialog.setLocationRelativeTo(owner);
		dialog.setVisible(true);
	}
}
