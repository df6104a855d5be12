/*
 * Builds a Swing window that loads a CRF sequence classifier and a list of trigger words at
 * startup, then tags text with the classifier's labels. Loading a text file through the button or
 * the File menu shows its text and classifies it into sentences of labelled tokens, which are kept
 * in shared static fields. Process reclassifies whatever the text area holds and rewrites it as
 * word/label pairs, one sentence per line. Any word that follows a trigger word gets the label
 * <PERSON> instead. When Save Output is ticked, the same labelled text is also written to a file
 * picked in a save dialog.
 */
import edu.stanford.nlp.ie.AbstractSequenceClassifier;
import edu.stanford.nlp.ie.crf.CRFClassifier;
import edu.stanford.nlp.io.IOUtils;
import edu.stanford.nlp.ling.CoreAnnotations;
import edu.stanford.nlp.ling.CoreLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.filechooser.FileNameExtensionFilter;

public class NERDemo {
    /**
     * One chooser serves both the open dialog of the load button and the save dialog of Process,
     * so the text filter set when loading still applies when saving.
     */
    private static final JFileChooser fileChooser = new JFileChooser();
    /**
     * Holds the chosen file only while it is read, and is reset to null after a successful load.
     */
    private static File file;
    private static AbstractSequenceClassifier<CoreLabel> classifier = null;
    private static String fileContents = null;
    /**
     * Classifier output: one list per sentence, each holding tokens with their labels. It starts
     * empty, so Process on an empty text area before any load prints nothing.
     */
    private static List<List<CoreLabel>> out = new ArrayList<>();
    /**
     * Tokens read from the trigger word file, in file order and with duplicates kept.
     */
    private static ArrayList wordList = null;

    @SuppressWarnings("static-access")
    public static void main(String[] args) throws IOException {

        try {
            // If the system look and feel cannot be set, main prints a message and returns before
            // any window is built.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception ex) {
            System.out.print("ERROR setting Look and feel");
            return;
        }

        final JFrame frame = new JFrame("NERDemo");
        frame.setDefaultCloseOperation(frame.EXIT_ON_CLOSE);
        frame.setLayout(new BorderLayout());

        final JTextArea textOutput = new JTextArea(20, 20);
        textOutput.setFont(new Font("Vrinda", Font.BOLD, 20));

        JScrollPane sp = new JScrollPane(textOutput);
        sp.setVerticalScrollBarPolicy(sp.VERTICAL_SCROLLBAR_ALWAYS);
        frame.getContentPane().add(sp, BorderLayout.CENTER);

        //Create the menu bar.
        JMenuBar menubar = new JMenuBar();

        //Build the first menu.
        JMenu filemenu = new JMenu("File");
        JMenuItem open = new JMenuItem("Open File");
        JMenuItem close = new JMenuItem("Exit Application");
        filemenu.add(open);
        filemenu.add(close);
        menubar.add(filemenu);

        frame.setJMenuBar(menubar);

        JPanel pButtons = new JPanel();
        pButtons.setLayout(new FlowLayout());

        try {
            // A missing args[0] throws here and is caught, as is any exception from loading, and
            // the fixed default path is loaded instead.
            classifier = CRFClassifier
                    .getClassifierNoExceptions(args[0]);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(frame, "Argument Error setting classifer location to = c:\\hmm_final\\hmm_tagged_classifier1.ser.gz");
            classifier = CRFClassifier
                    .getClassifierNoExceptions("c:\\hmm_final\\hmm_tagged_classifier1.ser.gz");
        }

        try {
            // getDataFromFile catches its own read errors and returns whatever it gathered, so
            // this catch is reached only when args[1] is absent.
            wordList = getDataFromFile(args[1]);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(frame, "Argument Error setting sree location to = c:\\hmm_final\\sree.txt");
            wordList = getDataFromFile("c:\\hmm_final\\sree.txt");
        }

        final JButton btnFileContents = new JButton("File Contents");
        // Red means no file has been loaded yet or the last load failed; green means the last load
        // and classification succeeded.
        btnFileContents.setBackground(Color.RED);
        btnFileContents.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {

                NERDemo.fileChooser.setFileFilter(new FileNameExtensionFilter("TEXT File", "txt"));
                try {

                    // The dialog's return value is ignored; whether a file was picked is judged
                    // from getSelectedFile below.
                    NERDemo.fileChooser.showOpenDialog(frame);

                    NERDemo.file = NERDemo.fileChooser.getSelectedFile();
                    if (NERDemo.file != null) {
                        // The whole file is read into one string and shown as is. The classifier
                        // then splits it into labelled sentences, which are stored in out for
                        // Process.
                        NERDemo.fileContents = IOUtils.slurpFile(NERDemo.file.getAbsolutePath());
                        textOutput.setText(NERDemo.fileContents);
                        NERDemo.out = NERDemo.classifier.classify(NERDemo.fileContents);
                        btnFileContents.setBackground(Color.GREEN);
                        NERDemo.file = null;

                    }
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(frame, ex.getMessage());
                    btnFileContents.setBackground(Color.RED);
                }

            }
        });
        pButtons.add(btnFileContents);

        open.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                // Delegates to the button so the menu item and the button share one load path,
                // colour change included.
                btnFileContents.doClick();
            }
        });

        close.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                frame.dispose();
            }
        });

        final JCheckBox save = new JCheckBox("Save Output");
        pButtons.add(save);

        JButton process = new JButton("Process");
        process.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                // Edits in the text area are reclassified before labelling. After one run the area
                // shows the labelled output, so pressing Process again classifies that output
                // text.
                if (textOutput.getText().length() != 0) {
                    NERDemo.fileContents = textOutput.getText();
                    NERDemo.out = NERDemo.classifier.classify(NERDemo.fileContents);
                }
                String labelledText = "";
                  String outstr = "";
                // Set when the current word matches a trigger. It is not cleared at the end of a
                // sentence, so a trigger that ends one sentence marks the first word of the next.
                boolean prev = false;

                for (List<CoreLabel> sentence : out) {

                    for (CoreLabel word : sentence) {
                        String s = word.word();



                        // A word right after a trigger gets <PERSON> instead of its classifier
                        // label and skips the trigger check, so it cannot mark the word after it.
                        // Example: with Sri in the list, Sri Ram went becomes Sri/A Ram/<PERSON>
                        // went/B, where A and B are the classifier's own labels.
                        if (prev == true) {
                            outstr += (word.word() + '/' + "<PERSON>" + ' ');
                            prev = false;
                            continue;

                        }
                        // a word from the list marks the following word as a person
                        for (int i = 0; i < NERDemo.wordList.size(); i++) {
                            if (s.equals(NERDemo.wordList.get(i).toString())) {
                                prev = true;
                                break;
                            }
                        }
                        // The trigger word itself keeps its classifier label; only the word after
                        // it is relabelled.
                        outstr += (word.word() + '/' + word.get(CoreAnnotations.AnswerAnnotation.class) + ' ');
                    }
                    // Each sentence becomes one line of word/label pairs, each pair followed by a
                    // space.
                    labelledText += (outstr + "\n");
                    outstr = "";
                }
                textOutput.setText(labelledText);
                if (save.isSelected()) {
                    // only write when the user confirmed a target file
                    if (NERDemo.fileChooser.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION) {
                        // The chosen file receives exactly the text now shown in the area.
                        NERDemo.writeFile(labelledText, NERDemo.fileChooser.getSelectedFile().getAbsolutePath());
                    }
                }
            }
        });
        frame.getContentPane().add(process, BorderLayout.SOUTH);
        frame.getContentPane().add(pButtons, BorderLayout.NORTH);
        frame.pack();
        frame.setVisible(true);

    }

    /**
     * Appends through invokeLater, so the change runs on the Swing event thread whichever thread
     * calls it.
     */
    private static void printText(final String out, final JTextArea text) {

        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                text.append(out);
            }
        });

    }

    /**
     * Returns every whitespace-separated token of the file in reading order, decoded with the
     * platform default charset. On any error the message is printed and the tokens read so far are
     * returned, so a missing file yields an empty list.
     */
    public static ArrayList getDataFromFile(String filePath) {
        ArrayList al = new ArrayList();
        try {
            FileInputStream fstream = new FileInputStream(filePath);

            DataInputStream in = new DataInputStream(fstream);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));

            String strLine;
            StringTokenizer token = null;
            //Read contents line by line
            while ((strLine = br.readLine()) != null) {
                // StringTokenizer's default delimiters are space, tab, newline, carriage return
                // and form feed, so blank lines add no tokens.
                token = new StringTokenizer(strLine);

                while (token.hasMoreTokens()) {

                    String str = token.nextToken();
                    al.add(str);
                }

            } //end while

            in.close();
        } catch (Exception e) {
            System.err.println("Error: " + e.getMessage());
        }
        return al;
    }

    /**
     * Overwrites the target file in UTF-8. Errors are printed, not thrown.
     */
    public static void writeFile(String strout, String outp) {
        try {
            BufferedWriter output = new BufferedWriter(new FileWriter(outp, StandardCharsets.UTF_8));
            output.write(strout);
            output.close();
        } catch (Exception e) {
            System.err.println("Error: " + e.getMessage());
        }
    }
}
