// Stand-in for Minecraft's Entity: only the members that eb2 calls.
package net.minecraft;

public abstract class class_1297 {
    public int field_6008; // timeUntilRegen
    public float field_6017; // fallDistance
    public boolean field_6037; // velocityModified
    public float method_17681() { return 0.0F; } // getWidth
    public float method_17682() { return 0.0F; } // getHeight
    public class_243 method_18798() { return null; } // getVelocity
    public void method_18800(double p0, double p1, double p2) { } // setVelocity
    public class_243 method_19538() { return null; } // getPos
    public double method_23317() { return 0.0D; } // getX
    public double method_23318() { return 0.0D; } // getY
    public double method_23320() { return 0.0D; } // getEyeY
    public double method_23321() { return 0.0D; } // getZ
    public double method_23323(double p0) { return 0.0D; } // getBodyY
    public void method_24203(double p0, double p1, double p2) { } // refreshPositionAfterTeleport
    public class_2338 method_24515() { return null; } // getBlockPos
    public boolean method_24828() { return false; } // isOnGround
    public void method_31472() { } // discard
    public boolean method_31481() { return false; } // isRemoved
    public class_1297 method_31483() { return null; } // getFirstPassenger
    public int method_32312() { return 0; } // getFrozenTicks
    public int method_32315() { return 0; } // getMinFreezeDamageTicks
    public class_243 method_33571() { return null; } // getEyePos
    public float method_36454() { return 0.0F; } // getYaw
    public class_1937 method_37908() { return null; } // getWorld
    public class_8109 method_48923() { return null; } // getDamageSources
    public class_2561 method_5476() { return null; } // getDisplayName
    public boolean method_5624() { return false; } // isSprinting
    public class_3419 method_5634() { return null; } // getSoundCategory
    public void method_5639(float p0) { } // setOnFireFor
    public boolean method_5643(class_1282 p0, float p1) { return false; } // damage
    public void method_5646() { } // extinguish
    public double method_5649(double p0, double p1, double p2) { return 0.0D; } // squaredDistanceTo
    public java.util.UUID method_5667() { return null; } // getUuid
    public int method_5669() { return 0; } // getAir
    public net.minecraft.server.MinecraftServer method_5682() { return null; } // getServer
    public class_1542 method_5706(class_1935 p0) { return null; } // dropItem
    public double method_5707(class_243 p0) { return 0.0D; } // squaredDistanceTo
    public boolean method_5715() { return false; } // isSneaking
    public class_243 method_5720() { return null; } // getRotationVector
    public boolean method_5738(String p0) { return false; } // removeCommandTag
    public class_239 method_5745(double p0, float p1, boolean p2) { return null; } // raycast
    public int method_5748() { return 0; } // getMaxAir
    public java.util.Set method_5752() { return null; } // getCommandTags
    public void method_5762(double p0, double p1, double p2) { } // addVelocity
    public class_1542 method_5775(class_1799 p0) { return null; } // dropStack
    public boolean method_5777(class_6862 p0) { return false; } // isSubmergedIn
    public boolean method_5780(String p0) { return false; } // addCommandTag
    public class_268 method_5781() { return null; } // getScoreboardTeam
    public boolean method_5799() { return false; } // isTouchingWater
    public boolean method_5805() { return false; } // isAlive
    public boolean method_5809() { return false; } // isOnFire
    public void method_5814(double p0, double p1, double p2) { } // setPosition
    public String method_5820() { return null; } // getNameForScoreboard
    public class_243 method_5828(float p0) { return null; } // getRotationVec
    public class_238 method_5829() { return null; } // getBoundingBox
    public void method_5834(boolean p0) { } // setGlowing
    public class_243 method_5836(float p0) { return null; } // getCameraPosVec
    public class_1297 method_5854() { return null; } // getVehicle
    public double method_5858(class_1297 p0) { return 0.0D; } // squaredDistanceTo
    public class_1299 method_5864() { return null; } // getType
    public boolean method_5869() { return false; } // isSubmergedInWater
    public class_5819 method_59922() { return null; } // getRandom
    public boolean method_7325() { return false; } // isSpectator
}
