/*
 * Helpers for the tests. open starts the finder through bpme.main and finds its frame by title.
 * all walks the component tree so that tests can pick components by index, and press fires a
 * button's action on the event thread. waitFor polls a condition, and standIn launches a separate
 * JVM that runs stubs/StandInUnit.java with the given names.
 */
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers: start the finder as a user does, walk its components, press buttons, run the stand-in unit. */
class Ui {
	static final String TITLE = "BPME & ACMi Finder";

	static Frame open() throws Exception {
		bpme.main(new String[0]);
		Frame f = (Frame) showing(TITLE);
		// An empty task run with invokeAndWait returns only after the events already queued have
		// run, so the window is built before the tests read it.
		EventQueue.invokeAndWait(() -> {});
		return f;
	}

	/** Waits for the newest showing frame or dialog with this title. */
	static Window showing(String title) throws InterruptedException {
		// A one-element array lets the lambda store its result, since a local variable used in a
		// lambda must be effectively final.
		Window[] shown = new Window[1];
		waitFor(() -> {
			// The loop does not break, so when several windows match, the last one in
			// Window.getWindows order is returned.
			for (Window w : Window.getWindows())
				if (w.isShowing() && (w instanceof Frame && title.equals(((Frame) w).getTitle())
						|| w instanceof Dialog && title.equals(((Dialog) w).getTitle())))
					shown[0] = w;
			return shown[0] != null;
		});
		return shown[0];
	}

	/**
	 * Walks depth-first in preorder, listing each container before its children, so an index such
	 * as get(2) follows layout order.
	 */
	static <T> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(all((Container) child, type));
		}
		return found;
	}

	static void press(Button b) throws Exception {
		EventQueue.invokeAndWait(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand())));
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Checks up to 200 times, 50 ms apart (about ten seconds), then checks once more before
		// failing.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
			Thread.sleep(50);
		if (!condition.getAsBoolean())
			throw new AssertionError("timed out");
	}

	/** Starts stubs/StandInUnit.java answering for the given names, once it listens. */
	static Process standIn(String... names) throws Exception {
		// Uses the java launcher of the running JDK, which can run a .java source file directly;
		// the relative path assumes the project root is the working directory.
		List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "stubs/StandInUnit.java"));
		command.addAll(List.of(names));
		// Merging stderr into stdout means a startup error shows up as the first line read below
		// and ends up in the exception message.
		Process unit = new ProcessBuilder(command).redirectErrorStream(true).start();
		// readLine blocks until the process prints its first line, which comes after it binds its
		// socket; null means the process ended without printing anything.
		String line = new BufferedReader(new InputStreamReader(unit.getInputStream())).readLine();
		if (line == null || !line.contains("listening"))
			throw new IllegalStateException("stand-in did not start: " + line);
		return unit;
	}
}
