/*
 * Types real key presses through a Robot into the fourth mask field and checks the text it keeps:
 * "3a00" leaves "255" after the letter is dropped and 300 is capped, and "0123" leaves "012"
 * because a fourth digit is refused.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

class MaskFieldTest {
	@Test
	void typingKeepsDigitsOnlyAtMostThreeAndAtMost255() throws Exception {
		Frame f = Ui.open();
		ipTextField field = Ui.all(f, ipTextField.class).get(3);
		Robot robot = new Robot();
		// A 40 ms pause after each Robot event lets the event queue keep up with the typing.
		robot.setAutoDelay(40);
		try {
			assertEquals("255", type(robot, field, "3a00"));
			assertEquals("12", type(robot, field, "12"));
			assertEquals("012", type(robot, field, "0123"));
		} finally {
			f.dispose();
		}
	}

	private String type(Robot robot, ipTextField field, String keys) throws Exception {
		EventQueue.invokeAndWait(() -> field.setText(""));
		Point p = field.getLocationOnScreen();
		// A click in the middle of the field gives it keyboard focus before any key is sent.
		robot.mouseMove(p.x + field.getWidth() / 2, p.y + field.getHeight() / 2);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
		for (char c : keys.toCharArray()) {
			int code = KeyEvent.getExtendedKeyCodeForChar(c);
			robot.keyPress(code);
			robot.keyRelease(code);
		}
		robot.waitForIdle();
		// Waiting for idle, sleeping, then waiting again lets late key events finish before the
		// text is read.
		Thread.sleep(200);
		robot.waitForIdle();
		return field.getText();
	}
}
