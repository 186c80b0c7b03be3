// Stand-in for Minecraft's LivingEntity: health, attributes, status effects, equipment, item use, damage with armour and shields, knockback.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public abstract class class_1309 extends class_1297 {
    private final Map<class_6880<class_1320>, class_1324> attributes = new LinkedHashMap<>();
    private final Map<class_6880<class_1291>, class_1293> statusEffects = new LinkedHashMap<>();
    private final EnumMap<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    /** What was worn when the armour modifiers were last worked out. */
    private final EnumMap<class_1304, class_1799> appliedArmor = new EnumMap<>(class_1304.class);
    private float health;
    private float absorption;
    private class_1799 activeItemStack = class_1799.field_8037;
    private class_1268 activeHand = class_1268.field_5808;
    private int itemUseTime;
    private class_1282 recentDamageSource;
    private float lastDamageTaken;
    private boolean dead;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        for (class_6880<class_1320> attribute : List.of(class_5134.field_23716, class_5134.field_23718, class_5134.field_23719,
                class_5134.field_23721, class_5134.field_23722, class_5134.field_23723, class_5134.field_23724, class_5134.field_23725)) {
            attributes.put(attribute, new class_1324(attribute));
        }
        health = (float) attributes.get(class_5134.field_23716).method_6194();
    }

    /** Stand-in helper for subclasses: sets an attribute's base value (and refills health for max health). */
    protected void setBaseAttribute(class_6880<class_1320> attribute, double value) {
        attributes.get(attribute).method_6192(value);
        if (attribute == class_5134.field_23716) {
            health = (float) attributes.get(class_5134.field_23716).method_6194();
        }
    }

    // ---- health ----

    public float method_6032() { // getHealth
        return health;
    }

    public void method_6033(float health) { // setHealth
        this.health = Math.max(0.0F, Math.min(health, method_6063()));
    }

    public float method_6063() { // getMaxHealth
        return (float) method_45325(class_5134.field_23716);
    }

    public float method_6067() { // getAbsorptionAmount
        return absorption;
    }

    public void method_6073(float absorption) { // setAbsorptionAmount
        this.absorption = Math.max(0.0F, absorption);
    }

    public boolean method_29504() { // isDead
        return health <= 0.0F;
    }

    @Override
    public boolean method_5805() { // isAlive
        return !method_31481() && health > 0.0F;
    }

    public class_1282 method_6081() { // getRecentDamageSource
        return recentDamageSource;
    }

    // ---- attributes ----

    public class_1324 method_5996(class_6880<class_1320> attribute) { // getAttributeInstance
        // Armour and main-hand modifiers are brought up to date on every attribute read, unlike
        // Minecraft, which applies them during the tick when the equipment changes.
        refreshArmorModifiers();
        refreshMainHandModifiers();
        return attributes.get(attribute);
    }

    public double method_45325(class_6880<class_1320> attribute) { // getAttributeValue
        return method_5996(attribute).method_6194();
    }

    public int method_6096() { // getArmor
        return (int) Math.floor(method_45325(class_5134.field_23724));
    }

    /** The main-hand item's "mainhand" attribute modifiers (a tool's attack damage and speed) apply while it is held. */
    private void refreshMainHandModifiers() {
        class_1799 held = method_6118(class_1304.field_6173);
        if (appliedArmor.get(class_1304.field_6173) == held) {
            return;
        }
        appliedArmor.put(class_1304.field_6173, held);
        class_2960 id = class_2960.method_60655("minecraft", "mainhand");
        class_9285 modifiers = held.method_7960() ? null : held.method_7909().getAttributeModifiers();
        for (Map.Entry<class_6880<class_1320>, class_1324> attribute : attributes.entrySet()) {
            attribute.getValue().method_6200(id);
            if (modifiers == null) {
                continue;
            }
            class_2960 attributeId = class_7923.ATTRIBUTE.method_10221(attribute.getKey().comp_349());
            double bonus = modifiers.modifiers().stream().filter(e -> e.slot().equals("mainhand") && e.attribute().equals(attributeId)).mapToDouble(class_9285.Entry::amount).sum();
            if (bonus != 0.0) {
                attribute.getValue().method_26835(new class_1322(id, bonus, class_1322.class_1323.field_6328));
            }
        }
    }

    /** Worn armour items add their protection, toughness and knockback resistance as modifiers, as items do on equip. */
    private void refreshArmorModifiers() {
        for (class_1304 slot : List.of(class_1304.field_6166, class_1304.field_6172, class_1304.field_6174, class_1304.field_6169, class_1304.field_48824)) {
            class_1799 now = method_6118(slot);
            if (appliedArmor.get(slot) == now) {
                continue;
            }
            appliedArmor.put(slot, now);
            class_2960 id = class_2960.method_60655("minecraft", "armor." + slot.name().toLowerCase());
            attributes.get(class_5134.field_23724).method_6200(id);
            attributes.get(class_5134.field_23725).method_6200(id);
            attributes.get(class_5134.field_23718).method_6200(id);
            if (now.method_7909() instanceof class_1738 armor && armor.getSlotType() == slot) {
                attributes.get(class_5134.field_23724).method_26835(new class_1322(id, armor.getProtection(), class_1322.class_1323.field_6328));
                attributes.get(class_5134.field_23725).method_26835(new class_1322(id, armor.getToughness(), class_1322.class_1323.field_6328));
                float knockbackResistance = armor.getMaterial().comp_349().knockbackResistance();
                if (knockbackResistance > 0.0F) {
                    attributes.get(class_5134.field_23718).method_26835(new class_1322(id, knockbackResistance, class_1322.class_1323.field_6328));
                }
            }
        }
    }

    // ---- status effects ----

    public boolean method_6092(class_1293 effect) { // addStatusEffect
        if (method_37908().field_9236) {
            return false;
        }
        class_1293 existing = statusEffects.get(effect.method_5579());
        if (existing == null) {
            statusEffects.put(effect.method_5579(), effect);
            return true;
        }
        return existing.method_5590(effect);
    }

    /** Stand-in hook for the status effect packet: puts the effect in place as sent, on either side. */
    public void setStatusEffect(class_1293 effect) {
        statusEffects.put(effect.method_5579(), effect);
    }

    public boolean method_6059(class_6880<class_1291> effect) { // hasStatusEffect
        return statusEffects.containsKey(effect);
    }

    public class_1293 method_6112(class_6880<class_1291> effect) { // getStatusEffect
        return statusEffects.get(effect);
    }

    public boolean method_6016(class_6880<class_1291> effect) { // removeStatusEffect
        return statusEffects.remove(effect) != null;
    }

    public java.util.Collection<class_1293> method_6026() { // getStatusEffects
        return statusEffects.values();
    }

    private void tickStatusEffects() {
        for (Iterator<Map.Entry<class_6880<class_1291>, class_1293>> it = new ArrayList<>(statusEffects.entrySet()).iterator(); it.hasNext(); ) {
            Map.Entry<class_6880<class_1291>, class_1293> entry = it.next();
            // Expired effects are simply dropped; unlike Minecraft, no removal callback runs for
            // them.
            if (!entry.getValue().method_5585(this)) {
                statusEffects.remove(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    public boolean method_5851() { // isGlowing
        return super.method_5851() || method_6059(class_1294.field_5912);
    }

    // ---- equipment and hands ----

    public class_1799 method_6118(class_1304 slot) { // getEquippedStack
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    public void method_5673(class_1304 slot, class_1799 stack) { // equipStack
        equipment.put(slot, stack);
    }

    public Iterable<class_1799> method_5661() { // getArmorItems
        return List.of(method_6118(class_1304.field_6166), method_6118(class_1304.field_6172), method_6118(class_1304.field_6174), method_6118(class_1304.field_6169));
    }

    public class_1799 method_5998(class_1268 hand) { // getStackInHand
        return method_6118(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171);
    }

    public void method_6122(class_1268 hand, class_1799 stack) { // setStackInHand
        method_5673(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171, stack);
    }

    public class_1799 method_6047() { // getMainHandStack
        return method_6118(class_1304.field_6173);
    }

    public class_1799 method_6079() { // getOffHandStack
        return method_6118(class_1304.field_6171);
    }

    public void method_20235(class_1792 item, class_1304 slot) { // sendEquipmentBreakStatus
        // Adds a line to the world's equipmentBreaks list instead of sending the break status to
        // clients as Minecraft does.
        method_37908().equipmentBreaks.add(this + " broke " + item + " in " + slot);
    }

    // ---- using items (shields) ----

    public void method_6019(class_1268 hand) { // setCurrentHand
        class_1799 stack = method_5998(hand);
        if (!stack.method_7960() && !method_6115()) {
            activeItemStack = stack;
            activeHand = hand;
            itemUseTime = 0;
        }
    }

    public void method_6021() { // clearActiveItem
        activeItemStack = class_1799.field_8037;
        itemUseTime = 0;
    }

    public boolean method_6115() { // isUsingItem
        return !activeItemStack.method_7960();
    }

    public class_1799 method_6030() { // getActiveItem
        return activeItemStack;
    }

    public class_1268 method_6058() { // getActiveHand
        return activeHand;
    }

    public int method_6048() { // getItemUseTime
        return method_6115() ? itemUseTime : 0;
    }

    /** Raising a shield takes 5 ticks before it blocks. */
    public boolean method_6039() { // isBlocking
        return method_6115() && activeItemStack.method_7909() instanceof class_1819 && itemUseTime >= 5;
    }

    public boolean method_6128() { // isFallFlying
        // Always false here, unlike Minecraft, where it is true while the entity glides with an
        // elytra.
        return false;
    }

    public boolean method_6057(class_1297 other) { // canSee
        if (other.method_37908() != method_37908()) {
            return false;
        }
        class_243 from = method_33571();
        class_243 to = other.method_33571();
        if (to.method_1022(from) > 128.0) {
            return false;
        }
        return method_37908().method_17742(new class_3959(from, to, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this))
                .method_17783() == class_239.class_240.field_1333;
    }

    // ---- damage ----

    /** A raised shield blocks damage whose source position lies in front of the entity. */
    public boolean method_6061(class_1282 source) { // blockedByShield
        if (!method_6039()) {
            return false;
        }
        class_243 from = source.method_5510();
        if (from == null) {
            return false;
        }
        class_243 look = method_5828(1.0F);
        class_243 toSource = from.method_1020(method_19538());
        class_243 flat = new class_243(toSource.field_1352, 0.0, toSource.field_1350);
        if (flat.method_1027() == 0.0) {
            return false;
        }
        return flat.method_1029().method_1026(look) > 0.0;
    }

    /** Wears down the blocking shield; players override this. */
    public void method_6056(float amount) { // damageShield
    }

    /** Whether this entity ignores the source entirely (creative players do). */
    protected boolean isInvulnerableTo(class_1282 source) {
        // Always false unless a subclass overrides it, unlike Minecraft, where an entity that is
        // removed, or marked invulnerable, is also spared.
        return false;
    }

    public boolean method_5643(class_1282 source, float amount) { // damage
        if (method_37908().field_9236 || method_29504() || isInvulnerableTo(source)) {
            return false;
        }
        boolean blocked = false;
        if (amount > 0.0F && method_6061(source)) {
            method_6056(amount);
            amount = 0.0F;
            blocked = true;
            if (source.method_5526() instanceof class_1309 attacker && source.method_5526() == source.method_5529()) {
                attacker.method_6005(0.5, attacker.method_23317() - method_23317(), attacker.method_23321() - method_23321());
            }
        }
        boolean fresh = true;
        if (field_6008 > 10) {
            if (amount <= lastDamageTaken) {
                return false;
            }
            applyDamage(source, amount - lastDamageTaken);
            lastDamageTaken = amount;
            fresh = false;
        } else {
            lastDamageTaken = amount;
            field_6008 = 20;
            applyDamage(source, amount);
        }
        recentDamageSource = source;
        class_1297 attacker = source.method_5529();
        if (fresh && !blocked && attacker != null && source.method_5526() != null) {
            double dx = attacker.method_23317() - method_23317();
            double dz = attacker.method_23321() - method_23321();
            if (dx * dx + dz * dz > 1.0E-8) {
                method_6005(0.4, dx, dz);
            }
        }
        if (method_29504()) {
            onDeath(source);
        }
        return !blocked;
    }

    /** Armour (unless the source ignores it), then absorption, then health. */
    protected void applyDamage(class_1282 source, float amount) {
        // Only armour lowers the damage here; unlike Minecraft, the Resistance effect and
        // protection enchantments take nothing off.
        if (!source.bypassesArmor()) {
            float armor = (float) method_45325(class_5134.field_23724);
            float toughness = (float) method_45325(class_5134.field_23725);
            float effective = Math.max(armor * 0.2F, Math.min(20.0F, armor - amount / (2.0F + toughness / 4.0F)));
            amount *= 1.0F - effective / 25.0F;
        }
        float absorbed = Math.min(absorption, amount);
        absorption -= absorbed;
        amount -= absorbed;
        if (amount > 0.0F) {
            method_6033(health - amount);
        }
    }

    /** Fires the Fabric kill and death events once; the entity is removed on its next tick. */
    protected void onDeath(class_1282 source) {
        if (dead) {
            return;
        }
        // Only the two Fabric events fire; unlike Minecraft, no loot, experience or death message
        // comes of the death.
        dead = true;
        if (method_37908() instanceof class_3218 serverWorld) {
            if (source.method_5529() != null) {
                ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.invoker().afterKilledOtherEntity(serverWorld, source.method_5529(), this);
            }
            ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
        }
    }

    public void method_6005(double strength, double x, double z) { // takeKnockback
        strength *= 1.0 - method_45325(class_5134.field_23718);
        if (strength <= 0.0) {
            return;
        }
        field_6037 = true;
        class_243 velocity = method_18798();
        class_243 push = new class_243(x, 0.0, z).method_1029().method_1021(strength);
        method_18800(velocity.field_1352 / 2.0 - push.field_1352,
                method_24828() ? Math.min(0.4, velocity.field_1351 / 2.0 + strength) : velocity.field_1351,
                velocity.field_1350 / 2.0 - push.field_1350);
    }

    /** Melee attack by this entity (mobs): attack damage as mob damage, plus attack knockback. */
    public boolean method_6121(class_1297 target) { // tryAttack
        float damage = (float) method_45325(class_5134.field_23721);
        // Enchantments on the held weapon add no damage and set no fire here, unlike Minecraft.
        boolean hit = target.method_5643(method_48923().method_48812(this), damage);
        double knockback = method_45325(class_5134.field_23722);
        if (hit && knockback > 0.0 && target instanceof class_1309 living) {
            double yawRad = Math.toRadians(method_36454());
            living.method_6005(knockback * 0.5, Math.sin(yawRad), -Math.cos(yawRad));
        }
        return hit;
    }

    @Override
    protected void onLanding(float fallDistance) {
        // The 3-block allowance is fixed here, unlike Minecraft, where jump boost and the safe
        // fall distance attribute change it.
        int damage = (int) Math.ceil(fallDistance - 3.0F);
        if (damage > 0) {
            method_5643(method_48923().fall(), damage);
        }
    }

    // ---- ticking ----

    public void method_5773() { // tick
        super.method_5773();
        if (dead) {
            onDeathTick();
            return;
        }
        if (field_6008 > 0) {
            field_6008--;
        }
        if (method_6115()) {
            itemUseTime++;
        }
        if (!method_37908().field_9236) {
            tickStatusEffects();
        }
        tickMovement();
    }

    /** What a dead entity does each tick: it is removed (players stay until they respawn). */
    protected void onDeathTick() {
        // The entity is removed on the tick after it dies, unlike Minecraft, which first keeps a
        // dead mob for 20 ticks of its death animation.
        method_31472();
    }

    /** Moves by the velocity through travel; server players skip this (their client moves them). */
    protected void tickMovement() {
        method_6091(new class_243(0.0, 0.0, 0.0));
    }

    /** Applies velocity with gravity and drag. */
    public void method_6091(class_243 movementInput) { // travel
        // movementInput is ignored, unlike Minecraft, where travel turns it into acceleration.
        // Ground drag is fixed at 0.546, the value for ordinary blocks, instead of coming from the
        // slipperiness of the block underneath.
        class_243 v = method_18798();
        move(v.field_1352, v.field_1351, v.field_1350);
        v = method_18798();
        double drag = method_24828() ? 0.546 : 0.91;
        double vy = method_24828() ? 0.0 : (v.field_1351 - 0.08) * 0.98;
        method_18800(v.field_1352 * drag, vy, v.field_1350 * drag);
    }
}
