/*
 * Runs whole games through Administrator.main on a blackboard folder built in the working
 * directory. Each test first calls board to wipe and rebuild the folder with its players and
 * config. It then calls player once per listed name, which writes a shell-script player and its
 * turn files. Last it calls play, which returns the game log, and the test reads the results page
 * and the blackboard through AdminDocumentHandler.
 */
package admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import admin.utils.AdminDocumentHandler;

import gen.History;
import gen.PlayerID;
import gen.Store;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/**
 * Whole games in the current folder, with players that are exe scripts: turn n of a player copies
 * its file players/NAME.n, when there is one, to NAME_done.input.
 */
class AdministratorTest {
    static final Path BB = Path.of("blackboard");

    /**
     * Reverse order lists each file before the folder that holds it, so File.delete empties every
     * folder before removing it and no files from an earlier game remain.
     */
    static void board(String players, int rounds) throws IOException {
        if (Files.exists(BB)) {
            try (Stream<Path> s = Files.walk(BB)) {
                s.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        Files.createDirectories(BB.resolve("admin"));
        Files.createDirectories(BB.resolve("players"));
        Files.writeString(BB.resolve("admin/players.input"), players);
        Files.writeString(BB.resolve("admin/config.input"), "config[ Rounds: " + rounds
                + " Time: 20000 Money: 2.0 MaxRawMaterialLen: 20 MaxCreates: 2 MPD: 0.05 ]");
    }

    static void player(String name, String... turns) throws IOException {
        Path dir = BB.resolve("players");
        Path exe = dir.resolve(name + ".exe");
        // Each run bumps a counter kept in NAME.n in the script's working directory. If NAME.k
        // exists for turn k, it copies that file to ../NAME_done.input, and the echoed line is
        // what the log later shows.
        Files.writeString(exe, "#!/bin/sh\nn=$(($(cat " + name + ".n 2>/dev/null || echo 0)+1)); echo $n > " + name
                + ".n\n[ -f " + name + ".$n ] && cp " + name + ".$n ../" + name + "_done.input\necho " + name
                + " plays turn $n\n");
        exe.toFile().setExecutable(true);
        for (int i = 0; i < turns.length; i++) {
            Files.writeString(dir.resolve(name + "." + (i + 1)), turns[i]);
        }
    }

    static String play() throws IOException {
        Administrator.main(new String[] {"-o", "game.html", "-r", "results.html"});
        return Files.readString(Path.of("game.html"));
    }

    @Test
    void gameRanksThePlayerAndRemovesTheSilentOne() throws IOException {
        board("players[ 1 \"alice\" 2 \"bob\" ]", 1);
        player("alice", "ptrans[ player 1 \"alice\" trans[ create deriv[\"alice_1\" 1 0.5 type[ 1] secret]] ]");
        player("bob");
        String log = play();
        String results = Files.readString(Path.of("results.html"));

        assertTrue(log.contains("alice plays turn 1"), log);
        assertTrue(log.contains("Player 2 (bob) has violated a rule!") && log.contains("***** No Transaction"), log);
        assertFalse(log.contains("Player 1 (alice) has violated"), log);
        // Nobody bought alice_1, so alice ranks first with her starting 2.0, and the removed bob
        // follows as ----.
        assertTrue(results.matches("(?s).*1<sup>st</sup>.*Player# 1.*alice.*\\$ 2\\.0000.*----.*Player# 2.*bob.*"),
                results);
        History h = AdminDocumentHandler.getHistory();
        // The round's first player transaction is alice's create; the next one, bob's, is kept
        // with an empty transaction list.
        assertEquals("alice_1", h.rounds.top().ptransactions.top().transactions.top().deriv.name);
        assertTrue(h.rounds.top().ptransactions.pop().top().transactions.isEmpty());
    }

    @Test
    void violatorsPurchasesGoBackOnSaleWithThePriceReturned() throws IOException {
        // In round 1 alice creates alice_1, and bob buys it and creates bob_1. In round 2 alice
        // delivers alice_1's raw material, buys bob_1 and creates alice_2, while bob has no turn 2
        // file.
        board("players[ 1 \"alice\" 2 \"bob\" ]", 2);
        player("alice",
                "ptrans[ player 1 \"alice\" trans[ create deriv[\"alice_1\" 1 0.5 type[ 1] secret]] ]",
                "ptrans[ player 1 \"alice\" trans[ deliver deriv[\"alice_1\" 1 2 0.5 type[ 1] secret"
                        + " rm[ 1 1 a b c secret[ [ a=0 b=0 c=0] 1.0]]]]"
                        + " trans[ buy deriv[\"bob_1\" 2 0.25 type[ 2] secret]]"
                        + " trans[ create deriv[\"alice_2\" 1 0.5 type[ 3] secret]] ]");
        player("bob", "ptrans[ player 2 \"bob\" trans[ buy deriv[\"alice_1\" 1 0.5 type[ 1] secret]]"
                + " trans[ create deriv[\"bob_1\" 2 0.25 type[ 2] secret]] ]");
        String log = play();

        // Bob's sales stay as first booked, 2.0 - 0.5 + 0.25 = 1.75 in the accounts, while alice's
        // are reverted.
        assertTrue(log.contains("Player 2 (bob) has violated a rule!"), log);
        assertFalse(log.contains("Player 1 (alice) has violated"), log);
        Store store = AdminDocumentHandler.getStore();
        assertFalse(store.contains(new PlayerID(2)));
        // alice_1 is back on alice's sale list without a buyer or raw material, and bob_1 appears
        // in no store.
        assertEquals(Store.parse(new java.io.ByteArrayInputStream(("store[ 1 pstore forsale"
                + " deriv[\"alice_1\" 1 0.5 type[ 1] secret] deriv[\"alice_2\" 1 0.5 type[ 3] secret] bought ]")
                .getBytes())), store);
        // alice got 0.5 for alice_1 and paid 0.25 for bob_1: both are undone.
        assertEquals("accounts[ 1 2.0 2 1.75 ]", AdminDocumentHandler.getAccounts().print());
    }
}
