/*
 * Reports attacks by the client's player on hostile living targets to ElythraCombatMonitor, so
 * striking first starts combat tracking just as taking hostile damage does. The registered flag
 * stops repeated register calls from adding duplicate listeners.
 */
package net.zalreren.eb2.client.epda.tactical;

import net.zalreren.eb2.client.epda.ElythraDeviceAccess;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_310;

public final class ElythraCombatEvents {
    private static boolean registered = false;
    
    private ElythraCombatEvents() {
    }
    
    public static void register() {
        if (registered) {
            return;
        }
        registered = true;
        
        // Every path returns the same class_1269.field_5811 value, so reporting combat never
        // changes what the callback returns.
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            if (!world.field_9236) {
                return class_1269.field_5811;
            }
            
            class_310 client = class_310.method_1551();
            // Attacks by any player other than client.field_1724 are ignored.
            if (client.field_1724 != player) {
                return class_1269.field_5811;
            }
            
            if (!ElythraDeviceAccess.canOperate(client)) {
                return class_1269.field_5811;
            }
            
            if (player.method_7325() || player.method_31549().field_7477 || player.method_29504() || player.method_6032() <= 0) {
                return class_1269.field_5811;
            }
            
            if (!(entity instanceof class_1309)) {
                return class_1269.field_5811;
            }
            
            // A class_1588 counts without classification, and any other living target counts only
            // when ElythraThreatClassifier gives it a level other than NONE.
            if (entity instanceof class_1588 || ElythraThreatClassifier.assess(entity).level() != ElythraThreatMonitor.ThreatLevel.NONE) {
                ElythraCombatMonitor.onCombatActivity();
            }
            
            return class_1269.field_5811;
        });
    }
}
