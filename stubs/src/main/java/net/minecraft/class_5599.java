// Stand-in for Minecraft's EntityModelLoader: gives the root part of a model layer.
package net.minecraft;

public class class_5599 {
    /** A fresh part tree per call, built from the layer's part names. */
    public class_630 method_32072(class_5601 layer) { // getModelPart
        return class_630.withChildren(layer.getPartNames().toArray(new String[0]));
    }
}
