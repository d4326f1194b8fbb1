import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Used to generate unique ID for each symbol defined in the ResourceBundles.
 * Unique ID is a six-digit zero padded string. Example: 000017
 */
public class genid {

	public static void main(String[] args) {

		// check if minimum required arguments are specified
		if (args.length < 2 || (args[0].length() == 0) || (args[1].length() == 0)) {
			System.err.println();
			System.err.println("Usage: java genid rsin rsout [hout]");
			System.err.println();
			System.err.println("\trsin -  Input resource text file with message symbols and values");
			System.err.println("\trsout - Output resource text file with message symbols and IDs");
			System.err.println("\thout -  Optional output header file for message symbols");
			System.err.println();
			System.err.println("\tExample: java genid CC_MYCONN_msgs_en_US.txt CC_MYCONN_ids.txt LogSymbols.h");
			System.err.println();
			System.exit(0);
		}

		BufferedReader fin = null;
		PrintWriter rsout = null;
		PrintWriter hout = null;
		try {
			// Open the input resouce bundle text file for reading
			fin = new BufferedReader(new FileReader(args[0]));

			// Open the output resource bundle text file for writing
			rsout = new PrintWriter(new BufferedWriter(new FileWriter(args[1], false)));

			// Open the output symbols header file for writing
			if (args.length == 3) {
				hout = new PrintWriter(new BufferedWriter(new FileWriter(args[2], false)));
			}

			String textLine = null;
			// IDs start at 1 and go up by one per symbol line.
			int uniqueID = 1;

			if (hout != null) {
				hout.println("//==========================================================================//");
				hout.println("//                                                                          //");
				hout.println("// IBM WebSphere MQ Common Connector                                        //");
				hout.println("//                                                                          //");
				String lead = "// Module: ";
				hout.print(lead + args[2]);
				String closing = "//";
				// Pad the module line so the closing "//" lines up with the banner
				for (int i = 0; i < (79 - (lead.length() + args[2].length() + closing.length() + 1)); i++) {
					hout.print(" ");
				}
				hout.println("//");
				hout.println("//                                                                          //");
				hout.println("// (c) Copyright 2005 Acme Sample Tools Incorporated. All Rights Reserved.  //");
				hout.println("// This is proprietary source code of Acme Sample Tools Incorporated.       //");
				hout.println("// The copyright notice above does not evidence any actual or intended      //");
				hout.println("// publication of such source code.                                         //");
				hout.println("//                                                                          //");
				hout.println("//==========================================================================//");
				hout.println("//                                                                          //");
				hout.println("// Maintenence log - insert most recent change descriptions at top          //");
				hout.println("//                                                                          //");
				hout.println("// Date      Ecase  Who        Description                                  //");
				hout.println("// mm/dd/yy  #####  ABC        A short description                          //");
				hout.println("//                                                                          //");
				hout.println("//==========================================================================//");
				hout.println("//==========================================================================//");
				hout.println("// This header file contains definitions for symbolic constants for the     //");
				hout.println("// entries for localized messages in the resource bundle.                   //");
				hout.println("//==========================================================================//");
				hout.println();
			}

			while ((textLine = fin.readLine()) != null) {
				textLine = textLine.trim();
				// The table name written out is taken from the output file name without its last
				// extension, e.g. "CC_MYCONN_ids.txt" gives "CC_MYCONN_ids:table", whatever table
				// name the input line had.
				if (textLine.endsWith(":table")) {
					// Add "table" to the output resource text file
					String bundleFile = new File(args[1]).getName();
					if (bundleFile.indexOf('.') != -1) {
						bundleFile = bundleFile.substring(0, bundleFile.lastIndexOf('.'));
					}
					rsout.println(bundleFile + ":table");
				} else if ((textLine.indexOf("{") != -1) && textLine.endsWith("}") && (textLine.indexOf(':') != -1)) {
					// Symbol is the text before the first ':'; a line with no ':' has no symbol and
					// is dropped.
					String msgSymbol = textLine.substring(0, textLine.indexOf(':'));

					// Add symbol definition to the output resource text file
					rsout.print("\t" + msgSymbol + ":string {\"");
					// Left-pads the ID to six digits, e.g. 17 gives 4 zeros and "000017". From
					// 1000000 on the pad is negative, no zeros are added and the ID grows past six
					// digits.
					int zeroPad = 6 - (Integer.toString(uniqueID).length());
					for (int i = 0; i < zeroPad; i++) {
						rsout.print("0");
					}
					rsout.print(uniqueID);
					// IDs follow input order, so reordering or inserting symbols renumbers every
					// later entry.
					uniqueID++;
					rsout.println("\"}");

					// Add symbol definition to the header file
					if (hout != null) {
						// Each symbol becomes a macro expanding to its own name as a string
						// literal, not to the numeric ID.
						hout.println("#define " + msgSymbol + " \\");
						hout.println("        \"" + msgSymbol + "\"");
						hout.println();
						hout.flush();
					}
				} else if (textLine.equals("{") || textLine.equals("}")) {
					rsout.println(textLine);
				}

				// Flushed after every input line so output written so far reaches the file even if
				// a later line fails.
				rsout.flush();
			}

			fin.close();
			rsout.close();
			if (hout != null) {
				hout.close();
			}
		} catch (IOException e) {
			System.err.println("Operation Failed. The original error is:");
			System.err.println(e.getMessage());
			// Exits with status 0 even on failure, so callers cannot tell it from success by exit
			// code.
			System.exit(0);
		}
	}
}
