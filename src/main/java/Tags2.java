/*
 * Reads organization, person and location word lists, then rewrites a tagged text so each
 * confirmed tag is attached directly after its word. List words fill arrays that double as they
 * fill up; the text file is then split line by line on whitespace. A tag is kept when the
 * following word occurs exactly once in a list, with organization checked before person and person
 * before location. The kept tag names the list that matched rather than the tag found in the text.
 * Output lines end with the platform line separator, and the default charset is used for all
 * files.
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

class Tags2 {

    public static void main(String[] args) {

        try {

            Writer output = null;

            File file = new File("C:\\java\\asswrite.txt");                                      //also change here.
            FileInputStream fstream = new FileInputStream("C:\\java\\asstextfile.txt");         //change here for classified file.
            FileInputStream f3stream = new FileInputStream("C:\\java\\assperson.txt");           //change here for person list
            FileInputStream f4stream = new FileInputStream("C:\\java\\asslocation.txt");         //change here for location list
            FileInputStream f2stream = new FileInputStream("C:\\java\\assorganization.txt");    //change here for organisation list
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
            // Matching ignores case; a kept tag is written in the lowercase spelling listed here.
            String[] find = {"<organization>", "<person>", "<location>"};
            String strLine2;
            String strLine3;
            String strLine4;
            String[] org;
            String[] per;
            String[] loc;
            // Each array holds 50 entries at first and doubles whenever full, e.g. 50 to 100 to
            // 200; the matching counter is the number filled.
            String[] organizations = new String[50];
            String[] persons = new String[50];
            String[] locations = new String[50];
            int ocount = 0, pcount = 0, lcount = 0;

            while ((strLine2 = br2.readLine()) != null) {
                // An empty line, or one starting with whitespace, contributes an empty token to
                // the list.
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

            int k2 = 0, k3 = 0, k4 = 0;

            //Read contents line by line
            String strLine;

            while ((strLine = br.readLine()) != null) {

                words = strLine.split("\\s+");

                for (int i = 0; i < words.length; i++) {

                    // Cleared for each word, so the counts only ever describe the word after the
                    // current tag.
                    k2 = 0;
                    k3 = 0;
                    k4 = 0;
                    if (words[i].equalsIgnoreCase(find[0]) || words[i].equalsIgnoreCase(find[1]) || words[i].equalsIgnoreCase(find[2])) {
                        // A tag that ends the line has no word to pair with and is dropped.
                        if (i + 1 == words.length) continue;

                        // Counts case-insensitive occurrences of the next word in each list;
                        // repeated list entries add to the count.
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



                        // Exactly one occurrence confirms the list. Example: <organization>
                        // Infosys, with Infosys once in the organization list, writes
                        // Infosys<organization> followed by a space. A count of 0 or 2 drops the
                        // tag, and the word is copied plain on the next pass.
                        if (k2 == 1) {
                            output.write("");
                            // Consuming the word here keeps the loop from writing it a second
                            // time.
                            i = i + 1;
                            output.write(words[i]);
                            // Writing an empty string leaves no gap, so the tag is joined to the
                            // word.
                            output.write("");
                            output.write(find[0]);
                            output.write(" ");

                        } else if (k3 == 1) {
                            output.write("");
                            i = i + 1;
                            output.write(words[i]);
                            output.write("");
                            output.write(find[1]);
                            output.write(" ");

                        } else if (k4 == 1) {
                            output.write("");
                            i = i + 1;
                            output.write(words[i]);
                            output.write("");
                            output.write(find[2]);
                            output.write(" ");

                        }

                    } else {
                        // The counts were just reset, so every word that is not a tag is copied
                        // with a trailing space.
                        if (k2 == 0 && k3 == 0 && k4 == 0) {
                            output.write(words[i]);
                            output.write(" ");
                        }
                    }



                }
                // The platform separator is used, so output written on Windows ends each line with
                // a carriage return and a newline.
                String newline = System.getProperty("line.separator");
                output.write(newline);

            }

            System.out.println("Tags changed accordingly");

            in.close();
            in2.close();
            in3.close();
            in4.close();
            output.close();
        } catch (Exception e) {
            // Any failure, such as an unreadable input file, prints its message and ends the run.
            System.err.println("Error: " + e.getMessage());
        }
    }
}
