// Stand-in for Minecraft's MatrixStack: a stack of JOML position/normal matrices with real push/pop/translate/scale/rotate.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new class_4665(new Matrix4f(), new Matrix3f()));
    }

    public void method_22903() { // push
        class_4665 top = stack.peek();
        stack.push(new class_4665(new Matrix4f(top.positionMatrix), new Matrix3f(top.normalMatrix)));
    }

    public void method_22909() { // pop
        stack.pop();
    }

    public void method_22904(double x, double y, double z) { // translate
        method_46416((float) x, (float) y, (float) z);
    }

    public void method_46416(float x, float y, float z) { // translate
        stack.peek().positionMatrix.translate(x, y, z);
    }

    public void method_22905(float x, float y, float z) { // scale
        class_4665 top = stack.peek();
        top.positionMatrix.scale(x, y, z);
        // Normals take the inverse scale; a uniform scale only changes their sign.
        if (x == y && y == z) {
            if (x < 0) top.normalMatrix.scale(-1.0F);
        } else {
            top.normalMatrix.scale(1.0F / x, 1.0F / y, 1.0F / z);
        }
    }

    public void method_22907(Quaternionf rotation) { // multiply
        class_4665 top = stack.peek();
        top.positionMatrix.rotate(rotation);
        top.normalMatrix.rotate(rotation);
    }

    public class_4587.class_4665 method_23760() { // peek
        return stack.peek();
    }

    /** Stand-in hook: true when only the base entry is left. */
    public boolean isEmpty() {
        return stack.size() == 1;
    }

    /** Stand-in for Minecraft's MatrixStack$Entry (class_4587.class_4665). */
    public static final class class_4665 {
        private final Matrix4f positionMatrix;
        private final Matrix3f normalMatrix;

        class_4665(Matrix4f positionMatrix, Matrix3f normalMatrix) {
            this.positionMatrix = positionMatrix;
            this.normalMatrix = normalMatrix;
        }

        public Matrix4f method_23761() { return positionMatrix; } // getPositionMatrix

        /** Stand-in accessor: the normal matrix. */
        public Matrix3f getNormalMatrix() { return normalMatrix; }
    }
}
