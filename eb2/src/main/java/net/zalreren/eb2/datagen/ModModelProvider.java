/*
 * Data-generation provider that produces item models for the mod's armor and no block-state
 * models. Each of the twenty-one armor items is cast to class_1738 and passed to method_48523 on
 * the item model generator. There are three material lines of seven pieces: four helmet variants
 * plus chestplate, leggings and boots.
 */
package net.zalreren.eb2.datagen;

import net.zalreren.eb2.item.ModItems;
import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricModelProvider;
import net.minecraft.class_1738;
import net.minecraft.class_4910;
import net.minecraft.class_4915;

public class ModModelProvider extends FabricModelProvider {
    public ModModelProvider(FabricDataOutput output) {
        super(output);
    }

    /**
     * Left empty, so this provider contributes no block-state or block models.
     */
    @Override
    public void generateBlockStateModels(class_4910 blockStateModelGenerator) {

    }

    @Override
    public void generateItemModels(class_4915 itemModelGenerator) {
        // Each cast assumes the ModItems entry really is a class_1738; an entry of another type
        // throws ClassCastException when data generation runs.
        itemModelGenerator.method_48523((class_1738) ModItems.ETHERION_MARKSMAN_HELMET);
        itemModelGenerator.method_48523((class_1738) ModItems.ETHERION_BASTION_HELMET);
        itemModelGenerator.method_48523((class_1738) ModItems.ETHERION_VANGUARD_HELMET);
        itemModelGenerator.method_48523((class_1738) ModItems.ETHERION_RECON_HELMET);

        // Chestplate, leggings and boots exist once per material, while helmets come in marksman,
        // bastion, vanguard and recon forms.
        itemModelGenerator.method_48523((class_1738) ModItems.ETHERION_CHESTPLATE);
        itemModelGenerator.method_48523((class_1738) ModItems.ETHERION_LEGGINGS);
        itemModelGenerator.method_48523((class_1738) ModItems.ETHERION_BOOTS);
        
        // Same seven-item pattern as the Etherion group; a new armor piece needs its own call here
        // to get an item model.
        itemModelGenerator.method_48523((class_1738) ModItems.ARCANITE_MARKSMAN_HELMET);
        itemModelGenerator.method_48523((class_1738) ModItems.ARCANITE_BASTION_HELMET);
        itemModelGenerator.method_48523((class_1738) ModItems.ARCANITE_VANGUARD_HELMET);
        itemModelGenerator.method_48523((class_1738) ModItems.ARCANITE_RECON_HELMET);

        itemModelGenerator.method_48523((class_1738) ModItems.ARCANITE_CHESTPLATE);
        itemModelGenerator.method_48523((class_1738) ModItems.ARCANITE_LEGGINGS);
        itemModelGenerator.method_48523((class_1738) ModItems.ARCANITE_BOOTS);

        // Last material group; adding a material means repeating the seven calls for its items.
        itemModelGenerator.method_48523((class_1738) ModItems.ULTRINIUM_MARKSMAN_HELMET);
        itemModelGenerator.method_48523((class_1738) ModItems.ULTRINIUM_BASTION_HELMET);
        itemModelGenerator.method_48523((class_1738) ModItems.ULTRINIUM_VANGUARD_HELMET);
        itemModelGenerator.method_48523((class_1738) ModItems.ULTRINIUM_RECON_HELMET);

        itemModelGenerator.method_48523((class_1738) ModItems.ULTRINIUM_CHESTPLATE);
        itemModelGenerator.method_48523((class_1738) ModItems.ULTRINIUM_LEGGINGS);
        itemModelGenerator.method_48523((class_1738) ModItems.ULTRINIUM_BOOTS);
    }
}
