/*
 * Opens the finder through its main method and checks its first state: mask fields of 255, 255,
 * 255 and 0, the find button's label, and three placeholder lines in a disabled list. It then
 * sends a window-closing event on the event thread and expects the frame to be disposed once that
 * call returns.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.WindowEvent;
import java.util.List;

import org.junit.jupiter.api.Test;

class StartTest {
	@Test
	void mainOpensTheFinderAndClosingDisposesIt() throws Exception {
		Frame f = Ui.open();
		assertEquals(List.of("255", "255", "255", "0"), Ui.all(f, ipTextField.class).stream().map(TextField::getText).toList());
		assertEquals("Find BPMEs On Network", Ui.all(f, Button.class).get(0).getLabel());
		java.awt.List list = Ui.all(f, java.awt.List.class).get(0);
		assertArrayEquals(new String[] {"This box will fill with the ip", "addresses and names of units", "on your network"}, list.getItems());
		assertFalse(list.isEnabled());

		EventQueue.invokeAndWait(() -> f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING)));
		assertFalse(f.isDisplayable());
	}
}
