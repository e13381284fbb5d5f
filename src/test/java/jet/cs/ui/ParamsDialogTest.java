/*
 * Drives ParamsDialog through its components with AwtDriver. open builds three parameters of text,
 * number and date type, plus a default for amount only, and shows the dialog for Germany. press
 * clicks a button and waits for the showing thread to end, so each test checks the state after the
 * dialog has closed. Values are read both as the entered texts in getParamValues and as parsed
 * Params in getParamsVector.
 */
package jet.cs.ui;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Robot;
import java.awt.TextField;
import java.util.Arrays;
import java.util.Locale;
import java.util.TreeMap;
import java.util.Vector;

import org.junit.Test;

import guitools.AwtDriver;
import jet.cs.CSUtil;
import jet.cs.Param;

public class ParamsDialogTest {
	/**
	 * Shared by the helpers; each open replaces both, so every test starts with a fresh dialog.
	 */
	static ParamsDialog dialog;
	static Thread shown;

	/** Opens a dialog on three parameters from another thread, since a modal dialog blocks. */
	static void open() throws Exception {
		Vector params = new Vector(Arrays.asList(new Param("region", "String", "East", "Region", new Vector(Arrays.asList("East", "West"))),
				new Param("amount", Param.NUMBER, "1234.5", "Amount", null), new Param("from", Param.DATE, "2024-01-31", null, null)));
		Vector defaults = new Vector(Arrays.asList(new Param("amount", Param.NUMBER, "10", null, null)));
		dialog = new ParamsDialog(null, "Parameters", params, defaults, false, Locale.GERMANY);
		shown = new Thread(() -> dialog.setVisible(true));
		shown.start();
		AwtDriver.waitFor(dialog::isShowing);
	}

	static Component find(String name) {
		// Matches a component by name, or a Button by its label, which is how the OK, Default and
		// Cancel buttons are found.
		return AwtDriver.in(dialog, k -> name.equals(k.getName()) || k instanceof Button && name.equals(((Button) k).getLabel()));
	}

	static void press(String label) throws Exception {
		AwtDriver.click((Button) find(label));
		// Joining the showing thread waits until setVisible returns, that is until the dialog has
		// closed, for at most 5 seconds.
		shown.join(5000);
		assertFalse(dialog.isShowing());
	}

	static String value(String name) {
		// Entries in getParamValues are keyed by CSUtil.TAG_PARAM_PREFIX followed by the parameter
		// name.
		return (String) dialog.getParamValues().get(CSUtil.TAG_PARAM_PREFIX + name);
	}

	@Test
	public void okReturnsTheValuesEntered() throws Exception {
		open();
		assertEquals("Parameters", dialog.getTitle());
		TextField amount = (TextField) find("amount");
		assertEquals("1.234,5", amount.getText());
		assertEquals("31.01.2024", ((TextField) find("from")).getText());
		// Component changes run on the event dispatch thread, and invokeAndWait returns only after
		// they are made.
		EventQueue.invokeAndWait(() -> {
			amount.setText("2.000x");
			((Choice) find("region")).select("West");
		});
		// Waiting for idle lets the field's listeners run; 2.000x is no German number, so the
		// field turns pink.
		new Robot().waitForIdle();
		assertEquals(Color.pink, amount.getBackground());
		EventQueue.invokeAndWait(() -> amount.setText("2.000"));
		press("OK");
		assertFalse(dialog.isCanceled());
		// The values map keeps the text as typed, 2.000, while the Param vector holds the parsed
		// 2000, since '.' groups digits in Germany.
		assertEquals("2.000", value("amount"));
		assertEquals("West", value("region"));
		TreeMap params = new TreeMap();
		for (Object o : dialog.getParamsVector())
			params.put(((Param) o).name, ((Param) o).value);
		assertEquals("{amount=2000, from=2024-01-31, region=West}", params.toString());
	}

	@Test
	public void defaultRestoresAndCancelKeeps() throws Exception {
		open();
		press("Default");
		assertTrue(dialog.isDefault() && !dialog.isCanceled());
		// Default gives amount its default of 10; from has no default and keeps its shown text,
		// 31.01.2024.
		assertEquals("10", value("amount"));
		assertEquals("31.01.2024", value("from"));
		open();
		EventQueue.invokeAndWait(() -> ((TextField) find("amount")).setText("7"));
		press("Cancel");
		assertTrue(dialog.isCanceled());
		// Cancel drops the typed 7, leaving amount's original text as shown, 1.234,5.
		assertEquals("1.234,5", value("amount"));
	}
}
