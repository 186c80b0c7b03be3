// Stand-in for Minecraft's PlayerEntity: inventory-backed equipment, abilities, hunger, cooldowns, melee attack, shield wear, chat/overlay messages, its own screen (crafting grid), harvest rule.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

public abstract class class_1657 extends class_1309 {
    /** Stand-in record of a message sent to this player (overlay = action bar). */
    public record SentMessage(class_2561 text, boolean overlay) {
    }

    private final String name;
    private final class_1661 inventory = new class_1661(this);
    private final class_1656 abilities = new class_1656();
    private final class_1702 hungerManager = new class_1702();
    private final class_1796 itemCooldownManager = createCooldownManager();
    /** Stand-in record: every message sent with sendMessage, oldest first. */
    public final List<SentMessage> messages = new ArrayList<>();
    /** Stand-in record: the screen handler factories opened with openHandledScreen. */
    public final List<class_3908> openedScreens = new ArrayList<>();
    public final class_1723 field_7498 = new class_1723(this); // playerScreenHandler
    public class_1703 field_7512; // currentScreenHandler

    protected class_1657(class_1937 world, String name) {
        super(class_1299.field_6097, world);
        this.name = name;
        setBaseAttribute(class_5134.field_23721, 1.0);
        setBaseAttribute(class_5134.field_23719, 0.1);
    }

    /** Stand-in accessor: the player's name. */
    public String getPlayerName() {
        return name;
    }

    /**
     * Stand-in hook for the interaction managers' interactBlock (both sides): the player right-clicks a block in its
     * world. UseBlockCallback first; then, unless sneaking with something in hand, the block's onUseWithItem and (when
     * that passes to the default, main hand only) onUse; otherwise the held item's useOnBlock.
     */
    public class_1269 interactBlock(class_1268 hand, class_3965 hit) {
        class_1937 world = method_37908();
        class_1269 result = net.fabricmc.fabric.api.event.player.UseBlockCallback.EVENT.invoker().interact(this, world, hand, hit);
        if (result != class_1269.field_5811) return result;
        class_2338 pos = hit.method_17777();
        class_2680 state = world.method_8320(pos);
        class_1799 stack = method_5998(hand);
        if (!method_5715() || (method_6047().method_7960() && method_6079().method_7960())) {
            class_9062 itemResult = state.method_26204().method_55765(stack, state, world, pos, this, hand, hit);
            if (itemResult == class_9062.field_47728) return class_1269.field_5812;
            if (itemResult == class_9062.field_47731 && hand == class_1268.field_5808) {
                result = state.method_26204().method_55766(state, world, pos, this, hit);
                if (result.method_23665()) return result;
            }
        }
        // Unlike the game's interaction managers, this runs the held item's useOnBlock even while
        // that item is cooling down.
        return stack.method_7960() ? class_1269.field_5811 : stack.method_7909().method_7884(new class_1838(this, hand, hit));
    }

    /**
     * Stand-in hook for the interaction managers' interactItem (both sides): the player uses the item in hand.
     * UseItemCallback first; unless it passes, its result stands. Otherwise the item's use (none while cooling down),
     * and the stack it returns replaces the one in hand.
     */
    public class_1269 interactItem(class_1268 hand) {
        class_1271<class_1799> callback = net.fabricmc.fabric.api.event.player.UseItemCallback.EVENT.invoker().interact(this, method_37908(), hand);
        if (callback.method_5467() != class_1269.field_5811) return callback.method_5467();
        class_1799 stack = method_5998(hand);
        if (stack.method_7960() || itemCooldownManager.method_7904(stack.method_7909())) return class_1269.field_5811;
        class_1271<class_1799> used = stack.method_7909().method_7836(method_37908(), this, hand);
        if (used.method_5466() != stack) method_6122(hand, used.method_5466());
        return used.method_5467();
    }

    @Override
    public String method_5820() { // getNameForScoreboard
        return name;
    }

    @Override
    public class_2561 method_5476() { // getDisplayName
        return class_2561.method_43470(name);
    }

    @Override
    protected float getStandingEyeHeight() {
        return 1.62F;
    }

    @Override
    public class_3419 method_5634() { // getSoundCategory
        return class_3419.field_15248;
    }

    public class_1661 method_31548() { // getInventory
        return inventory;
    }

    public class_1656 method_31549() { // getAbilities
        return abilities;
    }

    public class_1702 method_7344() { // getHungerManager
        return hungerManager;
    }

    /** Stand-in (Minecraft's createCooldownManager): the manager this player keeps its item cooldowns in. */
    protected class_1796 createCooldownManager() {
        return new class_1796();
    }

    public class_1796 method_7357() { // getItemCooldownManager
        return itemCooldownManager;
    }

    public boolean method_7337() { // isCreative
        return abilities.field_7477;
    }

    /** No tool required, or the main-hand stack is suitable for the block. */
    public boolean method_7305(class_2680 state) { // canHarvest
        return !state.method_29291() || inventory.method_7391().method_7951(state);
    }

    public void method_7353(class_2561 message, boolean overlay) { // sendMessage
        messages.add(new SentMessage(message, overlay));
    }

    /** Records the factory; no screen handler is opened in the stand-in. */
    public OptionalInt method_17355(class_3908 factory) { // openHandledScreen
        // This stub does not open a screen handler or set currentScreenHandler. Its return value
        // is how many factories have been recorded so far, not a sync id as the game returns.
        if (factory == null) {
            return OptionalInt.empty();
        }
        openedScreens.add(factory);
        return OptionalInt.of(openedScreens.size());
    }

    // ---- equipment lives in the inventory ----

    @Override
    public class_1799 method_6118(class_1304 slot) { // getEquippedStack
        return switch (slot) {
            case field_6173 -> inventory.method_7391();
            case field_6171 -> inventory.field_7544.get(0);
            case field_6166 -> inventory.field_7548.get(0);
            case field_6172 -> inventory.field_7548.get(1);
            case field_6174 -> inventory.field_7548.get(2);
            case field_6169 -> inventory.field_7548.get(3);
            case field_48824 -> class_1799.field_8037;
        };
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) { // equipStack
        switch (slot) {
            case field_6173 -> inventory.field_7547.set(inventory.field_7545, stack);
            case field_6171 -> inventory.field_7544.set(0, stack);
            case field_6166 -> inventory.field_7548.set(0, stack);
            case field_6172 -> inventory.field_7548.set(1, stack);
            case field_6174 -> inventory.field_7548.set(2, stack);
            case field_6169 -> inventory.field_7548.set(3, stack);
            case field_48824 -> { }
        }
    }

    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) { // dropItem
        if (stack.method_7960()) {
            return null;
        }
        // The retainOwnership argument is ignored here. The dropped item also gets no throw
        // velocity and no pickup delay, unlike the game, which throws it forward from the player.
        class_1542 item = new class_1542(method_37908(), method_23317(), method_23320() - 0.3, method_23321(), stack);
        method_37908().method_8649(item);
        return item;
    }

    // ---- combat ----

    /** Melee hit: attack damage as player damage; attack knockback (+1 when sprinting) pushes the target along the player's yaw. */
    public void method_7324(class_1297 target) { // attack
        // Unlike the game's attack, this has no attack-cooldown scaling, critical hit, sweep or
        // enchantment bonus; the damage is the attack damage attribute as is.
        float damage = (float) method_45325(class_5134.field_23721);
        float knockback = (float) method_45325(class_5134.field_23722) + (method_5624() ? 1.0F : 0.0F);
        boolean hit = target.method_5643(method_48923().method_48802(this), damage);
        if (hit && knockback > 0.0F && target instanceof class_1309 living) {
            double yawRad = Math.toRadians(method_36454());
            living.method_6005(knockback * 0.5F, Math.sin(yawRad), -Math.cos(yawRad));
            class_243 v = method_18798();
            method_18800(v.field_1352 * 0.6, v.field_1351, v.field_1350 * 0.6);
            method_5728(false);
        }
    }

    /** A blocked hit of 3 or more wears the raised shield by 1 + the damage. */
    @Override
    public void method_6056(float amount) { // damageShield
        class_1799 active = method_6030();
        if (!active.method_31574(class_1802.field_8255) || amount < 3.0F) {
            return;
        }
        class_1268 hand = method_6058();
        active.method_7970(1 + (int) Math.floor(amount), this, hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171);
        if (active.method_7960()) {
            method_6122(hand, class_1799.field_8037);
            method_6021();
        }
    }

    @Override
    protected boolean isInvulnerableTo(class_1282 source) {
        // Here a creative player refuses every damage source. In the game, sources tagged as
        // bypassing invulnerability, such as falling out of the world, still hurt such a player.
        return method_7337();
    }

    @Override
    protected void onDeathTick() {
    }

    @Override
    public void method_5773() { // tick
        super.method_5773();
        itemCooldownManager.method_7903();
    }
}
