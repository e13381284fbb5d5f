/*
 * Tests ChoicePanel through GTChoice. Simulated picks must reach both the owner callback given at
 * construction and the value-change listeners, setValue must ignore texts that are not items, and
 * removing items or replacing the list must move the selection as asserted. A pick is faked by
 * selecting in the Choice and then dispatching the item event the peer would send.
 */
package guitools;

import static org.junit.Assert.*;

import java.awt.Choice;
import java.awt.Frame;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ChoicePanelTest {
	/**
	 * What the Choice's peer does when the user picks an item.
	 */
	static void pick(ChoicePanel panel, String item) {
		Choice choice = panel.getChoice();
		// A programmatic select fires no ItemEvent, so the event is dispatched by hand afterwards.
		choice.select(item);
		choice.dispatchEvent(new ItemEvent(choice, ItemEvent.ITEM_STATE_CHANGED, item,
				ItemEvent.SELECTED));
	}

	@Test
	public void picksReachOwnerAndListenersAndRemovalSelectsTheNextItem() throws Exception {
		List<String> owner = new ArrayList<String>();
		List<String> values = new ArrayList<String>();
		GTChoice input = (GTChoice) new GTChoiceCreator(new Vector(Arrays.asList("a", "b", "c")),
				(panel, value) -> owner.add(value)).createGuiInput();
		input.addValueChangeListener((source, value) -> values.add(value));
		BlockingQueue<FocusEvent> focus = new ArrayBlockingQueue<FocusEvent>(10);
		input.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				focus.add(e);
			}
		});
		Frame frame = Gui.show(input);
		try {
			Gui.edt(() -> {
				pick(input, "b");
				assertEquals("b", input.getValue());
				input.setValue("x");
				assertEquals("b", input.getValue());
				input.setValue("a");

				// The item after the removed one is selected, whatever was selected before.
				input.removeItem("b");
				assertEquals("c", input.getValue());
				input.removeItem("c");
				assertEquals("a", input.getValue());
				input.changeChoices(new Vector(Arrays.asList("d", "e")));
				frame.validate();
				// The replaced Choice still reaches the owner and the listeners.
				pick(input, "e");
				// The focus listener sits on the panel, yet the event is expected with the panel
				// as source, so focus gained by the inner Choice must be passed on to it.
				input.getChoice().requestFocus();
			});
			FocusEvent gained = focus.poll(5, TimeUnit.SECONDS);
			assertNotNull(gained);
			assertSame(input, gained.getSource());
			assertEquals("[b, e]", values.toString());
			Gui.edt(() -> input.removeAll());
			// removeAll tells the owner with a null value but tells no value-change listener,
			// whose list stays [b, e].
			assertEquals("[b, e, null]", owner.toString());
		} finally {
			frame.dispose();
		}
	}

	@Test
	public void aPanelWithAnOwnerTellsItOfPicksAfterRemovalsUntilEmpty() throws Exception {
		List<String> owner = new ArrayList<String>();
		ChoicePanel panel = new GTChoice(new Vector(Arrays.asList("a", "b", "c")),
				(p, value) -> owner.add(value));
		Gui.edt(() -> {
			pick(panel, "b");
			panel.removeItem("a");
			pick(panel, "c");
			panel.removeItem("b");
			panel.removeItem("c");
			assertEquals(0, panel.getChoice().getItemCount());
		});
		// Removals send the owner nothing here, not even when the last item goes; only the two
		// picks are recorded.
		assertEquals("[b, c]", owner.toString());
	}
}
