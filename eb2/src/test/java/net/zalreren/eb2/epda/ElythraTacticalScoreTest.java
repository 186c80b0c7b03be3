package net.zalreren.eb2.epda;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.fabricmc.loader.impl.launch.StandInGame;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.client.epda.tactical.ElythraTacticalAnalyzer;
import net.zalreren.eb2.item.ModItems;
import org.junit.jupiter.api.Test;

/** Job 49: the tactical analyzer scores a held DMND-246 by the id EB2Client registers for it. */
class ElythraTacticalScoreTest {
    private static int readiness() {
        GameTestSupport.tick(1);
        return ElythraTacticalAnalyzer.analyze(StandInGame.client()).readinessScore();
    }

    @Test
    void aHeldDmnd246AddsItsRegisteredWeaponScore() {
        class_3222 player = EpdaTestSupport.operator(7600, 0);
        player.method_31548().method_5447(1, new class_1799(ModItems.ETHEREAL_PERSONAL_ASSISTANT_DEVICE));
        player.method_6122(class_1268.field_5808, class_1799.field_8037);
        int unarmed = readiness();
        GameTestSupport.hold(ModItems.DMND_246);
        assertEquals(12, readiness() - unarmed);
        GameTestSupport.hold(ModItems.DMND_246_ULTRINIUM);
        assertEquals(20, readiness() - unarmed);
    }
}
