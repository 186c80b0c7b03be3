package net.zalreren.eb2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

class StartJobTest {
    @Test
    void startingTheModFillsItsRegistriesAndAnswersCommands() {
        GameTestSupport.resetPlayer(0.5, 64, 0.5);
        assertTrue(class_7923.field_41178.method_10250(class_2960.method_60655("eb2", "dmnd_246")));
        assertTrue(class_7923.field_41175.method_10250(class_2960.method_60655("eb2", "elemental_infuser")));
        GameTestSupport.tick(1);
        assertEquals(List.of("Elythra archive unlocked: etherion"), GameTestSupport.command("elythraarchive unlock etherion"));
    }
}
