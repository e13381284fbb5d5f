/*
 * Shows a value-condition panel and a button that opens the parameters dialog. Each click builds
 * its three parameters and their defaults anew and prints the entered values, and closing the
 * window prints the panel's rows before disposing of it.
 */
package jet.cs.ui.example;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.Locale;
import java.util.Vector;

import jet.cs.Param;
import jet.cs.ui.ParamsDialog;
import jet.cs.ui.VBPanel;

/**
 * A window with two value-condition rows and a button that asks for three sample parameters;
 * the values entered, and the rows, are printed.
 */
public class ParamsExample {
	public static void main(String[] args) {
		Frame f = new Frame("Parameters example");
		// Each row is a String[] of value, flag and conjunction; the close handler casts rows back
		// to String[] when printing them.
		Vector rows = new Vector(Arrays.asList(new String[] { "East", "true", "AND" }, new String[] { "West", "false", "OR" }));
		VBPanel panel = new VBPanel(new Vector(Arrays.asList("East", "West", "North")), rows);
		Button ask = new Button("Parameters...");
		ask.addActionListener(e -> {
			Vector params = new Vector(Arrays.asList(
					new Param("region", "String", "East", "Region", new Vector(Arrays.asList("East", "West", "North"))),
					new Param("minAmount", Param.NUMBER, "1234.5", "Minimum amount", null),
					new Param("from", Param.DATE, "2024-01-31", "From date", null)));
			Vector defaults = new Vector(Arrays.asList(new Param("minAmount", Param.NUMBER, "100", null, null),
					new Param("from", Param.DATE, "2024-01-01", null, null)));
			ParamsDialog d = new ParamsDialog(f, "Report parameters", params, defaults, false, Locale.getDefault());
			d.setVisible(true);
			// This reads the dialog right after setVisible returns, so it reports the user's
			// choice only if setVisible waits until the dialog is closed.
			System.out.println(d.isCanceled() ? "canceled" : "values: " + d.getParamValues());
		});
		f.add(panel, BorderLayout.CENTER);
		f.add(ask, BorderLayout.SOUTH);
		f.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				for (Object r : panel.getRows())
					System.out.println("row: " + String.join(" ", (String[]) r));
				f.dispose();
			}
		});
		f.setSize(420, 200);
		f.setVisible(true);
	}
}
