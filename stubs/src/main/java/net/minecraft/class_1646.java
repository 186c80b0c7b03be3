// Stand-in for Minecraft's VillagerEntity: a villager carrying its VillagerData (profession and level).
package net.minecraft;

public class class_1646 extends class_1308 {
    private class_3850 villagerData = new class_3850(null, 1); // no profession until one is set

    public class_1646(class_1299<? extends class_1646> type, class_1937 world) {
        super(type, world);
        setBaseAttribute(class_5134.field_23719, 0.5);
    }

    public class_3850 method_7231() { // getVillagerData
        return villagerData;
    }

    public void method_7195(class_3850 villagerData) { // setVillagerData
        this.villagerData = villagerData;
    }
}
