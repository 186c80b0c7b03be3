/*
 * Declares an empty class in the datagen package, with no fields or methods.
 */
package net.zalreren.eb2.datagen;

public class ModLootTableProvider {}
