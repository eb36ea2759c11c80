/*
 * Checks AdminCmdLineParser's defaults and flags directly. It then runs Administrator in a
 * separate JVM to see how an unknown game type ends the run.
 */
package admin.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import admin.Administrator;
import java.io.File;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AdminCmdLineParserTest {
    static List<Object> fields(String args) {
        // Splitting an empty string would give one empty argument, so no arguments are passed
        // instead.
        AdminCmdLineParser p = new AdminCmdLineParser(args.isEmpty() ? new String[0] : args.split(" "));
        return List.of(p.outputFile, p.resultsFile, p.maxStack, p.gt);
    }

    @Test
    void options() {
        assertEquals(List.of("", "", "8m", Game.GameType.BASEBALL), fields(""));
        // Flags may come in any order, and each one fills its own field.
        assertEquals(List.of("log.html", "res.html", "64m", Game.GameType.FASTPITCH2),
                fields("-s 64m -r res.html -g FASTPITCH2 -o log.html"));
    }

    @Test
    void unknownGameTypeExits(@TempDir File dir) throws Exception {
        // The class path is the location Administrator was loaded from, so the child JVM sees the
        // same compiled classes.
        String cp = Path.of(Administrator.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", cp,
                "admin.Administrator", "-g", "CRICKET").directory(dir).start();
        String out = new String(p.getInputStream().readAllBytes());
        String err = new String(p.getErrorStream().readAllBytes());
        assertEquals(1, p.waitFor());
        assertTrue(err.startsWith("usage:"), err);
        assertEquals(1, err.lines().count(), err);
        assertEquals("", out);
        assertEquals(0, dir.list().length, "no blackboard written");
    }
}
