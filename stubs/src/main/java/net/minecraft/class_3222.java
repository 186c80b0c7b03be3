// Stand-in for Minecraft's ServerPlayerEntity: a player on the server with its network handler; the client moves it, so it does not travel here.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995; // server
    public class_3244 field_13987; // networkHandler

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
}
