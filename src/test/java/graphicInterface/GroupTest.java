/*
 * GUI tests for group handling, run through GuiHarness against server data with users alice, bob,
 * carol and dave and groups developers and designers. Each test reads the outcome from visible or
 * enabled buttons, list entries, the texts in messages and which window is showing.
 */
package graphicInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class GroupTest extends GuiHarness {

	@Test
	public void theButtonsFollowTheUsersPlaceInTheGroup() throws Exception {
		MainWindow main = login("alice", "alice123");
		ManageGroup owned = open(main, "Groups", "developers", ManageGroup.class);
		// alice has permission 2 in developers, so she gets Add User and See Users, while Leave
		// stays disabled.
		assertTrue(button(owned, "Add User").isVisible());
		assertTrue(button(owned, "See Users").isVisible());
		assertFalse(button(owned, "Leave").isEnabled());
		click(owned, "Back");

		ManageGroup member = open(main, "Groups", "designers", ManageGroup.class);
		assertTrue(button(member, "Leave").isVisible());
		assertTrue(button(member, "Leave").isEnabled());
		click(member, "Back");

		// dave is outside developers, so that group offers Join instead of Leave.
		main = relogin(main, "dave", "dave123");
		ManageGroup outside = open(main, "Groups", "developers", ManageGroup.class);
		assertTrue(button(outside, "Join").isVisible());
		assertFalse(button(outside, "Leave").isVisible());
		click(outside, "Back");

		UIClient client = (UIClient) field(main, "client");
		// An unknown group name yields exactly one error message and leaves the main window
		// showing.
		onEdt(() -> new ManageGroup(client, "nosuch"));
		assertEquals(Arrays.asList("Error accessing group!"), messages);
		assertTrue(main.isShowing());
	}

	@Test
	public void theOwnerRemovesAMemberAndAMemberGetsNoRemove() throws Exception {
		MainWindow main = login("alice", "alice123");
		ManageGroup owned = open(main, "Groups", "developers", ManageGroup.class);
		click(owned, "See Users");
		GroupUsers users = window(GroupUsers.class);
		// Entries come in the server's order. After bob is removed only alice is left, because
		// GroupUsers reloads the list.
		assertEquals(Arrays.asList("alice", "bob"), entries(users));
		choose(users, "bob");
		click(users, "Remove");
		assertEquals(Arrays.asList("User removed from group"), messages);
		assertEquals(Arrays.asList("alice"), entries(users));
		click(users, "Back");
		assertTrue(owned.isShowing());
		click(owned, "Back");

		ManageGroup member = open(main, "Groups", "designers", ManageGroup.class);
		click(member, "See Users");
		assertFalse(button(window(GroupUsers.class), "Remove").isVisible());
	}

	@Test
	public void addUserAddsTheSelectedUserOnce() throws Exception {
		MainWindow main = login("alice", "alice123");
		ManageGroup group = open(main, "Groups", "developers", ManageGroup.class);
		click(group, "Add User");
		SelectUser select = window(SelectUser.class);
		// SelectUser lists every user, members included, so choosing bob a second time reaches the
		// server, which answers that he is already a member and adds no duplicate.
		assertEquals(Arrays.asList("alice", "bob", "carol", "dave"), entries(select));
		choose(select, "carol");
		click(select, "Select");
		assertTrue(group.isShowing());

		click(group, "Add User");
		choose(window(SelectUser.class), "bob");
		click(window(SelectUser.class), "Select");
		assertEquals(Arrays.asList("User added to group", "bob is already a member"), messages);

		click(group, "See Users");
		assertEquals(Arrays.asList("alice", "bob", "carol"), entries(window(GroupUsers.class)));
	}

	@Test
	public void joinMakesAMemberAndLeaveGoesBack() throws Exception {
		MainWindow main = login("dave", "dave123");
		ManageGroup group = open(main, "Groups", "developers", ManageGroup.class);
		click(group, "Join");
		assertEquals(Arrays.asList("User added to group"), messages);
		click(group, "Back");

		group = open(main, "Groups", "developers", ManageGroup.class);
		assertTrue(button(group, "Leave").isEnabled());
		// Leave returns to the main window, and reopening the group shows Join again, so the
		// membership was dropped.
		click(group, "Leave");
		assertTrue(main.isShowing());
		assertTrue(button(open(main, "Groups", "developers", ManageGroup.class), "Join").isVisible());
	}
}
