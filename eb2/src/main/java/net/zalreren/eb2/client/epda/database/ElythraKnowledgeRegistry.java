/*
 * Holds a fixed, in-memory catalogue of text articles sorted into six categories. Callers can take
 * the whole list or filter it by category and by a case-insensitive substring. The entries are
 * built from literal records during static initialization, so the first use of the class pays that
 * cost, and any failure while building the list surfaces there. getEntries hands out the shared
 * list. search streams over that same list, applying the category filter before the text filter,
 * and collects the survivors into a new list. Nothing changes after initialization, so the two
 * methods can be called in any order and any number of times.
 */
package net.zalreren.eb2.client.epda.database;

import java.util.List;
import java.util.Locale;

/**
 * Static, read-only catalogue of knowledge entries, built once when the class is initialized. It
 * is final with a private constructor, so it is neither subclassed nor instantiated.
 */
public final class ElythraKnowledgeRegistry {

    /**
     * The constants are declared in the order MATERIALS through ARCHIVES, which is the order
     * values() and ordinal() report; reordering them changes both. search() compares categories
     * with ==, which is exact for enum constants.
     */
    public enum Category {
        /**
         * Ordinal 0. Twenty-two entries carry this tag: the first twenty-two in ENTRIES, from
         * ethereal_debris through stentorian_core. So search(Category.MATERIALS, null) returns
         * exactly those twenty-two in that order.
         */
        MATERIALS("MATERIALS"),
        /**
         * Ordinal 1. Seven entries carry this tag, from elemental_infuser through
         * photonic_reactor, all declared directly after the MATERIALS block.
         */
        TECHNOLOGY("TECHNOLOGY"),
        /**
         * Ordinal 2. Only etherion_equipment carries this tag, so search(Category.EQUIPMENT, null)
         * returns a one-element list.
         */
        EQUIPMENT("EQUIPMENT"),
        /**
         * Ordinal 3. Only etherion_infection carries this tag.
         */
        RESEARCH("RESEARCH"),
        /**
         * Ordinal 4. Two entries carry this tag, prismatic_slime and lysophage, with
         * classified_archives declared between them.
         */
        THREATS("THREATS"),
        /**
         * Ordinal 5. Two entries carry this tag, classified_archives and etheriomancer. The
         * semicolon after this constant ends the constant list and is required before the field
         * and constructor that follow.
         */
        ARCHIVES("ARCHIVES");

        /**
         * The label is kept apart from name(). Renaming a constant leaves its label unchanged
         * unless the constructor argument changes too. Each label currently equals its constant
         * name.
         */
        private final String label;

        /**
         * Enum constructors are implicitly private. This one runs once for each constant, in
         * declaration order, while Category is being initialized, which happens before ENTRIES can
         * reference any constant.
         */
        Category(String label) {
            // Stores the argument as given, with no null check or trimming. A constant declared
            // with a null label would therefore report null from label().
            this.label = label;
        }

        /**
         * Returns the string given at construction, which is non-null for every constant declared
         * here.
         */
        public String label() {
            // The label is never consulted by search(), which filters on the constant itself.
            // Changing a label affects only callers that display or compare this string.
            return label;
        }
    }

    /**
     * One knowledge article. The record supplies equals and hashCode over all five components, so
     * two entries with the same id but different text are unequal; nothing here treats id as a
     * key. The record itself accepts null components, but search() calls toLowerCase on title,
     * summary and article, so those three must be non-null. The category may be null only at the
     * cost of the entry appearing solely in searches with a null category.
     */
    public record Entry(
            String id,
            String title,
            Category category,
            String summary,
            String article
    ) {
    }

    /**
     * Declaration order is the only ordering: getEntries() and search() both return entries in
     * this sequence, and the section comments group nothing. THREATS and ARCHIVES alternate near
     * the end, so a caller iterating this list sees prismatic_slime, classified_archives,
     * lysophage, etheriomancer. Filtering by category still yields each category's entries in
     * their relative order. List.of makes the list unmodifiable and would fail class
     * initialization with a NullPointerException if any element were null. It checks neither the
     * fields nor the ids, so keeping ids distinct is up to whoever adds an entry. Each article is
     * a text block: common indentation is removed and lines are joined with \n. Because the
     * closing quotes sit on their own line, every article ends with a newline. The numbers inside
     * articles are plain text, and nothing here derives them from other code. Changing a recipe or
     * machine value elsewhere therefore leaves these articles as they are.
     */
    private static final List<Entry> ENTRIES = List.of(
            // === MATERIALS ===
            new Entry(
                    "ethereal_debris",
                    "Ethereal Debris",
                    Category.MATERIALS,
                    "Raw material used to produce Ethereal Scrap.",
                    """
                    MATERIAL ANALYSIS // ETHEREAL DEBRIS

                    OVERVIEW

                    Ethereal Debris is a durable, fireproof
                    material used in Etherion production.

                    ACQUISITION

                    Mine Ethereal Debris blocks.

                    PROCESSING

                    Furnace:
                    1 Debris -> 1 Ethereal Scrap
                    Processing time: 200 ticks
                    Experience: 1.5

                    Blast Furnace:
                    1 Debris -> 2 Ethereal Scrap
                    Processing time: 100 ticks
                    Experience: 2.0

                    ELYTHRA RECOMMENDATION

                    Use a Blast Furnace when possible.
                    It doubles scrap output and processes
                    debris twice as quickly.
                    """
            ),

            new Entry(
                    "ethereal_scrap",
                    "Ethereal Scrap",
                    Category.MATERIALS,
                    "Processed material used to craft Etherion.",
                    """
                    MATERIAL ANALYSIS // ETHEREAL SCRAP

                    OVERVIEW

                    Ethereal Scrap is obtained by processing
                    Ethereal Debris.

                    ACQUISITION

                    Smelt or blast Ethereal Debris.

                    CRAFTING

                    Combine:
                    4 Ethereal Scrap
                    4 Iron Ingots

                    Output:
                    1 Etherion Ingot

                    The recipe is shapeless.

                    APPLICATIONS

                    Ethereal Scrap is an essential
                    ingredient in Etherion production.
                    """
            ),

            new Entry(
                    "etherion",
                    "Etherion",
                    Category.MATERIALS,
                    "Base advanced alloy for Etherion technology.",
                    """
                    MATERIAL ANALYSIS // ETHERION

                    OVERVIEW

                    Etherion is an advanced alloy used
                    in equipment and technology.

                    PRODUCTION

                    Craft together:
                    4 Ethereal Scrap
                    4 Iron Ingots

                    Output:
                    1 Etherion Ingot

                    ADVANCED PROCESSING

                    Elemental Infuser:
                    1 Etherion Ingot
                    3 Amethyst Shards

                    Output:
                    1 Arcanite Ingot

                    MATERIAL FORMS

                    Etherion Ingot
                    Etherion Nugget
                    Etherion Sheet
                    Etherion Block

                    APPLICATIONS

                    Etherion-grade tools, armor, weapons,
                    and Resonite machinery.
                    """
            ),

            new Entry(
                    "arcanite",
                    "Arcanite",
                    Category.MATERIALS,
                    "Advanced alloy produced from Etherion.",
                    """
                    MATERIAL ANALYSIS // ARCANITE

                    OVERVIEW

                    Arcanite is an upgraded material
                    tier produced using Etherion.

                    PRODUCTION

                    Elemental Infuser:
                    1 Etherion Ingot
                    3 Amethyst Shards

                    Output:
                    1 Arcanite Ingot

                    ADVANCED PROCESSING

                    Elemental Infuser:
                    1 Arcanite Ingot
                    2 Netherite Scrap
                    1 Redstone

                    Output:
                    1 Ultrinium Ingot

                    MATERIAL FORMS

                    Arcanite Ingot
                    Arcanite Nugget
                    Arcanite Sheet
                    Arcanite Block

                    APPLICATIONS

                    Arcanite-grade equipment and
                    advanced Resonite technology.
                    """
            ),

            new Entry(
                    "ultrinium",
                    "Ultrinium",
                    Category.MATERIALS,
                    "Highest registered alloy tier.",
                    """
                    MATERIAL ANALYSIS // ULTRINIUM

                    OVERVIEW

                    Ultrinium is the highest currently
                    registered Etherion alloy tier.

                    PRODUCTION

                    Elemental Infuser:
                    1 Arcanite Ingot
                    2 Netherite Scrap
                    1 Redstone

                    Output:
                    1 Ultrinium Ingot

                    MATERIAL FORMS

                    Ultrinium Ingot
                    Ultrinium Nugget
                    Ultrinium Sheet
                    Ultrinium Block

                    APPLICATIONS

                    Ultrinium-grade tools, weapons,
                    armor, and energy machinery.
                    """
            ),

            new Entry(
                    "corestone",
                    "Corestone",
                    Category.MATERIALS,
                    "Crystalline material obtained from Corestone ore.",
                    """
                    MATERIAL ANALYSIS // CORESTONE

                    OVERVIEW

                    Corestone is a crystalline material
                    used in Etherion crafting systems.

                    ACQUISITION

                    Corestone Ore
                    Deepslate Corestone Ore

                    PROCESSING

                    Stonecutter:
                    1 Corestone -> 4 Corestone Dust

                    RELATED MATERIALS

                    Corestone Dust
                    Arcan

                    APPLICATIONS

                    Corestone provides raw material
                    for further processing.

                    ADDITIONAL RESEARCH

                    Further information is restricted.
                    """
            ),

            new Entry(
                    "corestone_dust",
                    "Corestone Dust",
                    Category.MATERIALS,
                    "Processed Corestone used in Arcan production.",
                    """
                    MATERIAL ANALYSIS // CORESTONE DUST

                    OVERVIEW

                    Corestone Dust is a processed
                    form of Corestone.

                    PRODUCTION

                    Stonecutter:
                    1 Corestone -> 4 Corestone Dust

                    CRAFTING

                    Crafting Table:
                    4 Corestone Dust
                    1 Gunpowder

                    Output:
                    4 Arcan

                    ELEMENTAL INFUSION

                    2 Corestone Dust
                    2 Gunpowder

                    Output:
                    8 Arcan

                    ELYTHRA RECOMMENDATION

                    Elemental Infusion provides
                    substantially more Arcan per
                    unit of Corestone Dust.
                    """
            ),

            new Entry(
                    "arcan",
                    "Arcan",
                    Category.MATERIALS,
                    "Processed material produced from Corestone Dust.",
                    """
                    MATERIAL ANALYSIS // ARCAN

                    OVERVIEW

                    Arcan is a processed material
                    manufactured using Corestone Dust
                    and Gunpowder.

                    CRAFTING METHOD

                    Crafting Table:
                    4 Corestone Dust
                    1 Gunpowder

                    Output:
                    4 Arcan

                    INFUSION METHOD

                    Elemental Infuser:
                    2 Corestone Dust
                    2 Gunpowder

                    Output:
                    8 Arcan

                    RELATED MATERIALS

                    Corestone
                    Corestone Dust

                    Additional applications will be
                    documented as they are verified.
                    """
            ),

            new Entry(
                    "resonite_powder",
                    "Resonite Powder",
                    Category.MATERIALS,
                    "Resonite Powder is produced using the Elemental Infuser.",
                    """
                    MATERIAL ANALYSIS // RESONITE POWDER

                    PRODUCTION // ELEMENTAL INFUSER

                    2 Corestone Dust
                    2 Redstone

                    Output: 8 Resonite Powder

                    NEXT STAGE

                    Combine 3 Resonite Powder with
                    1 Quartz Shard in the Elemental Infuser
                    to produce 2 Resonite Crystals.
                    """
            ),

            new Entry(
                    "resonite_crystal",
                    "Resonite Crystal",
                    Category.MATERIALS,
                    "Resonite Crystals are produced from Resonite Powder and Quartz Shards.",
                    """
                    MATERIAL ANALYSIS // RESONITE CRYSTAL

                    PRODUCTION // ELEMENTAL INFUSER

                    3 Resonite Powder
                    1 Quartz Shard

                    Output: 2 Resonite Crystals

                    QUARTZ ACQUISITION

                    Harvest Quartz Clusters to obtain
                    Quartz Shards.
                    """
            ),

            new Entry(
                    "quartz",
                    "Quartz Materials",
                    Category.MATERIALS,
                    "Quartz Shards are harvested from Quartz Clusters.",
                    """
                    MATERIAL ANALYSIS // QUARTZ

                    ACQUISITION

                    Quartz Shards drop from Quartz
                    Cluster blocks.

                    REGISTERED FORMS

                    Quartz Shard
                    Quartz Block
                    Budding Quartz Block
                    Small Quartz Bud
                    Medium Quartz Bud
                    Large Quartz Bud
                    Quartz Cluster

                    APPLICATIONS

                    Quartz Shards are used in Resonite
                    Crystal and Stentorian Core production.
                    """
            ),

            new Entry(
                    "etherion_photonic_core",
                    "Etherion Photonic Core",
                    Category.MATERIALS,
                    "Core component for Etherion-grade photonic technology.",
                    """
                    COMPONENT ANALYSIS // ETHERION PHOTONIC CORE

                    OVERVIEW

                    The Etherion Photonic Core is a registered
                    component for photonic technology.

                    RELATED MACHINERY

                    Etherion Photonic Resonance Reactor

                    REACTOR REFERENCE

                    Registered generation rate: 25 RE/t.
                    Internal energy capacity: 1,000 RE.

                    PRODUCTION // ELEMENTAL INFUSER

                    1 Resonite Crystal
                    3 Etherion Sheets

                    Output: 1 Etherion Photonic Core

                    CORE DURABILITY

                    Durability specifications require
                    further verification.
                    """
            ),

            new Entry(
                    "arcanite_photonic_core",
                    "Arcanite Photonic Core",
                    Category.MATERIALS,
                    "Core component for Arcanite-grade photonic technology.",
                    """
                    COMPONENT ANALYSIS // ARCANITE PHOTONIC CORE

                    OVERVIEW

                    An advanced photonic core associated
                    with Arcanite-grade technology.

                    RELATED MACHINERY

                    Arcanite Photonic Resonance Reactor

                    REACTOR REFERENCE

                    Registered generation rate: 75 RE/t.
                    Internal energy capacity: 3,000 RE.

                    PRODUCTION // ELEMENTAL INFUSER

                    1 Resonite Crystal
                    3 Arcanite Sheets

                    Output: 1 Arcanite Photonic Core

                    CORE DURABILITY

                    Durability specifications require
                    further verification.
                    """
            ),

            new Entry(
                    "ultrinium_photonic_core",
                    "Ultrinium Photonic Core",
                    Category.MATERIALS,
                    "Core component for Ultrinium-grade photonic technology.",
                    """
                    COMPONENT ANALYSIS // ULTRINIUM PHOTONIC CORE

                    OVERVIEW

                    An advanced photonic core associated
                    with Ultrinium-grade technology.

                    RELATED MACHINERY

                    Ultrinium Photonic Resonance Reactor

                    REACTOR REFERENCE

                    Registered generation rate: 250 RE/t.
                    Internal energy capacity: 10,000 RE.

                    PRODUCTION // ELEMENTAL INFUSER

                    1 Resonite Crystal
                    3 Ultrinium Sheets

                    Output: 1 Ultrinium Photonic Core

                    CORE DURABILITY

                    Durability specifications require
                    further verification.
                    """
            ),

            new Entry(
                    "pulsar_core",
                    "Pulsar Core",
                    Category.MATERIALS,
                    "Specialized core for Pulsar infusion.",
                    """
                    MATERIAL ANALYSIS // PULSAR CORE

                    PRODUCTION // ELEMENTAL INFUSER

                    1 Corestone
                    1 Arcan
                    2 Redstone

                    Output: 1 Pulsar Core

                    KNOWN APPLICATION

                    Ultrinium Pickaxe Pulsar Infusion
                    increases mining speed by 15%.
                    """
            ),

            new Entry(
                    "thunderous_core",
                    "Thunderous Core",
                    Category.MATERIALS,
                    "Specialized core for Thunderous infusion.",
                    """
                    MATERIAL ANALYSIS // THUNDEROUS CORE

                    PRODUCTION // ELEMENTAL INFUSER

                    1 Corestone
                    1 Arcan
                    2 Copper Ingots

                    Output: 1 Thunderous Core

                    KNOWN APPLICATION

                    Thunderous tool infusion is associated
                    with automatic ore processing.
                    """
            ),

            new Entry(
                    "regal_core",
                    "Regal Core",
                    Category.MATERIALS,
                    "Specialized core for Regal infusion.",
                    """
                    MATERIAL ANALYSIS // REGAL CORE

                    PRODUCTION // ELEMENTAL INFUSER

                    1 Corestone
                    1 Arcan
                    2 Gold Ingots

                    Output: 1 Regal Core

                    KNOWN APPLICATION

                    Regal pickaxe infusion adds one
                    effective level of Fortune.
                    """
            ),

            new Entry(
                    "verdant_core",
                    "Verdant Core",
                    Category.MATERIALS,
                    "Specialized infusion core.",
                    """
                    MATERIAL ANALYSIS // VERDANT CORE

                    PRODUCTION // ELEMENTAL INFUSER

                    1 Corestone
                    1 Arcan
                    2 Emeralds

                    Output: 1 Verdant Core

                    APPLICATION

                    Specific equipment effects are
                    not yet documented.
                    """
            ),

            new Entry(
                    "shiny_core",
                    "Shiny Core",
                    Category.MATERIALS,
                    "Specialized infusion core.",
                    """
                    MATERIAL ANALYSIS // SHINY CORE

                    PRODUCTION // ELEMENTAL INFUSER

                    1 Corestone
                    1 Arcan
                    2 Diamonds

                    Output: 1 Shiny Core

                    APPLICATION

                    Specific equipment effects are
                    not yet documented.
                    """
            ),

            new Entry(
                    "resonant_core",
                    "Resonant Core",
                    Category.MATERIALS,
                    "Specialized infusion core.",
                    """
                    MATERIAL ANALYSIS // RESONANT CORE

                    PRODUCTION // ELEMENTAL INFUSER

                    1 Corestone
                    1 Arcan
                    2 Amethyst Shards

                    Output: 1 Resonant Core

                    APPLICATION

                    Specific equipment effects are
                    not yet documented.
                    """
            ),

            new Entry(
                    "armored_core",
                    "Armored Core",
                    Category.MATERIALS,
                    "Specialized infusion core.",
                    """
                    MATERIAL ANALYSIS // ARMORED CORE

                    PRODUCTION // ELEMENTAL INFUSER

                    1 Corestone
                    1 Arcan
                    2 Iron Ingots

                    Output: 1 Armored Core

                    APPLICATION

                    Specific equipment effects are
                    not yet documented.
                    """
            ),

            new Entry(
                    "stentorian_core",
                    "Stentorian Core",
                    Category.MATERIALS,
                    "Specialized infusion core.",
                    """
                    MATERIAL ANALYSIS // STENTORIAN CORE

                    PRODUCTION // ELEMENTAL INFUSER

                    1 Corestone
                    1 Arcan
                    2 Quartz Shards

                    Output: 1 Stentorian Core

                    QUARTZ ACQUISITION

                    Harvest Quartz Clusters to obtain
                    Quartz Shards.
                    """
            ),

            // === TECHNOLOGY ===

            new Entry(
                    "elemental_infuser",
                    "Elemental Infuser",
                    Category.TECHNOLOGY,
                    "Resonite-powered machine for elemental synthesis and Photonic Core restoration.",
                    """
                    TECHNOLOGY ANALYSIS // ELEMENTAL INFUSER

                    OVERVIEW

                    The Elemental Infuser synthesizes advanced
                    materials and restores depleted Photonic Cores.

                    MACHINE CONFIGURATION

                    Input slots: 4
                    Output slots: 1
                    Resonite fuel slots: 1

                    Internal energy capacity: 1,000 RE
                    Energy consumption: 25 RE per operation
                    Processing duration: 100 ticks (5 seconds)

                    ENERGY SUPPLY

                    Insert compatible Resonite fuel or supply
                    Resonite Energy from an external network.

                    The Infuser receives energy but cannot
                    export energy to other machines.

                    ELEMENTAL SYNTHESIS

                    Place the four required ingredients into
                    the input slots.

                    A valid recipe, sufficient energy, and
                    available output space are required.

                    The completed product appears in the
                    output slot.

                    ALLOY PROGRESSION

                    Etherion Ingot + 3 Amethyst Shards
                    -> 1 Arcanite Ingot

                    Arcanite Ingot + 2 Netherite Scrap
                    + 1 Redstone
                    -> 1 Ultrinium Ingot

                    PHOTONIC CORE RESTORATION

                    Place a Photonic Core in input slot 1.

                    Insert Resonite Crystals into the other
                    ingredient slots.

                    Etherion Core: 1 crystal per full charge
                    Arcanite Core: 3 crystals per full charge
                    Ultrinium Core: 8 crystals per full charge

                    Each recharge step requires 25 RE and
                    100 ticks.

                    A fully restored core moves to the
                    output slot when that slot is empty.

                    AUTOMATION

                    Top: Ingredient insertion
                    Sides: Resonite fuel insertion
                    Bottom: Finished product extraction

                    REDSTONE CONTROL

                    Applied redstone power pauses operation.

                    TROUBLESHOOTING

                    No energy:
                    Supply Resonite fuel or external RE.

                    No processing:
                    Verify the recipe and all four inputs.

                    Output blocked:
                    Remove incompatible or excess items.

                    Redstone active:
                    Remove the redstone signal.

                    Insufficient energy:
                    Processing progress is preserved.

                    Invalid recipe or blocked output:
                    Processing progress resets.

                    ELYTHRA RECOMMENDATION

                    Maintain a reliable Resonite Energy
                    supply before beginning large-scale
                    material synthesis.
                    """
            ),

            new Entry(
                    "ethereal_charging_station",
                    "Ethereal Charging Station",
                    Category.TECHNOLOGY,
                    "Resonite-powered equipment repair and restoration station.",
                    """
                    TECHNOLOGY ANALYSIS // ETHEREAL CHARGING STATION

                    OVERVIEW

                    The Ethereal Charging Station is a
                    specialized Resonite-powered workstation
                    designed to restore damaged equipment.

                    By channeling Resonite Energy into
                    compatible tools and equipment, the
                    station repairs durability damage.

                    MACHINE CONFIGURATION

                    Equipment input: 1 slot
                    Resonite fuel: 1 slot
                    Repaired equipment output: 1 slot

                    Internal energy capacity: 1,000 RE

                    REPAIR EFFICIENCY

                    Each unit of Resonite Energy restores
                    up to 5 points of item durability.

                    Energy consumption:
                    1 RE per repair tick.

                    Repair rate:
                    Up to 5 durability per tick.

                    The machine repairs equipment
                    progressively rather than instantly.

                    ENERGY SUPPLY

                    The Charging Station accepts Resonite
                    fuel and external Resonite Energy.

                    Compatible Resonite energy sources
                    can replenish its internal buffer.

                    The Charging Station is an energy
                    consumer and cannot export RE.

                    EQUIPMENT REQUIREMENTS

                    The inserted item must:

                    Be damageable.
                    Have missing durability.
                    Fit into the equipment input slot.

                    Fully repaired items are automatically
                    transferred into the output slot.

                    REPAIR COMPLETION

                    When equipment reaches maximum
                    durability, the station completes
                    the repair process.

                    A completion sound confirms that
                    the item has been fully restored.

                    If the machine runs out of energy,
                    partially repaired equipment is
                    transferred to the output slot.

                    No completion sound is played for
                    partially repaired equipment.

                    AUTOMATION

                    Top:
                    Damaged equipment insertion.

                    Sides:
                    Resonite fuel insertion.

                    Bottom:
                    Repaired equipment extraction.

                    REDSTONE CONTROL

                    Applying a redstone signal pauses
                    the repair process.

                    Removing the signal allows
                    normal operation to resume.

                    DIAGNOSTIC CONDITIONS

                    ACTIVE REPAIR

                    Equipment is currently receiving
                    durability restoration.

                    NO ENERGY

                    The internal energy buffer is empty.

                    INVALID INPUT

                    The inserted item is not damaged
                    or cannot be repaired.

                    OUTPUT BLOCKED

                    The output inventory cannot
                    accept the repaired equipment.

                    REDSTONE PAUSED

                    External redstone power has
                    temporarily disabled operation.

                    IDLE

                    The station is awaiting valid
                    equipment or operating conditions.

                    ELYTHRA RECOMMENDATION

                    Maintain a steady Resonite Energy
                    supply when restoring heavily
                    damaged equipment.

                    Automated extraction can help
                    prevent output congestion.

                    "A little maintenance now can save
                    a great deal of trouble later."
                    """
            ),

            new Entry(
                    "ethereal_autohammer",
                    "Ethereal Autohammer",
                    Category.TECHNOLOGY,
                    "Automated Resonite-powered material processing machine.",
                    """
                    TECHNOLOGY ANALYSIS // ETHEREAL AUTOHAMMER

                    OVERVIEW

                    The Ethereal Autohammer is an automated
                    processing machine designed to perform
                    registered Autohammer recipes.

                    It uses Resonite Energy to power
                    a mechanical hammering assembly.

                    The machine can repeatedly process
                    materials while supplied with
                    ingredients and sufficient energy.

                    MACHINE CONFIGURATION

                    Ingredient input: 1 slot
                    Resonite fuel: 1 slot
                    Product output: 1 slot

                    Internal energy capacity: 1,000 RE

                    ENERGY CONSUMPTION

                    10 RE per completed operation.

                    PROCESSING DURATION

                    40 ticks per operation.

                    Equivalent to approximately
                    2 seconds at 20 ticks per second.

                    ENERGY SUPPLY

                    The Autohammer accepts compatible
                    Resonite fuel and external RE.

                    The machine receives energy
                    but cannot export it.

                    OPERATION

                    Insert an item associated with
                    a valid Autohammer recipe.

                    The machine checks for:

                    A valid processing recipe.
                    Sufficient stored energy.
                    Available output capacity.
                    No active redstone interruption.

                    When all conditions are satisfied,
                    the hammering sequence begins.

                    Processing progress increases
                    until the operation completes.

                    The input material is consumed
                    and the resulting product is
                    transferred to the output slot.

                    CONTINUOUS PROCESSING

                    The Autohammer can automatically
                    begin another processing cycle
                    when sufficient ingredients,
                    energy, and output capacity remain.

                    AUTOMATION

                    Top:
                    Ingredient insertion.

                    Sides:
                    Resonite fuel insertion.

                    Bottom:
                    Finished product extraction.

                    REDSTONE CONTROL

                    Redstone power applied to either
                    half of the Autohammer pauses
                    machine operation.

                    STRUCTURE

                    The Ethereal Autohammer occupies
                    two vertically connected blocks.

                    The lower section contains the
                    primary machine functionality.

                    The upper section forms part
                    of the hammering assembly.

                    ANIMATION SYSTEM

                    The Autohammer uses an animated
                    mechanical hammer.

                    During active processing,
                    the hammer performs its
                    operating animation.

                    Hammer impacts can produce
                    sounds and colored sparks.

                    DIAGNOSTIC CONDITIONS

                    PROCESSING

                    A valid recipe is actively
                    being processed.

                    INSUFFICIENT ENERGY

                    The machine requires at least
                    10 stored RE to begin or
                    continue processing.

                    INVALID RECIPE

                    The inserted item does not
                    match a registered recipe.

                    OUTPUT BLOCKED

                    The output inventory cannot
                    accept the resulting product.

                    REDSTONE PAUSED

                    Redstone power is preventing
                    the machine from operating.

                    IDLE

                    The machine is waiting for
                    ingredients or other required
                    operating conditions.

                    ELYTHRA RECOMMENDATION

                    Connect the Autohammer to a
                    reliable Resonite Energy source.

                    Automated ingredient insertion
                    and product extraction can
                    support continuous production.

                    "Efficiency is rather satisfying,
                    wouldn't you agree?"
                    """
            ),

            new Entry(
                    "forging_station",
                    "Forging Station",
                    Category.TECHNOLOGY,
                    "Advanced workstation for specialized equipment forging.",
                    """
                    TECHNOLOGY ANALYSIS // FORGING STATION

                    OVERVIEW

                    The Forging Station is a specialized
                    crafting workstation used to
                    manufacture equipment through
                    registered forging recipes.

                    Unlike Resonite-powered machinery,
                    the Forging Station does not require
                    an external energy supply.

                    MACHINE CONFIGURATION

                    Ingredient slots: 6
                    Output slots: 1

                    Total inventory capacity:
                    7 item slots.

                    ENERGY REQUIREMENTS

                    Resonite Energy: Not required.

                    External power: Not required.

                    OPERATION

                    Place the required ingredients
                    into the forging input slots.

                    The workstation checks whether
                    the arrangement matches a
                    registered Forging Station recipe.

                    When a valid recipe is detected,
                    the corresponding result becomes
                    available in the output slot.

                    The crafting process consumes
                    the required ingredients when
                    the forging action is completed.

                    RECIPE PROCESSING

                    Forging recipes are evaluated
                    using the workstation's
                    specialized recipe system.

                    Recipes may require specific
                    ingredients and arrangements.

                    A valid recipe must be present
                    before a result can be produced.

                    MULTIBLOCK STRUCTURE

                    The Forging Station occupies
                    two adjacent block spaces.

                    The main workstation contains
                    the crafting inventory.

                    An extension block is placed
                    beside the main workstation
                    when the structure is created.

                    Both spaces must be available
                    during placement.

                    The extension is removed
                    when the main workstation
                    is destroyed.

                    AUDIO FEEDBACK

                    The workstation produces
                    smithing-related sound effects
                    when a new recipe result
                    becomes available.

                    An anvil sound accompanies
                    the final crafting action.

                    DIAGNOSTIC CONDITIONS

                    VALID RECIPE

                    The input inventory matches
                    a registered forging recipe.

                    INVALID RECIPE

                    The current ingredient
                    arrangement does not match
                    a registered recipe.

                    OUTPUT BLOCKED

                    The output slot cannot accept
                    the requested product.

                    IDLE

                    The workstation is waiting
                    for crafting ingredients.

                    NO ENERGY REQUIRED

                    The Forging Station operates
                    without Resonite Energy.

                    ELYTHRA RECOMMENDATION

                    Verify the required ingredients
                    before attempting advanced
                    equipment forging.

                    Keep the output inventory
                    available when crafting.

                    "Not every impressive machine
                    needs an energy reactor.
                    Sometimes, craftsmanship
                    is quite enough."
                    """
            ),

            new Entry(
                    "resonite_energy",
                    "Resonite Energy",
                    Category.TECHNOLOGY,
                    "The energy system used by Etherion machinery.",
                    """
                    TECHNOLOGY ANALYSIS // RESONITE ENERGY

                    OVERVIEW

                    Resonite Energy (RE) powers advanced
                    Etherion machinery.

                    RE represents stored energy.

                    RE/t represents energy transferred
                    per game tick.

                    ENERGY NETWORKS

                    Compatible machines can generate,
                    store, and distribute RE.

                    ENERGY APPLICATIONS

                    Elemental Infuser
                    Ethereal Charging Station
                    Ethereal Autohammer
                    Photonic Resonance Reactors
                    Resonite Accumulators

                    DIAGNOSTICS

                    Elythra can inspect compatible
                    nearby machinery through
                    the Diagnostics interface.
                    """
            ),

            new Entry(
                    "resonite_accumulator",
                    "Resonite Accumulator",
                    Category.TECHNOLOGY,
                    "Stores Resonite Energy for later use.",
                    """
                    TECHNOLOGY ANALYSIS // RESONITE ACCUMULATOR

                    OVERVIEW

                    Resonite Accumulators store energy
                    for connected machinery.

                    STORAGE TIERS

                    Tier I - Etherion:
                    5,000 RE

                    Tier II - Arcanite:
                    15,000 RE

                    Tier III - Ultrinium:
                    50,000 RE

                    APPLICATIONS

                    Accumulators can act as energy
                    reserves for compatible machinery.

                    DIAGNOSTICS

                    Elythra can report:

                    Full energy reserves.
                    Low energy reserves.
                    Depleted energy reserves.

                    ELYTHRA RECOMMENDATION

                    Use energy storage to help
                    stabilize machinery operation
                    when generation is interrupted.
                    """
            ),

            new Entry(
                    "photonic_reactor",
                    "Photonic Resonance Reactor",
                    Category.TECHNOLOGY,
                    "Uses sunlight and a Photonic Core to generate energy.",
                    """
                    TECHNOLOGY ANALYSIS // PHOTONIC REACTOR

                    OVERVIEW

                    The Photonic Resonance Reactor
                    generates Resonite Energy
                    using sunlight.

                    A functioning Photonic Core
                    is required for generation.

                    REACTOR TIERS

                    Etherion Reactor:
                    25 RE/t
                    1,000 RE internal capacity.

                    Arcanite Reactor:
                    75 RE/t
                    3,000 RE internal capacity.

                    Ultrinium Reactor:
                    250 RE/t
                    10,000 RE internal capacity.

                    DIAGNOSTICS

                    Elythra monitors:

                    Stored energy.
                    Generation rate.
                    Photonic Core integrity.
                    Operating mode.
                    Reactor status.

                    ELYTHRA RECOMMENDATION

                    Monitor Photonic Core integrity
                    to prevent unexpected interruptions
                    in energy generation.
                    """
            ),

            // === EQUIPMENT ===

            new Entry(
                    "etherion_equipment",
                    "Etherion Equipment",
                    Category.EQUIPMENT,
                    "Combat equipment developed for Etherion threats.",
                    """
                    EQUIPMENT ANALYSIS // ETHERION

                    EQUIPMENT CLASSIFICATIONS

                    MARKSMAN

                    Ranged combat specialization.

                    BASTION

                    Defense and resistance.

                    VANGUARD

                    Mobility and aggressive combat.

                    RECON

                    Detection and reconnaissance.

                    ADDITIONAL EQUIPMENT

                    Etherion blasters and tools
                    support specialized combat.

                    ELYTHRA RECOMMENDATION

                    Select equipment according
                    to the expected threat and
                    intended combat strategy.
                    """
            ),

            // === RESEARCH ===

            new Entry(
                    "etherion_infection",
                    "Etherion Infection",
                    Category.RESEARCH,
                    "Restricted crystalline infection research.",
                    """
                    RESEARCH RECORD // AUTHORIZED

                    SUBJECT

                    Etherion Infection

                    OVERVIEW

                    The Etherion Infection is
                    associated with Corestone.

                    Evoker experimentation appears
                    connected to its origin.

                    INFECTION BEHAVIOR

                    Exposure can cause progressive
                    crystallization and dramatic
                    changes to infected organisms.

                    POSSIBLE COUNTERMEASURES

                    The Arcanite Apple is a
                    possible countermeasure.

                    RESEARCH STATUS

                    Further records remain incomplete.

                    WARNING

                    Additional information is
                    restricted pending authorization.
                    """
            ),

            // === THREATS ===

            new Entry(
                    "prismatic_slime",
                    "Prismatic Slime",
                    Category.THREATS,
                    "Slime-class threat. Field data restricted.",
                    """
                    THREAT FILE // PRISMATIC SLIME

                    CLASSIFICATION

                    Slime-class entity.

                    THREAT ASSESSMENT

                    The Prismatic Slime can interfere
                    with conventional weapons.

                    Environmental hazards may be
                    useful during combat.

                    RESEARCH STATUS

                    Additional field intelligence
                    is pending.
                    """
            ),

            // === ARCHIVES ===

            new Entry(
                    "classified_archives",
                    "Classified Records",
                    Category.ARCHIVES,
                    "Encrypted historical research.",
                    """
                    RESTRICTED ARCHIVE

                    OVERVIEW

                    Records indicate that research
                    related to Corestone was
                    deliberately concealed.

                    Some files remain damaged
                    or encrypted.

                    ACCESS STATUS

                    Additional authorization required.
                    """
            ),

            // === THREATS (cont.) ===

            new Entry(
                    "lysophage",
                    "Lysophage",
                    Category.THREATS,
                    "Extreme threat. Intelligence severely restricted.",
                    """
                    EXTREME THREAT // LYSOPHAGE

                    CLASSIFICATION

                    Catastrophic crystalline abomination.

                    THREAT ASSESSMENT

                    The Lysophage represents an
                    extreme biological and
                    crystalline threat.

                    Conventional weapons may
                    be insufficient.

                    RESEARCH STATUS

                    Further intelligence is
                    classified pending field research.

                    WARNING

                    EXTREME CAUTION ADVISED.
                    """
            ),

            // === ARCHIVES (cont.) ===

            new Entry(
                    "etheriomancer",
                    "Etheriomancer",
                    Category.ARCHIVES,
                    "Encrypted subject file.",
                    """
                    SUBJECT FILE // ETHERIOMANCER

                    CLASSIFICATION

                    Restricted.

                    OVERVIEW

                    The Etheriomancer is linked
                    to the central Etherion crisis.

                    Her motivations and historical
                    role remain under investigation.

                    RESEARCH STATUS

                    Further information is restricted.

                    ACCESS STATUS

                    CLASSIFIED.
                    """
            )
    );

    /**
     * Prevents instances; all access goes through the static methods.
     */
    private ElythraKnowledgeRegistry() {
    }

    /**
     * Returns the shared list itself, not a copy. Every call sees the same instance in declaration
     * order, and because it is unmodifiable, add, remove or set on it throw
     * UnsupportedOperationException.
     */
    public static List<Entry> getEntries() {
        // With the entries declared here, the list holds thirty-five entries, beginning with
        // ethereal_debris and ending with etheriomancer. The list cannot be altered and Entry
        // components are final, so nothing a caller does through this reference can change what
        // later calls to search() see.
        return ENTRIES;
    }

    /**
     * Either argument may be null. A null category spans every category, and a null or blank query
     * skips the text filter, so search(null, null) returns every entry. For example,
     * search(Category.THREATS, null) returns prismatic_slime and then lysophage. search(null, "
     * LYSOPHAGE ") returns only lysophage, because no other entry contains that word in any
     * casing.
     */
    public static List<Entry> search(Category category, String query) {
        // A null query is treated like an empty one, and strip() removes leading and trailing
        // Unicode whitespace first. So null, "" and "   " all mean "no text filter". Inner spaces
        // are kept, so "blast furnace" only matches where the two words sit on one line with
        // exactly one space between them. Lowercasing with Locale.ROOT keeps matching independent
        // of the JVM default locale. Under a Turkish default, "ITEM".toLowerCase() would produce a
        // dotless ı and miss "item". The entry text below is lowered the same way, so both sides
        // must keep using Locale.ROOT or matches will drift apart.
        String normalizedQuery = query == null ? "" : query.strip().toLowerCase(Locale.ROOT);

        // The query is normalized once into its own local, which is never reassigned, so the
        // lambdas can capture it. The category test comes first, so text lowercasing runs only on
        // entries already in the requested category. With an empty query the || short-circuits and
        // no entry text is touched at all. Otherwise title, then summary, then article are lowered
        // and scanned on every call, with no caching, and the scan stops at the first field that
        // matches. Example: search(Category.TECHNOLOGY, "Redstone") keeps seven entries by
        // category, and the text filter leaves elemental_infuser, ethereal_charging_station and
        // ethereal_autohammer. When nothing matches, toList() yields an empty list rather than
        // null.
        return ENTRIES.stream()
                .filter(entry -> category == null || entry.category() == category)
                .filter(entry ->
                        normalizedQuery.isEmpty()
                                || entry.title().toLowerCase(Locale.ROOT).contains(normalizedQuery)
                                || entry.summary().toLowerCase(Locale.ROOT).contains(normalizedQuery)
                                || entry.article().toLowerCase(Locale.ROOT).contains(normalizedQuery)
                )
                .toList();
    }
}
