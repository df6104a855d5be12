import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs Tags, Tags1 and Tags2 by their main in a child JVM, in a folder holding their inputs under
 * the exact names in their source; on Linux each of those Windows paths is a plain file name.
 */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class TagsTest {
    private static final String TEXT = "<PERSON> Ram went to <location> ঢাকা with <Organization> Grameen\n"
            + "<person> Paris and <person> Apple and <location> Nowhere and <person> Twice ok <location>\n";
    private static final String WRITTEN = "Ram <person> went to ঢাকা <location> with Grameen <organization> \n"
            + "Paris <person> and Apple <organization> and Nowhere and Twice ok \n";
    private static final String FIFTY_WORDS = "filler ".repeat(50) + "\n";

    @TempDir
    Path dir;

    @Test
    void tagsRewritesTagWordPairsInUtf8WhateverTheLocale() throws Exception {
        assertEquals(WRITTEN, run("Tags", "C:\\imp\\download\\other\\asscrf\\ass", "C"));
    }

    @Test
    void tags1RewritesTheOtherSetOfFiles() throws Exception {
        assertEquals(WRITTEN, run("Tags1", "C:\\imp\\download\\other\\asscrf\\", "C.UTF-8"));
    }

    @Test
    void tags2JoinsWordAndTagAndEndsLinesWithThePlatformSeparator() throws Exception {
        assertEquals(WRITTEN.replace(" <", "<").replace("\n", System.lineSeparator()),
                run("Tags2", "C:\\java\\ass", "C.UTF-8"));
    }

    /** Runs the program with LC_ALL set to locale: Tags1 and Tags2 read in the platform charset. */
    private String run(String program, String prefix, String locale) throws Exception {
        Files.writeString(dir.resolve(prefix + "textfile.txt"), TEXT);
        Files.writeString(dir.resolve(prefix + "organization.txt"), FIFTY_WORDS + "Grameen Apple\n");
        Files.writeString(dir.resolve(prefix + "person.txt"), FIFTY_WORDS + "Ram Paris Apple\nTwice twice\n");
        Files.writeString(dir.resolve(prefix + "location.txt"), FIFTY_WORDS + "ঢাকা Paris\n");
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        ProcessBuilder child = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), program)
                .directory(dir.toFile()).redirectErrorStream(true);
        child.environment().put("LC_ALL", locale);
        Process process = child.start();
        String said = new String(process.getInputStream().readAllBytes());
        process.waitFor(30, TimeUnit.SECONDS);
        assertEquals("Tags changed accordingly" + System.lineSeparator(), said);
        return Files.readString(dir.resolve(prefix + "write.txt"));
    }
}
