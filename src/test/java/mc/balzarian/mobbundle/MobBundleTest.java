/*
 * Drives the MobBundle plug-in end to end through StandInServer's text console and checks either
 * the printed text or the YAML files written to disk. All tests share one server, started once by
 * startServer, so state carries over between them. Each test therefore places its mobs at its own
 * x coordinate (1000, 2000, …), and the tests that change settings put them back with configure at
 * the end. The helpers parse console text: spawn reads an id after '#', mobs filters list lines by
 * position, and names cuts out each mob's custom name.
 */
package mc.balzarian.mobbundle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.StandInServer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// Runs each job as the stand-in server does: the plug-in loaded from target/classes, a player typing, events fired, ticks run
class MobBundleTest {

    /**
     * The folder whose config.yml and lang.yml the tests read back; start deletes both first so
     * that enabling writes fresh defaults.
     */
    private static final File DATA = new File("target/MobBundle");
    /**
     * Everything start printed, which updateCheckAnnouncesANewerVersion searches.
     */
    private static String started;

    @BeforeAll
    static void startServer() throws Exception {
        // Offering 2.3 as the latest release makes the plug-in announce an update; SameVersionTest
        // offers 2.2 and expects silence.
        started = start("2.3");
    }

    // Enables the plug-in, with this machine answering Spigot's update check, and runs the first 60 ticks
    static String start(String latest) throws Exception {
        // Java accepts this factory once per JVM and throws an Error on a second call, so start
        // can run only once in a JVM. Returning null for any protocol other than https keeps the
        // default handlers for those protocols.
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) {
                // connect does nothing, so no network is touched; getInputStream answers straight
                // from memory.
                return new URLConnection(url) {
                    @Override
                    public void connect() {
                    }

                    @Override
                    public InputStream getInputStream() {
                        // Only the exact update-check URL gets the version text; any other https
                        // URL reads as empty.
                        boolean spigot = url.toString().equals("https://api.spigotmc.org/legacy/update.php?resource=81840");
                        return new ByteArrayInputStream((spigot ? latest : "").getBytes(StandardCharsets.UTF_8));
                    }
                };
            }
        });
        new File(DATA, "config.yml").delete();
        new File(DATA, "lang.yml").delete();
        // Removing the bStats config lets startWritesTheDefaultsAndTheCommandAnswers show that
        // enabling creates it again.
        new File("target/bStats/config.yml").delete();
        // The plug-in comes from the compiled main classes, so the main sources must be built
        // before these tests run.
        StandInServer.load(new File("target/classes"));
        return run("tick 60");
    }

    private static String run(String line) {
        return StandInServer.run(line);
    }

    // Types each /mobbundle command, then /mobbundle update
    private static String configure(String... commands) {
        // Replies are concatenated in order, and the update reply comes last, which
        // updateAppliesTheChangedValuesAndRestartsTheTimer checks with endsWith.
        String out = "";
        for (String command : commands) {
            out += run("/mobbundle " + command);
        }
        return out + run("/mobbundle update");
    }

    // Spawns mobs at (x, 0) and returns the id of the first
    private static int spawn(String type, int x, String more) {
        String out = run("spawn " + type + " " + x + " 0 " + more);
        // The id runs from just after the first '#' to the first newline, so an output beginning
        // "#42\n" gives 42. Callers reach the other mobs of the batch as id + 1, id + 2.
        return Integer.parseInt(out.substring(out.indexOf('#') + 1, out.indexOf('\n')));
    }

    // The mobs at x, as the console lists them
    private static List<String> mobs(int x) {
        List<String> mobs = new ArrayList<>();
        for (String line : run("list").split("\n")) {
            // The trailing comma stops x = 1000 from also matching mobs at 10000, whose lines
            // contain " at 10000,".
            if (line.contains(" at " + x + ",")) mobs.add(line);
        }
        return mobs;
    }

    private static List<String> names(int x) {
        List<String> names = new ArrayList<>();
        for (String mob : mobs(x)) {
            // Five characters skip "name=", so "name=3x Cow shown=true" gives "3x Cow". A mob
            // without a custom name shows as "null".
            names.add(mob.substring(mob.indexOf("name=") + 5, mob.indexOf(" shown")));
        }
        return names;
    }

    private static int id(String mob) {
        // Skips the line's first character and reads up to the first space as the entity id.
        return Integer.parseInt(mob.substring(1, mob.indexOf(' ')));
    }

    private static String read(String file) throws IOException {
        return new String(Files.readAllBytes(new File(DATA, file).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    void startWritesTheDefaultsAndTheCommandAnswers() throws IOException {
        assertTrue(read("config.yml").contains("Radius: 16"));
        assertTrue(read("lang.yml").contains("Main: '%count%x %type%'"));
        assertTrue(read("lang.yml").contains("COW: Cow"));
        assertTrue(new File("target/bStats/config.yml").exists());
        // With no arguments, the command only lists its subcommands.
        assertEquals("[to player] Usage: /mobbundle [timer/radius/stacking/name/ignore/update]\n", run("/mobbundle"));
    }

    @Test
    void updateCheckAnnouncesANewerVersion() {
        // The output is passed as the failure message so a miss shows what was printed.
        assertTrue(started.contains("[MobBundle] A new version is available: v2.3!"), started);
    }

    @Test
    void stackingJoinsNearbyMobsIntoOneNamedMob() {
        spawn("COW", 1000, "3");
        // 101 ticks cover one round of the stacking timer at the 100-tick time that the settings
        // test restores.
        run("tick 101");
        assertEquals(Collections.singletonList("3x Cow"), names(1000));
        assertTrue(mobs(1000).get(0).contains("shown=true"));
        spawn("PILLAGER", 1100, "2");
        run("tick 101");
        // No lang.yml entry is shown for PILLAGER, and its name appears as the bare type, unlike
        // Cow.
        assertEquals(Collections.singletonList("2x PILLAGER"), names(1100));
    }

    @Test
    void spawnerMobsStackOnlyWithTheirKind() {
        configure("stacking type SPAWNER");
        spawn("PIG", 2000, "2 spawner");
        spawn("PIG", 2000, "2");
        run("tick 101");
        // Under SPAWNER, only the spawner pigs join; the two plain pigs stay unnamed.
        assertEquals(Arrays.asList("2x Pig", "null", "null"), names(2000));
        configure("stacking type NON_SPAWNER");
        run("tick 101");
        // Switching to NON_SPAWNER stacks the plain pigs, and the earlier spawner stack keeps its
        // name.
        assertEquals(Arrays.asList("2x Pig", "2x Pig"), names(2000));
        // Restores ALL, since later tests in the same server expect it.
        configure("stacking type ALL");
    }

    @Test
    void deathLeavesTheRestAsTheyWere() {
        int sheep = spawn("SHEEP", 3000, "2"), slime = spawn("SLIME", 3100, "2"), creeper = spawn("CREEPER", 3200, "2");
        for (int i = 0; i < 2; i++) {
            run("set " + (sheep + i) + " color RED");
            run("set " + (sheep + i) + " adult false");
            run("set " + (slime + i) + " size 4");
            run("lightning " + (creeper + i));
        }
        // Each pair first stacks into one mob; the kills then hit the stack's first listed mob.
        run("tick 101");
        for (int x = 3000; x <= 3200; x += 100) {
            run("kill " + id(mobs(x).get(0)));
        }
        // One tick later, the mob left at each x must carry the dead stack's traits: red baby
        // sheep, size 4 slime, charged creeper.
        run("tick 1");
        assertTrue(mobs(3000).get(0).contains("name=1x Sheep shown=true color=RED adult=false"), mobs(3000).toString());
        assertTrue(mobs(3100).get(0).contains("name=1x Slime shown=true size=4"), mobs(3100).toString());
        assertTrue(mobs(3200).get(0).contains("name=1x Creeper shown=true charged=true"), mobs(3200).toString());
    }

    @Test
    void tamingTakesTheTamedMobOutOfTheStack() {
        spawn("WOLF", 4000, "3");
        run("tick 101");
        // Taming splits the stack at once, without waiting for a timer round.
        run("tame " + id(mobs(4000).get(0)));
        List<String> wolves = mobs(4000);
        assertEquals(2, wolves.size(), wolves.toString());
        // The tamed wolf leaves with an empty, hidden name, while the other two keep the stack.
        assertTrue(wolves.get(0).contains("name= shown=false adult=true tamed=true"), wolves.toString());
        assertTrue(wolves.get(1).contains("name=2x Wolf shown=true adult=true tamed=false"), wolves.toString());
    }

    @Test
    void dyeingColoursOneSheepOnly() {
        spawn("SHEEP", 5000, "3");
        run("tick 101");
        run("dye " + id(mobs(5000).get(0)) + " BLUE");
        // A round after dyeing, the blue sheep stands alone and the white pair restacks.
        run("tick 101");
        List<String> sheep = mobs(5000);
        assertEquals(2, sheep.size(), sheep.toString());
        assertTrue(sheep.get(0).contains("name=1x Sheep shown=true color=BLUE"), sheep.toString());
        assertTrue(sheep.get(1).contains("name=2x Sheep shown=true color=WHITE"), sheep.toString());
    }

    @Test
    void lightningChargesOneCreeperOnly() {
        spawn("CREEPER", 6000, "3");
        run("tick 101");
        run("lightning " + id(mobs(6000).get(0)));
        run("tick 101");
        List<String> creepers = mobs(6000);
        assertEquals(2, creepers.size(), creepers.toString());
        assertTrue(creepers.get(0).contains("name=1x Creeper shown=true charged=true"), creepers.toString());
        assertTrue(creepers.get(1).contains("name=2x Creeper shown=true charged=false"), creepers.toString());
    }

    @Test
    void dropsAreMultipliedByTheStack() {
        spawn("CHICKEN", 7000, "3");
        run("tick 101");
        // Dropping one egg from a stack of three lands three eggs.
        assertEquals("3 EGG lands\n", run("drop " + id(mobs(7000).get(0)) + " EGG 1"));
    }

    @Test
    void stackedMobsHitHarderWhileDamageMultiplies() {
        spawn("ZOMBIE", 8000, "3");
        run("tick 101");
        String attack = "attack " + id(mobs(8000).get(0)) + " 10";
        assertEquals("The player takes 12.0 damage\n", run(attack));
        configure("stacking damage toggle false");
        // With the damage toggle off, the hit passes through unchanged.
        assertEquals("The player takes 10.0 damage\n", run(attack));
        configure("stacking damage toggle true");
    }

    @Test
    void settingsCommandsChangeTheConfigAndTellThePlayer() {
        // Each row holds the command, the reply after "{!} ", the config path, and the value
        // expected there. Filter words are accepted in lower case and echoed in upper case, and
        // the multiplier is stored as a fraction: 50 becomes 0.5. The ignore list starts with
        // ENDER_DRAGON and ARMOR_STAND.
        Object[][] cases = {
            {"timer time 40", "Timer time set to 40", "Stacking.Timer.Time", 40},
            {"radius 8", "Stacking radius set to 8", "Stacking.Radius", 8},
            {"stacking type SPAWNER", "Stacking type set to SPAWNER", "Stacking.Type", "SPAWNER"},
            {"stacking limit amount 10", "Stacking limit amount set to 10", "Stacking.Limit.Amount", 10},
            {"stacking filter sheep_color false", "Stacking filter SHEEP_COLOR toggled to false", "Stacking.Filter.Sheep.Color", false},
            {"stacking damage multiplier 50", "Stacking damage multiplier set to 50.0", "Stacking.Damage.Multiplier", 0.5},
            {"name visible false", "Set name visibility to false", "Stacking.Name.Visible", false},
            {"ignore add BAT", "Added BAT to ignore list", "Stacking.Ignore", Arrays.asList("ENDER_DRAGON", "ARMOR_STAND", "BAT")},
        };
        for (Object[] c : cases) {
            assertEquals("[to player] {!} " + c[1] + "\n", run("/mobbundle " + c[0]));
            // The file is reloaded from disk after every command, so each reply must come after
            // the config was saved.
            assertEquals(c[3], YamlConfiguration.loadConfiguration(new File(DATA, "config.yml")).get((String) c[2]), (String) c[0]);
        }
        // Puts back the values that the other tests rely on; configure's trailing update applies
        // them.
        configure("timer time 100", "radius 16", "stacking type ALL", "stacking limit amount 64", "stacking filter SHEEP_COLOR true",
                "stacking damage multiplier 10", "name visible true");
        // Kept as a separate call so BAT is removed only after the other values are restored.
        configure("ignore remove BAT");
    }

    @Test
    void updateAppliesTheChangedValuesAndRestartsTheTimer() {
        configure("timer toggle false");
        spawn("COW", 9000, "2");
        run("tick 300");
        // With the timer off, 300 ticks pass and the two cows stay apart.
        assertEquals(2, mobs(9000).size());
        String out = configure("timer toggle true");
        // Turning the timer back on and updating chimes to the player before the update message.
        assertTrue(out.endsWith("[sound to player] BLOCK_NOTE_BLOCK_CHIME\n[to player] {!} Updating all values!\n"), out);
        run("tick 101");
        assertEquals(Collections.singletonList("2x Cow"), names(9000));
    }

    @Test
    void tabCompletionOffersTheWordsThatFit() {
        assertEquals("[stacking]\n", run("tab /mobbundle st"));
        assertEquals("[BABY, TAMED, LEASHED, SLIME_SIZE, SHEEP_COLOR, CREEPER_CHARGED]\n", run("tab /mobbundle stacking filter "));
        assertEquals("[true, false]\n", run("tab /mobbundle timer toggle "));
        // Removal offers only the types now on the ignore list.
        assertEquals("[ARMOR_STAND, ENDER_DRAGON]\n", run("tab /mobbundle ignore remove "));
        // A prefix that matches nothing gives an empty list rather than a usage line.
        assertEquals("[]\n", run("tab /mobbundle ignore add DROP"));
    }

    @Test
    void stackingLimitCapsAStackAndLeavesTheOverflow() {
        configure("stacking limit amount 3", "stacking limit toggle true");
        spawn("COW", 10000, "4");
        int baby = spawn("COW", 10100, "4");
        run("set " + baby + " adult false");
        run("set " + (baby + 1) + " adult false");
        run("tick 101");
        // At a limit of 3, four cows give a full stack of 3 plus a stack of 1 for the overflow.
        assertEquals(Arrays.asList("3x Cow", "1x Cow"), names(10000));
        // The BABY filter keeps the two babies and the two adults in separate stacks of 2.
        assertEquals(Arrays.asList("2x Cow", "2x Cow"), names(10100));
        configure("stacking filter BABY false");
        run("tick 101");
        // Once babies may join adults, the same four cows give 3 + 1.
        assertEquals(Arrays.asList("3x Cow", "1x Cow"), names(10100));
        // Restores the filter, the limit toggle, and the default amount of 64 for the other tests.
        configure("stacking filter BABY true", "stacking limit toggle false", "stacking limit amount 64");
    }

    @Test
    void filtersKeepUnlikeMobsApartUntilTurnedOff() {
        // Each row gives a filter, a mob type, and a console line that makes the first of the pair
        // differ in that trait.
        String[][] filters = {
            {"BABY", "COW", "set %d adult false"}, {"TAMED", "WOLF", "tame %d"}, {"LEASHED", "PIG", "set %d leashed true"},
            {"SLIME_SIZE", "SLIME", "set %d size 2"}, {"SHEEP_COLOR", "SHEEP", "set %d color RED"}, {"CREEPER_CHARGED", "CREEPER", "lightning %d"},
        };
        for (int i = 0; i < filters.length; i++) {
            // The format fills in the id of the first mob spawned, leaving its twin unchanged.
            run(String.format(filters[i][2], spawn(filters[i][1], 11000 + 100 * i, "2")));
        }
        for (String on : new String[] {"true", "false"}) {
            setFilters(filters, on);
            // a mob left alone is passed over by the next round of the timer
            run("tick 201");
            for (int i = 0; i < filters.length; i++) {
                // With filters on, each unlike pair stays as two mobs; with filters off, each pair
                // merges into one.
                assertEquals(on.equals("true") ? 2 : 1, mobs(11000 + 100 * i).size(), filters[i][0] + " " + on);
            }
        }
        // Restores every filter, since other tests expect them on.
        setFilters(filters, "true");
    }

    private static void setFilters(String[][] filters, String on) {
        String[] commands = new String[filters.length];
        for (int i = 0; i < filters.length; i++) {
            commands[i] = "stacking filter " + filters[i][0] + " " + on;
        }
        configure(commands);
    }

    @Test
    void ignoredTypesStayApartUntilRemovedFromTheList() {
        configure("ignore add COW");
        spawn("COW", 12000, "2");
        run("tick 101");
        // Ignored cows are never named, so both show as null.
        assertEquals(Arrays.asList("null", "null"), names(12000));
        configure("ignore remove COW");
        run("tick 101");
        assertEquals(Collections.singletonList("2x Cow"), names(12000));
    }

    @Test
    void wrongWordsWarnOrShowTheUsageAndLeaveTheConfigAsItWas() throws IOException {
        // The config text is kept so the test can show that no rejected command rewrote the file.
        String config = read("config.yml");
        String[][] cases = {
            {"radius 0", "{!} Radius cannot be less then 1!"},
            {"radius 129", "{!} Radius cannot be greater then 128!"},
            {"timer time 19", "{!} Time cannot be less then 20 ticks!"},
            {"radius many", "Usage: /mobbundle radius [*value]"},
            {"stacking type MOST", "{!} Invalid stacking type!"},
            {"ignore add DODO", "Usage: /mobbundle ignore add [*type]"},
            {"ignore add ENDER_DRAGON", "{!} This entity is already ignored!"},
            {"ignore remove COW", "{!} This entity is not ignored!"},
            {"stacking damage multiplier 0", "{!} Damage multiplier must be greated then 0!"},
            {"stacking", "Usage: /mobbundle stacking [type/limit/filter/damage]"},
            {"name toggle maybe", "Usage: /mobbundle name toggle [true/false]"},
        };
        for (String[] c : cases) {
            assertEquals("[to player] " + c[1] + "\n", run("/mobbundle " + c[0]), c[0]);
        }
        // Every rejected command left config.yml byte for byte as before.
        assertEquals(config, read("config.yml"));
    }
}
