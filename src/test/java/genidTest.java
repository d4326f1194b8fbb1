/*
 * Tests genid end to end by launching it in a child JVM with a fresh temporary folder as its
 * working directory, then checking the files it writes there or its standard error. Each test
 * writes the fixed input first, runs genid, then reads the output back from the same folder.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs genid as its users do, in a child JVM inside a temporary folder.
 */
public class genidTest {

	private static final String USAGE = "Usage: java genid rsin rsout [hout]";

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	// Starts genid with the given arguments, checks it exits 0 and returns its standard error
	private String run(String... args) throws Exception {
		List<String> cmd = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
				"-cp", System.getProperty("java.class.path"), "genid"));
		cmd.addAll(Arrays.asList(args));
		Process p = new ProcessBuilder(cmd).directory(dir.getRoot()).start();
		// Reading standard error to the end before waitFor keeps the child from blocking on a full
		// pipe.
		String err = new String(p.getErrorStream().readAllBytes());
		assertEquals(0, p.waitFor());
		return err;
	}

	private void input() throws Exception {
		// The input mixes tab and space indents, a value containing a colon, an entry with no type
		// suffix and a comment line; numbersSymbols expects NOCOLON and the comment skipped and
		// the other three numbered in order.
		Files.write(dir.getRoot().toPath().resolve("in.txt"), Arrays.asList("CC_MYCONN_msgs_en_US:table", "{",
				"\tHELLO:string { \"Hello\" }", "  BYE:string {\"Bye: now\"}", "\tNOCOLON { \"x\" }",
				"\tTHIRD:string { \"x\" }", "// dropped", "}"));
	}

	private List<String> read(String name) throws Exception {
		return Files.readAllLines(dir.getRoot().toPath().resolve(name));
	}

	@Test
	public void numbersSymbols() throws Exception {
		input();
		assertEquals("", run("in.txt", "CC_MYCONN_ids.v1.txt"));
		// The table name is the rsout file name minus its final .txt, so CC_MYCONN_ids.v1.txt
		// yields CC_MYCONN_ids.v1.
		assertEquals(Arrays.asList("CC_MYCONN_ids.v1:table", "{", "\tHELLO:string {\"000001\"}",
				"\tBYE:string {\"000002\"}", "\tTHIRD:string {\"000003\"}", "}"), read("CC_MYCONN_ids.v1.txt"));
	}

	@Test
	public void writesHeader() throws Exception {
		input();
		run("in.txt", "ids.txt", "LogSymbols.h");
		List<String> h = read("LogSymbols.h");
		// The banner ends at the first empty line, and each banner line must be exactly 78
		// characters: the module line pads to 76 columns and then adds //.
		int blank = h.indexOf("");
		for (String line : h.subList(0, blank)) {
			assertEquals(line, 78, line.length());
		}
		assertEquals(String.format("%-76s//", "// Module: LogSymbols.h"), h.get(4));
		assertEquals(Arrays.asList("", "#define HELLO \\", "        \"HELLO\"", "", "#define BYE \\",
				"        \"BYE\"", "", "#define THIRD \\", "        \"THIRD\"", ""), h.subList(blank, h.size()));
	}

	@Test
	public void printsUsage() throws Exception {
		assertTrue(run("in.txt").contains(USAGE));
		assertTrue(run("in.txt", "").contains(USAGE));
		// Neither call may create a file, yet both still exit 0.
		assertEquals(0, dir.getRoot().list().length);
	}

	@Test
	public void reportsFailure() throws Exception {
		// A missing input also exits 0; the file name follows the header on the next line.
		assertTrue(run("missing.txt", "ids.txt")
				.startsWith("Operation Failed. The original error is:" + System.lineSeparator() + "missing.txt"));
	}
}
