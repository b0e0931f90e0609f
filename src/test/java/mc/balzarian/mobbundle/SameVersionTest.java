package mc.balzarian.mobbundle;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

// In a server of its own: Spigot lists the version that runs, so the update check keeps quiet
class SameVersionTest {

    @Test
    void updateCheckKeepsQuietOnTheSameVersion() throws Exception {
        // Setting the URL factory again in the same JVM throws, so this class needs its own JVM.
        String started = MobBundleTest.start("2.2");
        assertTrue(started.startsWith("Enabling MobBundle v2.2"), started);
        assertFalse(started.contains("new version"), started);
    }
}
