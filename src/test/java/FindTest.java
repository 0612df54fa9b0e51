/*
 * Exercises the finder's search button and result list in a live window. Before each test the
 * finder is opened through Ui.open and its first Button and first List are kept in fields, and
 * after each test the frame is disposed, so each test gets a fresh window. findWith starts a unit
 * process that answers with the given names, presses find, and waits until the list holds the
 * results. The tests then check the entries, the error path for an empty mask field, and selecting
 * a found entry.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ItemEvent;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The find button and the list, run in a network namespace with only loopback (see the pom). */
class FindTest {
	private Frame f;
	private Button find;
	private java.awt.List list;

	@BeforeEach
	void open() throws Exception {
		f = Ui.open();
		find = Ui.all(f, Button.class).get(0);
		list = Ui.all(f, java.awt.List.class).get(0);
	}

	@AfterEach
	void close() {
		f.dispose();
	}

	private void findWith(String... names) throws Exception {
		// Ui.standIn returns only after the process prints its listening line, so the query that
		// find sends cannot arrive before the socket is bound.
		Process unit = Ui.standIn(names);
		try {
			Ui.press(find);
			// Both conditions must hold, so for two names this waits for an enabled list with
			// exactly two items; Ui.waitFor gives up with an AssertionError after about ten
			// seconds.
			Ui.waitFor(() -> list.isEnabled() && list.getItemCount() == names.length);
		} finally {
			// The process is ended and awaited even when the wait fails, so UDP port 30718 is free
			// for the next test's process.
			unit.destroy();
			unit.waitFor();
		}
	}

	@Test
	void eachReplyAddsAddressAndName() throws Exception {
		findWith("Unit A", "Unit B");
		assertTrue(list.isEnabled());
		// Each reply becomes one entry of sender address, a space and the name, in the order the
		// names were sent.
		assertArrayEquals(new String[] {"127.0.0.1 Unit A", "127.0.0.1 Unit B"}, list.getItems());
	}

	@Test
	void withNoUnitTheListIsEmptiedAndEnabled() throws Exception {
		// No unit process runs here, so no reply comes and the list must end up enabled with no
		// items.
		Ui.press(find);
		Ui.waitFor(() -> list.isEnabled() && list.getItemCount() == 0);
	}

	@Test
	void anEmptyMaskFieldEndsTheSearchBeforeTheList() throws Exception {
		String[] before = list.getItems();
		// Index 2 is the third ipTextField in component order, and it is emptied on the event
		// thread.
		EventQueue.invokeAndWait(() -> Ui.all(f, ipTextField.class).get(2).setText(""));
		Ui.press(find);
		// The search runs on its own thread; its error box marks its end.
		Dialog box = (Dialog) Ui.showing("Error finding units");
		// The list stays disabled and keeps its earlier items, so the search stopped before
		// touching it.
		assertFalse(list.isEnabled());
		assertArrayEquals(before, list.getItems());
		Ui.press(Ui.all(box, Button.class).get(0));
	}

	@Test
	void selectingAFoundUnitShowsItsAddressWhenNoBrowserOpens() throws Exception {
		findWith("Unit A");
		EventQueue.invokeAndWait(() -> {
			list.select(0);
			// List.select does not fire an ItemEvent, so the selection event is dispatched by
			// hand.
			list.dispatchEvent(new ItemEvent(list, ItemEvent.ITEM_STATE_CHANGED, list.getItem(0), ItemEvent.SELECTED));
		});
		Dialog box = (Dialog) Ui.showing("Error opening browser");
		String text = Ui.all(box, Label.class).stream().map(Label::getText).collect(Collectors.joining("\n"));
		// The box's labels, joined by newlines, must show the URL built from the selected entry's
		// address.
		assertTrue(text.contains("http://127.0.0.1/"), text);

		Ui.press(Ui.all(box, Button.class).get(0));
		assertFalse(box.isDisplayable());
	}
}
