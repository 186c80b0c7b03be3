// Stand-in for Minecraft's SoundEvents: only the members that eb2 calls.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14559 = null;
    public static final class_3414 field_14624 = null;
    public static final class_3414 field_14627 = null;
    public static final class_3414 field_14674 = null;
    public static final class_3414 field_14703 = null;
    public static final class_3414 field_14787 = null;
    public static final class_3414 field_14831 = null;
    public static final class_3414 field_14833 = null;
    public static final class_3414 field_14865 = null;
    public static final class_3414 field_14891 = null;
    public static final class_3414 field_14917 = null;
    public static final class_3414 field_14956 = null;
    public static final class_3414 field_14959 = null;
    public static final class_3414 field_14962 = null;
    public static final class_3414 field_14987 = null;
    public static final class_3414 field_14999 = null;
    public static final class_3414 field_15102 = null;
    public static final class_3414 field_15131 = null;
    public static final class_3414 field_15150 = null;
    public static final class_3414 field_15152 = null;
    public static final class_3414 field_15222 = null;
    public static final class_3414 field_19344 = null;
    public static final class_3414 field_20680 = null;
    public static final class_3414 field_20681 = null;
    public static final class_3414 field_21076 = null;
    public static final class_3414 field_21866 = null;
    public static final class_3414 field_22463 = null;
    public static final class_3414 field_23116 = null;
    public static final class_3414 field_23117 = null;
    public static final class_3414 field_23118 = null;
    public static final class_3414 field_26942 = null;
    public static final class_3414 field_26945 = null;
    public static final class_3414 field_26980 = null;
    public static final class_3414 field_49785 = null;
}
