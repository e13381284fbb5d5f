/*
 * Checks the editor command manager. Owners create groups and register named commands in them, and
 * actionOn runs a command by calling back its owner with the manager's target, the command's
 * number and the caller. Only the owner that added a command or created a group may remove it.
 */
package jet.server.gui;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class EdCmdManTest
{
	static class Owner implements EdCmdOwner
	{
		List<List<Object>> calls = new ArrayList<>();

		public void action(Object target, int cmd, Object owner)
		{
			calls.add(Arrays.asList(target, cmd, owner));
		}
	}

	private EdCmdMan man = new EdCmdMan("target");
	private Owner a = new Owner(), b = new Owner();

	@Test
	public void commandsRunThroughTheirOwnersAndListByGroup()
	{
		// Groups are numbered from 0 in order of creation.
		Object g0 = man.createGrp(a), g1 = man.createGrp(b);
		assertEquals(Arrays.asList(0, 1), Arrays.asList(g0, g1));
		assertTrue(man.addCmd(a, "cut", 1, g0));
		assertTrue(man.addCmd(b, "paste", 2, g1));
		assertTrue(man.addCmd(a, "copy", 3, g0));
		// A name already in use is refused even for another owner and group, and a group number
		// never created (7) is refused.
		assertFalse(man.addCmd(b, "cut", 4, g1));
		assertFalse(man.addCmd(a, "undo", 5, 7));
		man.actionOn("paste", "caller");
		assertEquals(Arrays.asList(Arrays.asList("target", 2, "caller")), b.calls);
		assertTrue(a.calls.isEmpty());
		// getAllCmd returns one list of names per group, in group order, with each group's names
		// in the order they were added.
		assertEquals(Arrays.asList(Arrays.asList("cut", "copy"), Arrays.asList("paste")), man.getAllCmd());
	}

	@Test
	public void onlyTheOwnerRemovesACommandOrGroup()
	{
		Object g0 = man.createGrp(a), g1 = man.createGrp(b);
		man.addCmd(a, "cut", 1, g0);
		man.addCmd(b, "paste", 2, g1);
		assertFalse(man.rmCmd(b, "cut"));
		assertFalse(man.rmCmd(a, "none"));
		assertTrue(man.rmCmd(a, "cut"));
		assertEquals(Arrays.asList(Arrays.asList("paste")), man.getAllCmd());
		assertTrue(man.addCmd(a, "cut", 1, g0));

		// b does not own g0, so this removal leaves both groups in place. a's removal drops g0
		// along with "cut". After that, g0 takes no commands, "cut" is free for b, and the next
		// createGrp reuses number 0.
		man.rmGrp(b, g0);
		assertEquals(2, man.getAllCmd().size());
		man.rmGrp(a, g0);
		assertEquals(1, man.getAllCmd().size());
		assertFalse(man.addCmd(a, "copy", 3, g0));
		assertTrue(man.addCmd(b, "cut", 4, g1));
		assertEquals(0, man.createGrp(a));
	}
}
