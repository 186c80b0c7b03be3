/*
 * Provides one reactor block class per ResonanceReactorTier; the tier is fixed at construction and
 * read through getTier. On the server, placement loads item-carried data into the
 * PhotonicResonanceReactorBlockEntity with PhotonicReactorItemData.load, and method_9560 writes it
 * back onto this block's dropped item with save. Together these carry a reactor's data through
 * being broken and placed again. Use inserts a photonic core when the entity accepts it and
 * otherwise opens the entity's screen, while a change to a different block scatters the entity's
 * inventory.
 */
package net.zalreren.eb2.block.custom;

import com.mojang.serialization.MapCodec;

import java.util.List;

import net.zalreren.eb2.block.entity.ModBlockEntities;
import net.zalreren.eb2.block.entity.custom.PhotonicResonanceReactorBlockEntity;
import net.zalreren.eb2.energy.PhotonicReactorItemData;
import net.zalreren.eb2.energy.ResonanceReactorTier;
import net.zalreren.eb2.sound.ModSounds;
import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_8567;
import net.minecraft.class_9062;

import org.jetbrains.annotations.Nullable;

/**
 * One block per reactor tier; the block entity reads the tier from the block when it is created.
 * ACTIVE is set by the block entity while it generates.
 */
public class PhotonicResonanceReactorBlock extends class_2237 {
    /**
     * Defined here under the name "active"; the constructor's default state sets it to false.
     */
    public static final class_2746 ACTIVE = class_2746.method_11825("active");
    /**
     * Final, so a block instance keeps one tier for its whole life.
     */
    private final ResonanceReactorTier tier;

    public PhotonicResonanceReactorBlock(ResonanceReactorTier tier, class_4970.class_2251 settings) {
        super(settings);
        this.tier = tier;
        this.method_9590(this.field_10647.method_11664().method_11657(ACTIVE, false));
    }

    public ResonanceReactorTier getTier() {
        return tier;
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        // The codec closes over this instance's tier, so a block decoded from it keeps the tier.
        return class_4970.method_54094(settings -> new PhotonicResonanceReactorBlock(tier, settings));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(ACTIVE);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new PhotonicResonanceReactorBlockEntity(pos, state);
    }

    /**
     * The GeckoLib block-entity renderer draws the reactor, so no block model is drawn.
     */
    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11456;
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 itemStack) {
        super.method_9567(world, pos, state, placer, itemStack);
        // Energy and settings carried by the item come back into the new reactor, on the server.
        if (world.field_9236) return;
        if (world.method_8321(pos) instanceof PhotonicResonanceReactorBlockEntity reactor) {
            // load takes the reactor first and the stack second, the reverse of save in
            // method_9560.
            PhotonicReactorItemData.load(reactor, itemStack);
        }
    }

    /**
     * Drops of this block's own item carry the reactor's energy and settings.
     */
    @Override
    protected List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
        List<class_1799> drops = super.method_9560(state, builder);
        class_2586 blockEntity = builder.method_51876(class_181.field_1228);
        if (blockEntity instanceof PhotonicResonanceReactorBlockEntity reactor) {
            for (class_1799 stack : drops) {
                // Only stacks of this block's own item get the reactor data; every matching stack
                // gets the same copy.
                if (stack.method_31574(this.method_8389())) {
                    PhotonicReactorItemData.save(reactor, stack);
                }
            }
        }
        return drops;
    }

    /**
     * The installed core drops when the reactor becomes a different block; ACTIVE changes keep it.
     */
    @Override
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        if (!world.field_9236 && state.method_26204() != newState.method_26204()) {
            if (world.method_8321(pos) instanceof PhotonicResonanceReactorBlockEntity reactor) {
                // Only method_5451 runs on the entity here; energy and settings are left to
                // method_9560, which writes them onto the dropped item.
                class_1264.method_5451(world, pos, reactor);
            }
        }
        super.method_9536(state, world, pos, newState, moved);
    }

    /**
     * Using the reactor with a core of its tier while it has none installs the core; any other
     * use opens the reactor screen, whose opening data is the block position.
     */
    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // The client reports field_47728 at once, without looking at the entity or the stack; the
        // server decides between inserting a core and opening the screen.
        if (world.field_9236) return class_9062.field_47728;
        // A missing or different entity at pos gives field_47733, and nothing opens.
        if (!(world.method_8321(pos) instanceof PhotonicResonanceReactorBlockEntity reactor)) return class_9062.field_47733;

        // isPhotonicCore is tested first, so insertCore only ever sees a core stack; when
        // insertCore refuses it, control falls through to the screen.
        if (PhotonicResonanceReactorBlockEntity.isPhotonicCore(stack) && reactor.insertCore(stack)) {
            // A null player plays the insert sound to every nearby player, the user included.
            world.method_8396(null, pos, ModSounds.REACTOR_CORE_INSERT, class_3419.field_15245, 1.0f, 1.0f);
            return class_9062.field_47728;
        }
        // The reactor entity itself is passed as the screen factory, without the class_3908 test
        // that the other machines use.
        player.method_17355(reactor);
        return class_9062.field_47728;
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // The reactor ticks only on the server.
        if (world.field_9236) return null;
        // A method reference is used, so PhotonicResonanceReactorBlockEntity.tick must be static
        // and take world, position, state and entity in that order.
        return method_31618(type, ModBlockEntities.PHOTONIC_RESONANCE_REACTOR_BE, PhotonicResonanceReactorBlockEntity::tick);
    }
}
