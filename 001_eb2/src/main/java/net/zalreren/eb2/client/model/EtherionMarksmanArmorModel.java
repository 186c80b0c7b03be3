/*
 * Supplies GeckoLib with the Etherion marksman armor's model, texture and animation assets. After
 * each animation pass, it flips the sign of the X rotation on seven armor bones.
 * setCustomAnimations lets the base class animate first, then calls fixXRotation once per bone
 * name.
 */
package net.zalreren.eb2.client.model;

import net.zalreren.eb2.item.EtherionMarksmanArmorItem;
import net.minecraft.class_2960;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;

public class EtherionMarksmanArmorModel extends GeoModel<EtherionMarksmanArmorItem> {

    @Override
    public class_2960 getModelResource(EtherionMarksmanArmorItem animatable) {
        return class_2960.method_60655("eb2", "geo/models/armor/etherion_marksman.geo.json");
    }

    @Override
    public class_2960 getTextureResource(EtherionMarksmanArmorItem animatable) {
        return class_2960.method_60655("eb2", "textures/armor/etherion_marksman_layer_1.png");
    }

    @Override
    public class_2960 getAnimationResource(EtherionMarksmanArmorItem animatable) {
        return class_2960.method_60655("eb2", "animations/armor/etherion_marksman_armor.animation.json");
    }

    @Override
    public void setCustomAnimations(EtherionMarksmanArmorItem animatable, long instanceId, AnimationState<EtherionMarksmanArmorItem> animationState) {
        // This call must stay first, because the negation below has to act on the rotations it has
        // just produced.
        super.setCustomAnimations(animatable, instanceId, animationState);

        fixXRotation("armorHead");
        fixXRotation("armorRightArm");
        fixXRotation("armorLeftArm");
        fixXRotation("armorRightLeg");
        fixXRotation("armorLeftLeg");
        fixXRotation("armorRightBoot");
        fixXRotation("armorLeftBoot");
    }

    /**
     * Mirrors one bone about X, so rotX 0.3 becomes -0.3. A name the processor can't find gives
     * null and is skipped, so a geo file without that bone doesn't throw.
     */
    private void fixXRotation(String boneName) {
        GeoBone bone = this.getAnimationProcessor().getBone(boneName);
        if (bone != null) {
            bone.setRotX(-bone.getRotX());
        }
    }
}
