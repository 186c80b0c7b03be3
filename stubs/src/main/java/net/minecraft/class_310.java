// Stand-in for Minecraft's MinecraftClient: the client singleton (player, world, options, window, screens, sounds, particles, renderers) with hooks to tick it, feed it input and render a frame.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;

public class class_310 implements Executor {
    private static class_310 instance;

    public class_638 field_1687; // world
    public final class_315 field_1690 = new class_315(); // options
    public class_746 field_1724; // player
    public class_437 field_1755; // currentScreen
    public class_636 field_1761; // interactionManager
    public final class_327 field_1772 = new class_327(); // textRenderer

    /** Stand-in: the parts the game keeps under these names. */
    public final class_1041 window = new class_1041(854, 480);
    public final class_1144 soundManager = new class_1144();
    public final class_918 itemRenderer = new class_918();
    public final class_5599 entityModelLoader = new class_5599();
    public final class_329 inGameHud;
    public final class_757 gameRenderer;
    public final class_761 worldRenderer;
    /** Stand-in: the live client particles (the game's particle manager). */
    public final List<class_703> particles = new ArrayList<>();

    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private class_634 networkHandler;
    private class_3222 serverPlayer;
    private int mouseX;
    private int mouseY;

    /** Stand-in: creates the client and makes it the instance getInstance() returns. */
    public class_310() {
        instance = this;
        this.inGameHud = new class_329(this);
        this.gameRenderer = new class_757(this);
        this.worldRenderer = new class_761(this);
    }

    public static class_310 method_1551() { return instance; } // getInstance

    public class_918 method_1480() { return itemRenderer; } // getItemRenderer

    public class_1144 method_1483() { return soundManager; } // getSoundManager

    public class_1041 method_22683() { return window; } // getWindow

    public class_5599 method_31974() { return entityModelLoader; } // getEntityModelLoader

    public class_634 method_1562() { return networkHandler; } // getNetworkHandler

    /** Singleplayer pause: a screen that pauses the game is open. */
    public boolean method_1493() { // isPaused
        // This stub reads the flag straight from the screen. The game also needs a running
        // singleplayer server that is not open to LAN.
        return field_1755 != null && field_1755.method_25421();
    }

    /** Closes the current screen (removed()) and opens the new one at the window's scaled size. */
    public void method_1507(class_437 screen) { // setScreen
        if (field_1755 != null) field_1755.method_25432();
        // A null screen stays null in this stub. The game opens the title screen when no world is
        // loaded, or the death screen for a dead player.
        field_1755 = screen;
        if (screen != null) screen.init(this, window.method_4486(), window.getScaledHeight());
    }

    /** Queues a task for the client thread; queued tasks run at the start of the next tick(). */
    @Override
    public void execute(Runnable task) {
        // This stub always queues the task. The game runs it at once when called on its own thread
        // while no queued tasks are running.
        tasks.add(task);
    }

    /**
     * Stand-in hook (the start's join): the local player joins the in-process server. The client gets a
     * ClientWorld showing the player's server world, a network handler, an interaction manager and a
     * ClientPlayerEntity of the same name, synced from the server player every tick.
     */
    public void joinLocalPlayer(class_3222 serverPlayer) {
        this.serverPlayer = serverPlayer;
        this.networkHandler = new class_634(this);
        this.field_1687 = new class_638(this, serverPlayer.method_37908());
        this.field_1724 = new class_746(this, field_1687, networkHandler, serverPlayer.getPlayerName());
        this.field_1724.syncFrom(serverPlayer);
        this.field_1761 = new class_636(this, networkHandler);
        this.field_1761.buttonClickSink = serverPlayer::onScreenButtonClick;
    }

    /** Stand-in accessor: the server player the local player mirrors (null when not joined). */
    public class_3222 getServerPlayer() { return serverPlayer; }

    /** Stand-in hook: leaves the world: fires the disconnect event, closes the screen, stops sounds and particles. */
    public void disconnect() {
        if (networkHandler != null) ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(networkHandler, this);
        method_1507(null);
        soundManager.stopAll();
        particles.clear();
        field_1687 = null;
        field_1724 = null;
        field_1761 = null;
        networkHandler = null;
        serverPlayer = null;
    }

    /**
     * Stand-in for one client tick: runs queued tasks, refreshes the local player from the server,
     * ticks the open screen, then (unless paused) particles and sounds, and finally fires
     * ClientTickEvents.END_CLIENT_TICK.
     */
    public void tickClient() {
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();

        if (field_1724 != null && serverPlayer != null) {
            if (serverPlayer.method_37908() != field_1687.getServerWorld()) {
                field_1687 = new class_638(this, serverPlayer.method_37908());
                field_1724 = new class_746(this, field_1687, networkHandler, serverPlayer.getPlayerName());
            }
            field_1724.syncFrom(serverPlayer);
            field_1724.method_7357().method_7903(); // the local player's tick counts its item cooldowns down
        }

        if (field_1755 != null) field_1755.method_25393();

        if (!method_1493()) {
            for (class_703 particle : new ArrayList<>(particles)) {
                particle.method_3070();
            }
            particles.removeIf(p -> !p.isAlive());
            soundManager.tick();
        }

        // Only the end event fires in this stub; with Fabric the game also fires START_CLIENT_TICK
        // at the start of the tick.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** Stand-in hook: draws one frame with the given partial tick; returns what the HUD and screen drew. */
    public class_332 render(float tickDelta) {
        return gameRenderer.render(new class_9779.Constant(tickDelta), mouseX, mouseY);
    }

    /** Stand-in hook: adds a live particle. */
    public void addParticle(class_703 particle) {
        particles.add(particle);
    }

    /**
     * Stand-in input hook: a key (GLFW code) goes down. An open screen gets keyPressed; otherwise the
     * key bindings on that key count a press.
     */
    public void pressKey(int keyCode) {
        window.setKeyDown(keyCode, true);
        if (field_1755 != null) {
            field_1755.method_25404(keyCode, 0, 0);
        } else {
            class_304.onKey(keyCode, true);
        }
    }

    /**
     * Stand-in input hook: the use button (right click in the air). Each hand in turn: the local player uses its item,
     * and the server player does the same (the interact-item packet, sent whatever the client's use answered); an
     * accepted use or a failure ends it, a pass tries the off hand.
     */
    public class_1269 useItem() {
        for (class_1268 hand : new class_1268[] {class_1268.field_5808, class_1268.field_5810}) {
            class_1269 result = field_1724.interactItem(hand);
            class_3222 sender = serverPlayer;
            sender.method_5682().execute(() -> sender.interactItem(hand));
            if (result != class_1269.field_5811) return result;
        }
        return class_1269.field_5811;
    }

    /**
     * Stand-in input hook: the attack button on an entity. The client fires AttackEntityCallback; unless a listener
     * answered, the server player attacks it (the attack packet), where the callback is fired first as well.
     */
    public class_1269 attackEntity(class_1297 target) {
        class_1269 result = AttackEntityCallback.EVENT.invoker().interact(field_1724, field_1687, class_1268.field_5808, target, new class_3966(target));
        if (result == class_1269.field_5811) {
            class_3222 sender = serverPlayer;
            sender.method_5682().execute(() -> {
                if (AttackEntityCallback.EVENT.invoker().interact(sender, sender.method_37908(), class_1268.field_5808, target, new class_3966(target)) == class_1269.field_5811) {
                    sender.method_7324(target);
                }
            });
        }
        return result;
    }

    /**
     * Stand-in input hook: the attack button held on the block the local player looks at (within 4.5 blocks) until it
     * breaks; the server player breaks it (the player-action packets). False when no block is in reach.
     */
    public boolean breakBlock() {
        class_239 target = field_1724.method_5745(4.5, 1.0F, false);
        if (!(target instanceof class_3965 hit) || hit.method_17783() != class_239.class_240.field_1332) return false;
        class_3222 sender = serverPlayer;
        // In this stub the block breaks at once, with no mining time and no AttackBlockCallback.
        // With Fabric the game fires that callback when the block is hit.
        sender.method_5682().execute(() -> sender.tryBreakBlock(hit.method_17777()));
        return true;
    }

    /** Stand-in input hook: a key goes up; bindings on it are released. */
    public void releaseKey(int keyCode) {
        window.setKeyDown(keyCode, false);
        class_304.onKey(keyCode, false);
    }

    /** Stand-in input hook: a character is typed into the open screen. */
    public boolean typeChar(char chr) {
        return field_1755 != null && field_1755.method_25400(chr, 0);
    }

    /** Stand-in input hook: moves the mouse (used by render for hover). */
    public void moveMouse(int x, int y) {
        this.mouseX = x;
        this.mouseY = y;
    }

    /** Stand-in input hook: a click at the mouse position on the open screen. */
    public boolean click(int x, int y, int button) {
        moveMouse(x, y);
        return field_1755 != null && field_1755.method_25402(x, y, button);
    }

    /** Stand-in input hook: a vertical wheel scroll at the mouse position on the open screen. */
    public boolean scroll(int x, int y, double amount) {
        moveMouse(x, y);
        return field_1755 != null && field_1755.method_25401(x, y, 0.0, amount);
    }
}
