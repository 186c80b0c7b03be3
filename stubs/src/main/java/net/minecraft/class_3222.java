// Stand-in for Minecraft's ServerPlayerEntity: a player on the server with its network handler; the client moves it, so it does not travel here.
package net.minecraft;

import io.netty.buffer.Unpooled;
import java.util.OptionalInt;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995; // server
    public class_3244 field_13987; // networkHandler
    /** Stand-in hook: the advancement criteria granted to this player, by advancement id (PlayerAdvancementTracker). */
    public final java.util.Map<class_2960, java.util.Set<String>> advancementCriteria = new java.util.HashMap<>();

    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(world, name);
        this.field_13995 = server;
    }

    @Override
    public MinecraftServer method_5682() { // getServer
        return field_13995;
    }

    public class_3218 method_51469() { // getServerWorld
        return (class_3218) method_37908();
    }

    /** Stand-in hook: a command source for this player at its position, with the server's permission level for it. */
    public class_2168 getCommandSource() {
        return new class_2168(field_13995, method_51469(), method_19538(), this, field_13995.getPermissionLevel(this));
    }

    @Override
    protected void tickMovement() {
    }

    /**
     * Stand-in hook for the server interaction manager's tryBreakBlock: the player breaks the block at pos. The block's
     * onBreak, then the block goes; out of creative it drops its loot only when the player can harvest it.
     */
    public boolean tryBreakBlock(class_2338 pos) {
        class_3218 world = method_51469();
        class_2680 state = world.method_8320(pos);
        if (state.method_26215()) return false;
        class_2586 blockEntity = world.method_8321(pos);
        state = state.method_26204().method_9576(world, pos, state, this);
        boolean removed = world.method_8650(pos, false);
        // In this stub loot drops straight through dropStacks, with no game-mode restriction
        // check. The game goes through the block's afterBreak (stats, exhaustion, drops) and the
        // tool's postMine, and fires Fabric's PlayerBlockBreakEvents.
        if (removed && !method_7337() && method_7305(state)) class_2248.method_9610(state, world, pos, blockEntity);
        return removed;
    }

    /** The server's item cooldowns: each one set goes to the local client's player too (the cooldown update packet). */
    @Override
    protected class_1796 createCooldownManager() {
        return new class_1796() {
            @Override
            public void method_7906(class_1792 item, int duration) { // set
                super.method_7906(item, duration);
                class_310 client = class_310.method_1551();
                if (class_3222.this == ServerPlayNetworking.localClientPlayer && client != null && client.field_1724 != null) {
                    client.field_1724.method_7357().method_7906(item, duration);
                }
            }
        };
    }

    private int screenHandlerSyncId;

    /**
     * Opens the factory's screen handler on the server as currentScreenHandler. The local client builds its own
     * handler from the opening data (ExtendedScreenHandlerType), kept in step by sendContentUpdates, and shows the
     * screen registered for the type.
     */
    @Override
    public OptionalInt method_17355(class_3908 factory) { // openHandledScreen
        if (factory == null) return OptionalInt.empty();
        super.method_17355(factory);
        screenHandlerSyncId = screenHandlerSyncId % 100 + 1;
        class_1703 handler = factory.createMenu(screenHandlerSyncId, method_31548(), this);
        if (handler == null) return OptionalInt.empty();
        // In this stub an already open handler is replaced without being closed; the game closes
        // it first.
        field_7512 = handler;
        if (this == ServerPlayNetworking.localClientPlayer) openOnClient(factory, handler);
        return OptionalInt.of(handler.field_7763);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void openOnClient(class_3908 factory, class_1703 handler) {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1724 == null
                || !(handler.getType() instanceof ExtendedScreenHandlerType type)
                || !(factory instanceof ExtendedScreenHandlerFactory extended)) return;
        class_9129 buf = new class_9129(Unpooled.buffer());
        ((class_9139) type.getPacketCodec()).encode(buf, extended.getScreenOpeningData(this));
        class_1703 clientHandler = type.create(handler.field_7763, client.field_1724.method_31548(), ((class_9139) type.getPacketCodec()).decode(buf));
        handler.setMirror(clientHandler);
        handler.method_7623();
        class_3929.open((class_3917) type, clientHandler, client, factory.method_5476());
    }

    /** Stand-in hook: the server's handling of a screen button click sent by this player's client. */
    public void onScreenButtonClick(int syncId, int buttonId) {
        if (field_7512 != null && field_7512.field_7763 == syncId && field_7512.method_7604(this, buttonId)) {
            field_7512.method_7623();
        }
    }

    /** Stand-in hook for the close-screen packet: the server handler closes (the cursor goes back), and so does the client's screen. */
    public void closeHandledScreen() {
        if (field_7512 != null) field_7512.method_7595(this);
        // This stub sets the field to null. The game falls back to the player's own inventory
        // handler, so there the field is never null.
        field_7512 = null;
        class_310 client = class_310.method_1551();
        if (this == ServerPlayNetworking.localClientPlayer && client != null) client.method_1507(null);
    }

    @Override
    public void method_5773() { // tick
        super.method_5773();
        // This stub does not check canUse. The game closes a screen the player can no longer use,
        // and goes back to the inventory handler.
        if (field_7512 != null) field_7512.method_7623();
    }
}
