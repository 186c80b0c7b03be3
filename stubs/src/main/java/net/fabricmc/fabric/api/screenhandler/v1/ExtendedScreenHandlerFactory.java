// Stand-in for Fabric API's ExtendedScreenHandlerFactory: a screen factory that also sends opening data to the client.
package net.fabricmc.fabric.api.screenhandler.v1;

import net.minecraft.class_3222;
import net.minecraft.class_3908;

public interface ExtendedScreenHandlerFactory<D> extends class_3908 {
    /** The data written with the screen handler type's codec and handed to the client-side handler. */
    D getScreenOpeningData(class_3222 player);
}
