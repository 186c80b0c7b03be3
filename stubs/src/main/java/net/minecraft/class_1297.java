// Stand-in for Minecraft's Entity: position, velocity, rotation, world, uuid, fire, riding, command tags and removal.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public abstract class class_1297 {
    public int field_6008; // timeUntilRegen
    public float field_6017; // fallDistance
    public boolean field_6037; // velocityModified

    private final class_1299<?> type;
    private final class_1937 world;
    private UUID uuid;
    private final class_5819 random = class_5819.method_43047();
    private double x;
    private double y;
    private double z;
    private class_243 velocity = new class_243(0.0, 0.0, 0.0);
    private float yaw;
    private float pitch;
    private boolean onGround;
    private boolean removed;
    private int fireTicks;
    private int frozenTicks;
    private int air = 300;
    private boolean glowing;
    private boolean sneaking;
    private boolean sprinting;
    private final List<class_1297> passengers = new ArrayList<>();
    private class_1297 vehicle;
    private final Set<String> commandTags = new HashSet<>();
    /** Stand-in counter: ticks this entity has been ticked. */
    public int age;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.uuid = UUID.randomUUID();
    }

    public class_1299<?> method_5864() { // getType
        return type;
    }

    public class_1937 method_37908() { // getWorld
        return world;
    }

    public UUID method_5667() { // getUuid
        return uuid;
    }

    public void method_5826(UUID uuid) { // setUuid
        this.uuid = uuid;
    }

    public net.minecraft.server.MinecraftServer method_5682() { // getServer
        return world == null ? null : world.method_8503();
    }

    public class_8109 method_48923() { // getDamageSources
        return world.method_48963();
    }

    public class_5819 method_59922() { // getRandom
        return random;
    }

    // ---- position, size, rotation ----

    public double method_23317() { // getX
        return x;
    }

    public double method_23318() { // getY
        return y;
    }

    public double method_23321() { // getZ
        return z;
    }

    public class_243 method_19538() { // getPos
        return new class_243(x, y, z);
    }

    public class_2338 method_24515() { // getBlockPos
        return class_2338.method_49637(x, y, z);
    }

    public void method_5814(double x, double y, double z) { // setPosition
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_24203(double x, double y, double z) { // refreshPositionAfterTeleport
        method_5814(x, y, z);
    }

    public float method_17681() { // getWidth
        return type.method_17685();
    }

    public float method_17682() { // getHeight
        return type.method_17686();
    }

    /** Eye height above the feet; most entities look from 85% of their height. */
    protected float getStandingEyeHeight() {
        return method_17682() * 0.85F;
    }

    public double method_23320() { // getEyeY
        return y + getStandingEyeHeight();
    }

    public class_243 method_33571() { // getEyePos
        return new class_243(x, method_23320(), z);
    }

    public class_243 method_5836(float tickDelta) { // getCameraPosVec
        // Ignores tickDelta; Minecraft interpolates from the previous tick's position.
        return method_33571();
    }

    public double method_23323(double heightScale) { // getBodyY
        return y + method_17682() * heightScale;
    }

    public class_238 method_5829() { // getBoundingBox
        double half = method_17681() / 2.0;
        return new class_238(x - half, y, z - half, x + half, y + method_17682(), z + half);
    }

    public float method_36454() { // getYaw
        return yaw;
    }

    public void method_36456(float yaw) { // setYaw
        this.yaw = yaw;
    }

    public float method_36455() { // getPitch
        return pitch;
    }

    public void method_36457(float pitch) { // setPitch
        this.pitch = pitch;
    }

    public class_243 method_5720() { // getRotationVector
        double pitchRad = Math.toRadians(pitch);
        double yawRad = Math.toRadians(-yaw);
        double horizontal = Math.cos(pitchRad);
        return new class_243(Math.sin(yawRad) * horizontal, -Math.sin(pitchRad), Math.cos(yawRad) * horizontal);
    }

    public class_243 method_5828(float tickDelta) { // getRotationVec
        // tickDelta is ignored; Minecraft interpolates the rotation between ticks.
        return method_5720();
    }

    public double method_5649(double x, double y, double z) { // squaredDistanceTo
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double method_5707(class_243 pos) { // squaredDistanceTo
        return method_5649(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    public double method_5858(class_1297 other) { // squaredDistanceTo
        return method_5649(other.x, other.y, other.z);
    }

    /** Raycasts the stored blocks from the eyes along the look direction. */
    public class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids) { // raycast
        class_243 start = method_5836(tickDelta);
        class_243 end = start.method_1019(method_5828(tickDelta).method_1021(maxDistance));
        // Never hits fluids, whatever includeFluids says; Minecraft hits any fluid when it is
        // true.
        return world.method_17742(new class_3959(start, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this));
    }

    // ---- velocity and movement ----

    public class_243 method_18798() { // getVelocity
        return velocity;
    }

    public void method_18799(class_243 velocity) { // setVelocity
        this.velocity = velocity;
    }

    public void method_18800(double x, double y, double z) { // setVelocity
        this.velocity = new class_243(x, y, z);
    }

    public void method_5762(double x, double y, double z) { // addVelocity
        this.velocity = velocity.method_1031(x, y, z);
    }

    public boolean method_24828() { // isOnGround
        return onGround;
    }

    public void method_24830(boolean onGround) { // setOnGround
        this.onGround = onGround;
    }

    /**
     * Stand-in movement: moves by the offset; only downward movement collides, with the top of a stored
     * non-air block. Tracks fall distance and lands via onLanding.
     */
    protected void move(double dx, double dy, double dz) {
        double newY = y + dy;
        boolean landed = false;
        if (dy <= 0.0) {
            int startBlock = (int) Math.floor(y - 1.0E-4);
            int endBlock = (int) Math.floor(newY - 1.0E-4);
            for (int blockY = startBlock; blockY >= endBlock; blockY--) {
                if (!world.method_8320(class_2338.method_49637(x + dx, blockY, z + dz)).method_26215()) {
                    newY = blockY + 1;
                    landed = true;
                    break;
                }
            }
        }
        double fell = y - newY;
        method_5814(x + dx, newY, z + dz);
        onGround = landed;
        if (landed) {
            field_6017 += (float) Math.max(0.0, fell);
            onLanding(field_6017);
            field_6017 = 0.0F;
            if (velocity.field_1351 < 0.0) {
                velocity = new class_243(velocity.field_1352, 0.0, velocity.field_1350);
            }
        } else if (fell > 0.0) {
            field_6017 += (float) fell;
        }
    }

    /** Called when the entity comes down on a block after falling the given distance. */
    protected void onLanding(float fallDistance) {
    }

    // ---- state flags ----

    public boolean method_5624() { // isSprinting
        return sprinting;
    }

    public void method_5728(boolean sprinting) { // setSprinting
        this.sprinting = sprinting;
    }

    public boolean method_5715() { // isSneaking
        return sneaking;
    }

    public void method_5660(boolean sneaking) { // setSneaking
        this.sneaking = sneaking;
    }

    public boolean method_5851() { // isGlowing
        return glowing;
    }

    public void method_5834(boolean glowing) { // setGlowing
        this.glowing = glowing;
    }

    public boolean method_7325() { // isSpectator
        return false;
    }

    public boolean method_5805() { // isAlive
        return !removed;
    }

    public boolean method_31481() { // isRemoved
        return removed;
    }

    public void method_31472() { // discard
        removed = true;
    }

    // ---- fire, freezing, air, fluids ----

    public boolean method_5809() { // isOnFire
        // Ignores fire immunity; Minecraft's isOnFire is false for fire-immune entity types.
        return fireTicks > 0;
    }

    public void method_5639(float seconds) { // setOnFireFor
        fireTicks = Math.max(fireTicks, (int) (seconds * 20.0F));
    }

    public void method_5646() { // extinguish
        fireTicks = 0;
    }

    public int method_32312() { // getFrozenTicks
        return frozenTicks;
    }

    public void method_32317(int frozenTicks) { // setFrozenTicks
        this.frozenTicks = frozenTicks;
    }

    public int method_32315() { // getMinFreezeDamageTicks
        return 140;
    }

    public int method_5669() { // getAir
        return air;
    }

    public void method_5855(int air) { // setAir
        this.air = air;
    }

    public int method_5748() { // getMaxAir
        return 300;
    }

    public boolean method_5777(class_6862<class_3611> fluidTag) { // isSubmergedIn
        // Looks up the fluid at eye height on every call; Minecraft reads a flag cached each tick
        // from a point slightly below the eyes.
        return world.method_8316(class_2338.method_49637(x, method_23320(), z)).method_15767(fluidTag);
    }

    public boolean method_5869() { // isSubmergedInWater
        return method_5777(class_3486.field_15517);
    }

    public boolean method_5799() { // isTouchingWater
        return world.method_8316(method_24515()).method_15767(class_3486.field_15517) || method_5869();
    }

    // ---- passengers and vehicle ----

    public class_1297 method_31483() { // getFirstPassenger
        return passengers.isEmpty() ? null : passengers.get(0);
    }

    public class_1297 method_5854() { // getVehicle
        return vehicle;
    }

    public boolean method_5804(class_1297 vehicle) { // startRiding
        // Refuses when already riding; Minecraft dismounts the old vehicle first and also runs
        // canStartRiding and the vehicle's passenger checks.
        if (vehicle == this || this.vehicle != null) {
            return false;
        }
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public void method_5848() { // stopRiding
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    // ---- command tags, names, teams ----

    public Set<String> method_5752() { // getCommandTags
        return commandTags;
    }

    public boolean method_5780(String tag) { // addCommandTag
        return commandTags.size() < 1024 && commandTags.add(tag);
    }

    public boolean method_5738(String tag) { // removeCommandTag
        return commandTags.remove(tag);
    }

    public String method_5820() { // getNameForScoreboard
        return uuid.toString();
    }

    public class_2561 method_5476() { // getDisplayName
        // Gives only the type name; Minecraft uses a custom name when one is set and adds team
        // decoration and hover text.
        return type.method_5897();
    }

    public class_268 method_5781() { // getScoreboardTeam
        return world.method_8428().method_1164(method_5820());
    }

    public class_3419 method_5634() { // getSoundCategory
        return class_3419.field_15254;
    }

    // ---- damage and drops ----

    /** Plain entities take no damage; living entities override this. */
    public boolean method_5643(class_1282 source, float amount) { // damage
        return false;
    }

    public class_1542 method_5706(class_1935 item) { // dropItem
        return method_5775(new class_1799(item));
    }

    public class_1542 method_5775(class_1799 stack) { // dropStack
        if (stack.method_7960() || world.field_9236) {
            return null;
        }
        // No pickup delay is set; Minecraft gives dropped stacks the default delay before they can
        // be picked up.
        class_1542 itemEntity = new class_1542(world, x, y, z, stack);
        world.method_8649(itemEntity);
        return itemEntity;
    }

    public void method_5800(class_3218 world, class_1538 lightning) { // onStruckByLightning
        method_5639(8.0F);
        method_5643(world.method_48963().lightningBolt(), 5.0F);
    }

    // ---- ticking ----

    /** One game tick: burns down fire. */
    public void method_5773() { // tick
        age++;
        // No burn damage here; Minecraft's base tick deals fire damage every 20 ticks while
        // burning.
        if (fireTicks > 0) {
            fireTicks--;
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + type + " " + uuid + " @ " + x + ", " + y + ", " + z + "]";
    }
}
