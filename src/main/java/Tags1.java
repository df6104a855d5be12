/*
 * Moves entity tags from before a word to after it in a text file, keeping a tag only when word
 * lists confirm the word. Organization, person and location lists are loaded first into arrays
 * that grow as needed, and the text is then processed line by line into the output file. For each
 * tag, the next word's occurrences are counted in each list. The first list, in the order
 * organization, person, location, that holds it exactly once decides which tag is written after
 * the word. Files are read and written in the platform default charset.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.Arrays;

class Tags1 {

    public static void main(String[] args) {

        try {

            Writer output = null;

            File file = new File("C:\\imp\\download\\other\\asscrf\\write.txt");
            FileInputStream fstream = new FileInputStream("C:\\imp\\download\\other\\asscrf\\textfile.txt");
            FileInputStream f3stream = new FileInputStream("C:\\imp\\download\\other\\asscrf\\person.txt");
            FileInputStream f4stream = new FileInputStream("C:\\imp\\download\\other\\asscrf\\location.txt");
            FileInputStream f2stream = new FileInputStream("C:\\imp\\download\\other\\asscrf\\organization.txt");
            DataInputStream in = new DataInputStream(fstream);
            DataInputStream in2 = new DataInputStream(f2stream);
            DataInputStream in3 = new DataInputStream(f3stream);
            DataInputStream in4 = new DataInputStream(f4stream);
            output = new BufferedWriter(new FileWriter(file));

            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            BufferedReader br2 = new BufferedReader(new InputStreamReader(in2));
            BufferedReader br3 = new BufferedReader(new InputStreamReader(in3));
            BufferedReader br4 = new BufferedReader(new InputStreamReader(in4));
            String[] words;
            // Tag comparisons ignore case, and a kept tag is always written in one of these
            // lowercase spellings.
            String[] find = {"<organization>", "<person>", "<location>"};
            String strLine2;
            String strLine3;
            String strLine4;
            String[] org;
            String[] per;
            String[] loc;
            // Arrays begin with 50 slots and double whenever the count reaches the length (50,
            // 100, 200 and so on); ocount, pcount and lcount are the filled sizes.
            String[] organizations = new String[50];
            String[] persons = new String[50];
            String[] locations = new String[50];
            int ocount = 0, pcount = 0, lcount = 0;

            while ((strLine2 = br2.readLine()) != null) {
                // A line with leading whitespace yields an empty first token, and an empty line
                // yields a single empty token, which is stored like any word.
                org = strLine2.split("\\s+");

                for (int i = 0; i < org.length; i++) {
                    if (ocount == organizations.length) organizations = Arrays.copyOf(organizations, ocount * 2);
                    organizations[ocount] = org[i];
                    ocount++;

                }
            }

            while ((strLine3 = br3.readLine()) != null) {
                per = strLine3.split("\\s+");

                for (int i = 0; i < per.length; i++) {
                    if (pcount == persons.length) persons = Arrays.copyOf(persons, pcount * 2);
                    persons[pcount] = per[i];
                    pcount++;

                }
            }

            while ((strLine4 = br4.readLine()) != null) {
                loc = strLine4.split("\\s+");

                for (int i = 0; i < loc.length; i++) {
                    if (lcount == locations.length) locations = Arrays.copyOf(locations, lcount * 2);
                    locations[lcount] = loc[i];
                    lcount++;

                }
            }

           int k2=0,k3=0,k4=0;

            //Read contents line by line
            String strLine;
            while ((strLine = br.readLine()) != null) {

                words = strLine.split("\\s+");

                for (int i = 0; i < words.length; i++) {

                   // Resetting per word means the counts always refer to the word following the
                   // current tag.
                   k2=0;k3=0;k4=0;
                    if (words[i].equalsIgnoreCase(find[0]) || words[i].equalsIgnoreCase(find[1]) || words[i].equalsIgnoreCase(find[2])) {
                        // A tag that ends the line has no word to pair with and is dropped.
                        if (i + 1 == words.length) continue;

                        // Case-insensitive occurrence counts of the next word in each list; a word
                        // listed twice counts 2.
                        for (int j = 0; j < ocount; j++) {

                            if (words[i + 1].equalsIgnoreCase(organizations[j])) {

                                k2++;
                            }

                        }
                        for (int j = 0; j < pcount; j++) {

                            if (words[i + 1].equalsIgnoreCase(persons[j])) {

                                k3++;
                            }

                        }
                        for (int j = 0; j < lcount; j++) {

                            if (words[i + 1].equalsIgnoreCase(locations[j])) {

                                k4++;
                            }

                        }



                        // A list confirms the word only when its count is exactly one. Example:
                        // <location> Delhi, with Delhi once in the location list, writes Delhi
                        // <location>. If no list has it exactly once, the tag vanishes and Delhi
                        // is written plain when the loop reaches it.
                        if (k2 == 1) {
                            output.write("");
                            // Skipping past the word stops it from being copied again as an
                            // ordinary word.
                            i = i + 1;
                            output.write(words[i]);
                            output.write(" ");
                            output.write(find[0]);
                            output.write(" ");
                            
                        } else if (k3 == 1) {
                            output.write("");
                             i = i + 1;      
                            output.write(words[i]);
                            output.write(" ");
                            output.write(find[1]);
                            output.write(" ");

                        } else if (k4 == 1) {
                            output.write("");
                            i = i + 1;
                            output.write(words[i]);
                            output.write(" ");
                            output.write(find[2]);
                            output.write(" ");

                        }

                    } else {
                        // The counts are zero here because they were reset for this word, so each
                        // word that is not a tag is copied with a trailing space.
                        if (k2 == 0 && k3 == 0 && k4 == 0) {
                            output.write(words[i]);
                            output.write(" ");
                        }
                    }



                }
                // Each source line ends with a single newline character.
                output.write("\n");

            }

            System.out.println("Tags changed accordingly");

            in.close();
            in2.close();
            in3.close();
            in4.close();
            output.close();
        } catch (Exception e) {
            // A missing file or any other failure prints its message and stops the run.
            System.err.println("Error: " + e.getMessage());
        }
    }
}
