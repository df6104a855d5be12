/*
 * Rewrites a tagged text file so that each entity tag comes after its word instead of before it,
 * and keeps only the tags that the word lists confirm. Three list files of organization, person
 * and location words are first read into growing arrays. Each line of the text file is then split
 * on whitespace and copied to the output file. A tag such as <person> is kept only when the next
 * word appears exactly once in one list, checked in the order organization, person, location. The
 * tag written is the one for the matching list, not the one found in the text. All reading and
 * writing use UTF-8.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

class Tags {

    public static void main(String[] args) {

        try {

            Writer output = null;

            File file = new File("C:\\imp\\download\\other\\asscrf\\asswrite.txt");
            FileInputStream fstream = new FileInputStream("C:\\imp\\download\\other\\asscrf\\asstextfile.txt");
            FileInputStream f3stream = new FileInputStream("C:\\imp\\download\\other\\asscrf\\assperson.txt");
            FileInputStream f4stream = new FileInputStream("C:\\imp\\download\\other\\asscrf\\asslocation.txt");
            FileInputStream f2stream = new FileInputStream("C:\\imp\\download\\other\\asscrf\\assorganization.txt");
            DataInputStream in = new DataInputStream(fstream);
            DataInputStream in2 = new DataInputStream(f2stream);
            DataInputStream in3 = new DataInputStream(f3stream);
            DataInputStream in4 = new DataInputStream(f4stream);
            output = new BufferedWriter(new FileWriter(file, StandardCharsets.UTF_8));

            BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            BufferedReader br2 = new BufferedReader(new InputStreamReader(in2, "UTF-8"));
            BufferedReader br3 = new BufferedReader(new InputStreamReader(in3, "UTF-8"));
            BufferedReader br4 = new BufferedReader(new InputStreamReader(in4, "UTF-8"));
            String[] words;
            // Tags are matched case-insensitively, so <PERSON> in the text also counts, but it is
            // written back in these lowercase forms.
            String[] find = {"<organization>", "<person>", "<location>"};
            String strLine2;
            String strLine3;
            String strLine4;
            String[] org;
            String[] per;
            String[] loc;
            // Each array starts with 50 slots and doubles when full, so 120 list words grow it to
            // 100 and then 200. ocount, pcount and lcount count the used slots.
            String[] organizations = new String[50];
            String[] persons = new String[50];
            String[] locations = new String[50];
            int ocount = 0, pcount = 0, lcount = 0;

            while ((strLine2 = br2.readLine()) != null) {
                // Splitting on runs of whitespace keeps an empty first token when a line starts
                // with whitespace, and an empty line adds one empty entry to the list.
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

                   // The counts are cleared for every word, so they describe only the word after
                   // the current tag.
                   k2=0;k3=0;k4=0;
                    if (words[i].equalsIgnoreCase(find[0]) || words[i].equalsIgnoreCase(find[1]) || words[i].equalsIgnoreCase(find[2])) {
                        // A tag that ends the line has no word to pair with and is dropped.
                        if (i + 1 == words.length) continue;

                        // Counts how often the next word appears in each list, ignoring case;
                        // duplicates in a list raise the count.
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



                        // Only a count of exactly one confirms a list. Example: <person> Ram, with
                        // Ram once in the person list, writes Ram <person>. If Ram appears twice
                        // there, k3 is 2, the tag is dropped, and Ram is copied plain on the next
                        // pass.
                        if (k2 == 1) {
                            output.write("");
                            // Advancing i consumes the word so the loop does not copy it a second
                            // time.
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
                        // The counters were zeroed at the top of this pass, so every word that is
                        // not a tag is copied, followed by a space.
                        if (k2 == 0 && k3 == 0 && k4 == 0) {
                            output.write(words[i]);
                            output.write(" ");
                        }
                    }



                }

                // One newline per input line keeps the line structure of the source text.
                output.write("\n");

            }

            System.out.println("Tags changed accordingly");

            in.close();
            in2.close();
            in3.close();
            in4.close();
            output.close();
        } catch (Exception e) {
            System.err.println("Error: " + e.getMessage());
        }
    }
}
