package jet;

import guitools.MsgBox;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import jet.util.SystemTools;

public class AboutJReport extends Dialog implements ActionListener, MouseListener {
	Button okButton = new Button("OK");
	Label companyLabel = new Label(JResource.getLabel("company"));

	public void mouseClicked(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public AboutJReport(Frame frame) {
		super(frame);
		init();
		//closeDialog when close dialog
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	}

	/**
	 * Every label has this dialog as its mouse listener, so each handler acts only when the source
	 * is companyLabel.
	 */
	public void mouseReleased(MouseEvent e) {
		String href = JResource.getLabel("companyURL");
		if (e.getSource() == companyLabel) {
			try {
				// Destroys the previously launched process so only the latest is kept.
				if (process != null)
					process.destroy();
				if (SystemTools.isWinNT) {
					process = Runtime.getRuntime().exec("cmd /k start " + href);
				} else {
					process = Runtime.getRuntime().exec("start " + href);
				}
			} catch (Exception ex) {
				// Walks up the parents to the nearest Frame to own the error box; if none is
				// found, comp is null.
				Component comp = this.getParent();
				while (comp != null && !(comp instanceof Frame))
					comp = comp.getParent();
				MsgBox.promptError((Frame) comp, JResource.getMessage("DLG_8"));
			}
		}

	}

	/**
	 * Only WINDOW_CLOSING is handled, routed to closeDialog so the launched process is also
	 * destroyed.
	 */
	public void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			closeDialog();
		}
	}

	/**
	 * Runs standalone: checks the environment, then shows the dialog over a new Frame.
	 */
	public static void main(String[] args) {
		Env.checkEnv(null);
		new AboutJReport(new Frame()).show();
	}

	public void actionPerformed(ActionEvent e) {
		closeDialog();
	}

	public void mouseEntered(MouseEvent e) {
		if (e.getSource() == companyLabel) {
			savedCursor = getCursor();
			setCursor(new Cursor(Cursor.HAND_CURSOR));
		}
	}

	public void mouseExited(MouseEvent e) {
		if (e.getSource() == companyLabel) {
			setCursor(savedCursor);
		}
	}

	private void init() {
		String copyright;

		switch (ReportEnv.productid) {
			case 7 :
			case 8 :
			case 9 :
				copyright = "1998-2006 ";
				break;
			default :
				copyright = "1998-2006 ";
				break;
		}
		String versionStr;
		versionStr = ReportEnv.getProductionName()
			+ " "
			+ 7
			+ "."
			+ 3
			+ "."
			+ 0;

		Label labels[] = new Label[30];
		labels[0] = new Label(versionStr, Label.LEFT);

		String verStr = "Build " + 732;

		labels[1] = new Label(verStr, Label.LEFT);
		String _copyright = "Copyright? " + copyright + companyLabel.getText();
		labels[2] = new Label(_copyright, Label.LEFT);
		labels[3] = new Label("All Rights Reserved.", Label.LEFT);
		labels[4] = new Label("This product is licensed to:", Label.LEFT);

		// StringTokenizer treats both characters as separate delimiters, so runs of line breaks
		// yield no empty tokens.
		String cr = "\n\r";
		String license = ReportEnv.getProductLicense(cr);
		StringTokenizer st = new StringTokenizer(license, cr);
		// Labels 0 to 4 are fixed, so license labels start at slot 5; the array has 30 slots.
		int count = 5;
		while (st.hasMoreTokens()) {
			String value = st.nextToken();
			// A RestrictID line is split at "Server": "RestrictID=1 Server=X" gives pos 13, a left
			// label "RestrictID=1" (the preceding separator character dropped) and a right label
			// "Server=X". A RestrictID line without "Server" adds no label.
			if (value.startsWith("RestrictID")) {
				int pos = value.indexOf("Server");
				if (pos != -1) {
					String restrict = value.substring(0, pos -1);
					labels[count] = new Label(restrict, Label.LEFT);
					count++;
					String server = value.substring(pos);
					labels[count] = new Label(server, Label.RIGHT);
					count++;
				}
			} else {
				labels[count] = new Label(value, Label.LEFT);
				count++;
			}
		}

		this.setTitle("About " + ReportEnv.getProductionName());
		// With no layout manager, every component is placed by its own setBounds call.
		this.setLayout(null);
		this.setVisible(true);

		//initialize component
		add(companyLabel);

		int fontSize;
		if (Env.isSolaris)
			fontSize = 13;
		else
			fontSize = 11;

		Font font = new Font("Dialog", Font.PLAIN, fontSize);
		this.setFont(font);
		FontMetrics fm = this.getFontMetrics(font);
		int th = fm.getHeight();
		// Width comes from label 6, the second license line: labels get tw+14, and the dialog gets
		// tw+54 to leave a 24-pixel left margin.
		int tw = fm.stringWidth(labels[6].getText());
		int wd = tw + 54;
		int yy = 24 + th;
		int ht = yy;
		// Products 2 and 7 get two more text rows of height.
		if (ReportEnv.productid == 2 || ReportEnv.productid == 7) {
			ht += (th * (count + 8));
		} else {
			ht += (th * (count + 6));
		}

		Dimension screenDimension = Toolkit.getDefaultToolkit().getScreenSize();
		this.setBounds((screenDimension.width - wd) / 2, (screenDimension.height - ht) / 2, wd, ht);
		for (int i = 0; i < count; i++) {
			if (labels[i] != null) {
				// Leaves a blank row before "This product is licensed to:".
				if (i == 4)
					yy += th;
				labels[i].setBounds(24, yy, tw + 14, th);
				labels[i].addMouseListener(this);
				add(labels[i]);
				yy += th;
			}
		}

		// The OK button is centred horizontally, four text rows above the bottom edge.
		okButton.setBounds(wd / 2 - 48, ht - (th * 4), 96, 20);
		okButton.addActionListener(this);
		add(okButton);

		companyLabel.setForeground(Color.blue);
		Rectangle rc = labels[2].getBounds();
		tw = fm.stringWidth("Copyright? " + copyright);
		companyLabel.setBounds(rc.x + tw, rc.y, fm.stringWidth(companyLabel.getText()), th);
		companyLabel.addMouseListener(this);
		this.setResizable(false);
	}

	private void closeDialog() {
		if (process != null)
			process.destroy();
		this.dispose();
	}

	/**
	 * Saved when the pointer enters the company label and restored when it leaves.
	 */
	Cursor savedCursor;
	Process process = null;
}
