/*
 * Checks that MsgBox hands each button's command to its listener and then closes. It also checks
 * that Escape and a window-closing event hand on the close command, and that each line of the text
 * gets its own label. The show helper clears the last command, builds a box whose listener stores
 * the action command in the command field, shows it, and waits until the dialog is on screen.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import org.junit.jupiter.api.Test;

class MsgBoxTest {
	/**
	 * Reset to null on each show, so a box that sends no command fails the assertEquals instead of
	 * passing with a value left over from an earlier case.
	 */
	private String command;

	private MsgBox show(Frame owner, String text, int style) throws Exception {
		command = null;
		MsgBox box = new MsgBox(owner, text, "Test", style, e -> command = e.getActionCommand());
		box.show();
		Ui.waitFor(() -> box.getDlg().isShowing());
		return box;
	}

	@Test
	void eachButtonHandsOnItsCommandAndDisposesTheBoxWithItsOwnFrame() throws Exception {
		// Each row gives a style, a button index in component order and the expected command; for
		// example, MB_OKCANCEL with index 1 must send MB_ACT_CANCEL.
		Object[][] cases = {
			{MsgBox.MB_OK, 0, MsgBox.MB_ACT_OK},
			{MsgBox.MB_YESNO, 0, MsgBox.MB_ACT_YES},
			{MsgBox.MB_YESNO, 1, MsgBox.MB_ACT_NO},
			{MsgBox.MB_OKCANCEL, 0, MsgBox.MB_ACT_OK_CONT},
			{MsgBox.MB_OKCANCEL, 1, MsgBox.MB_ACT_CANCEL},
		};
		for (Object[] c : cases) {
			// With no owner given, the box's own frame must be disposed along with the dialog.
			MsgBox box = show(null, "text", (Integer) c[0]);
			Ui.press(Ui.all(box.getDlg(), Button.class).get((Integer) c[1]));
			assertEquals(c[2], command);
			assertFalse(box.getDlg().isDisplayable());
			assertFalse(box.getFrame().isDisplayable());
		}
	}

	@Test
	void escapeAndClosingHandOnCloseAndLeaveTheOwnerFrame() throws Exception {
		Frame owner = new Frame();
		// pack makes the owner displayable, so the check that it stays displayable means
		// something.
		owner.pack();
		try {
			MsgBox box = show(owner, "text", MsgBox.MB_YESNO);
			Button yes = Ui.all(box.getDlg(), Button.class).get(0);
			// Escape pressed on the Yes button must send MB_ACT_CLOSE, not MB_ACT_YES.
			EventQueue.invokeAndWait(() -> yes.dispatchEvent(
				new KeyEvent(yes, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));
			assertEquals(MsgBox.MB_ACT_CLOSE, command);
			assertFalse(box.getDlg().isDisplayable());

			Dialog dlg = show(owner, "text", MsgBox.MB_OK).getDlg();
			EventQueue.invokeAndWait(() -> dlg.dispatchEvent(new WindowEvent(dlg, WindowEvent.WINDOW_CLOSING)));
			assertEquals(MsgBox.MB_ACT_CLOSE, command);
			assertFalse(dlg.isDisplayable());
			assertTrue(owner.isDisplayable());
		} finally {
			owner.dispose();
		}
	}

	@Test
	void eachLineOfTheTextGetsItsOwnLabel() throws Exception {
		// Three lines give three labels, and the tab at the start of the second line is kept.
		MsgBox box = show(null, "one\n\ttwo\nthree", MsgBox.MB_OK);
		assertArrayEquals(new String[] {"one", "\ttwo", "three"},
			Ui.all(box.getDlg(), Label.class).stream().map(Label::getText).toArray());
		Ui.press(Ui.all(box.getDlg(), Button.class).get(0));
	}
}
