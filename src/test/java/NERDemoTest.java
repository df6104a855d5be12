/*
 * Drives NERDemo's Swing window end to end. Before each test, main is started with a model and
 * word list, and the test waits for the window titled NERDemo and its text area. After each test,
 * that window is disposed. Every UI read and write goes through the event thread via onEdt. Clicks
 * that open a file dialog are queued with invokeLater, and choose then picks the file, because the
 * dialog is modal and would block a waiting caller. Menus and dialogs are searched recursively
 * with find.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** Drives NERDemo's real window, started by its own main with the built sample model and word list. */
@Timeout(60)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class NERDemoTest {
    /**
     * Two sentences, so Process output is expected on two lines.
     */
    private static final String TYPED = "Sree Anita lives in Dhaka. Karim works for Google.";

    /**
     * JUnit makes a fresh empty folder for each test, so written and saved files never carry over
     * between tests.
     */
    @TempDir
    Path dir;
    private JFrame frame;
    private JTextArea text;

    @BeforeEach
    void start() throws Exception {
        // Each test opens a new window, since close disposed the previous one.
        NERDemo.main(new String[] {"target/ner-model.ser.gz", "data/sree.txt"});
        // The search is filtered on isShowing so a frame disposed by an earlier test is never
        // picked; polling covers the window appearing after main returns.
        frame = (JFrame) await(() -> Arrays.stream(Frame.getFrames())
                .filter(f -> f.isShowing() && f.getTitle().equals("NERDemo")).findFirst().orElse(null));
        // Takes the first JTextArea in depth-first order.
        text = find(frame, JTextArea.class, t -> true);
    }

    @AfterEach
    void close() throws Exception {
        // Disposing on the event thread lets the next start find only its own frame.
        onEdt(frame::dispose);
    }

    @Test
    @Order(1) // first, while nothing has been classified yet
    void processLabelsEachSentenceAndMarksTheWordAfterAListedWord() throws Exception {
        // Process on empty text must leave it empty.
        onEdt(button("Process")::doClick);
        assertEquals("", text.getText());
        // Setting the text and clicking in one event-thread task keeps other events from running
        // between them.
        onEdt(() -> {
            text.setText(TYPED);
            button("Process").doClick();
        });
        // The expected text has one line per sentence, each token written as word/label plus a
        // space, with the word after the listed "Sree" in angle brackets.
        assertEquals("Sree/O Anita/<PERSON> lives/O in/O Dhaka/LOCATION ./O \n"
                + "Karim/PERSON works/O for/O Google/ORGANIZATION ./O \n", text.getText());
    }

    @Test
    void fileContentsAndOpenFileShowTheFileAndProcessLabelsIt() throws Exception {
        AbstractButton fileContents = button("File Contents");
        // Red here, before any file is loaded, and green after.
        assertEquals(Color.RED, fileContents.getBackground());

        // invokeAndWait would block until the modal chooser closed, yet choose must run meanwhile
        // to close it.
        SwingUtilities.invokeLater(fileContents::doClick);
        choose(write("first.txt", "Karim lives in Chittagong."));
        await(() -> Color.GREEN.equals(fileContents.getBackground()) ? fileContents : null);
        // An empty task runs after every event queued before it, so the text is set before it is
        // read.
        onEdt(() -> {});
        assertEquals("Karim lives in Chittagong.", text.getText());

        SwingUtilities.invokeLater(button("Open File")::doClick);
        // The leading U+FEFF and the trailing newline must come back verbatim, as the next
        // assertion checks.
        choose(write("second.txt", "\uFEFFRahim lives in Dhaka.\n"));
        await(() -> text.getText().contains("Rahim") ? text : null);
        assertEquals("\uFEFFRahim lives in Dhaka.\n", text.getText());

        onEdt(button("Process")::doClick);
        assertEquals("Rahim/PERSON lives/O in/O Dhaka/LOCATION ./O \n", text.getText());
    }

    @Test
    void saveOutputWritesWhatProcessShowsToTheChosenFileInUtf8() throws Exception {
        Path saved = dir.resolve("saved.txt");
        onEdt(() -> {
            // With Save Output on, Process opens a save dialog, hence invokeLater below.
            button("Save Output").setSelected(true);
            text.setText(TYPED + " ঢাকা");
        });
        SwingUtilities.invokeLater(button("Process")::doClick);
        choose(saved);
        // The file can exist before the event thread finishes, so the queue is flushed next.
        await(() -> Files.exists(saved) ? saved : null);
        onEdt(() -> {});
        assertTrue(text.getText().startsWith("Sree/O Anita/<PERSON> "), text.getText());
        // readString decodes UTF-8, so the Bengali word matches only if it was written in UTF-8.
        assertEquals(text.getText(), Files.readString(saved));
    }

    @Test
    void exitApplicationClosesTheWindow() throws Exception {
        onEdt(button("Exit Application")::doClick);
        assertFalse(frame.isDisplayable());
    }

    @Test
    void getDataFromFileKeepsEveryTokenInOrderAndGivesNoneForAMissingFile() throws Exception {
        // Runs of spaces, a blank line and a tab split tokens, and the repeated "Sree" must be
        // kept.
        Path words = write("words.txt", "Sree  Mr\n\n\tDr Sree\n");
        assertEquals(List.of("Sree", "Mr", "Dr", "Sree"), NERDemo.getDataFromFile(words.toString()));
        assertEquals(List.of(), NERDemo.getDataFromFile(dir.resolve("missing.txt").toString()));
    }

    private Path write(String name, String contents) throws Exception {
        return Files.writeString(dir.resolve(name), contents);
    }

    /** Picks the file in the file dialog that NERDemo has opened, and approves it. */
    private void choose(Path file) throws Exception {
        // Polls the showing dialogs for one that holds a JFileChooser, since it opens
        // asynchronously.
        JFileChooser chooser = await(() -> Arrays.stream(Window.getWindows())
                .filter(w -> w instanceof JDialog && w.isShowing())
                .map(w -> find((Container) w, JFileChooser.class, c -> true))
                .filter(c -> c != null).findFirst().orElse(null));
        onEdt(() -> {
            chooser.setSelectedFile(file.toFile());
            // Approving closes the dialog and hands the selected file back to the code that opened
            // it.
            chooser.approveSelection();
        });
    }

    private AbstractButton button(String label) {
        return find(frame, AbstractButton.class, b -> label.equals(b.getText()));
    }

    private static <T extends Component> T find(Component root, Class<T> type, Predicate<T> wanted) {
        if (type.isInstance(root) && wanted.test(type.cast(root))) {
            return type.cast(root);
        }
        // A JMenu keeps its items in a popup, not in getComponents, so menu items are reached this
        // way.
        Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents()
                : root instanceof Container ? ((Container) root).getComponents() : new Component[0];
        for (Component child : children) {
            T found = find(child, type, wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Polls every 50 ms with no limit of its own; the class timeout of 60 seconds ends a wait that
     * never succeeds.
     */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T found;
        while ((found = value.get()) == null) {
            Thread.sleep(50);
        }
        return found;
    }

    /**
     * invokeAndWait wraps an exception thrown by the action in an InvocationTargetException.
     */
    private static void onEdt(Runnable action) throws Exception {
        SwingUtilities.invokeAndWait(action);
    }
}
