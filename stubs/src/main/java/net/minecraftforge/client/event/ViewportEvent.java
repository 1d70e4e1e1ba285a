// Stand-in for Forge's ViewportEvent: camera angles and fog colour, computed each frame (Forge bus).
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

/** Viewport computations listeners may change. */
public abstract class ViewportEvent extends Event {
    private final float partialTick;

    /** Creates the event. */
    protected ViewportEvent(float partialTick) { this.partialTick = partialTick; }

    /** The camera's yaw, pitch and roll in degrees. */
    public static class ComputeCameraAngles extends ViewportEvent {
        private float yaw, pitch, roll;

        /** Creates the event with the camera's angles. */
        public ComputeCameraAngles(float partialTick, float yaw, float pitch, float roll) {
            super(partialTick);
            this.yaw = yaw;
            this.pitch = pitch;
            this.roll = roll;
        }

        /** Yaw. */
        public float getYaw() { return yaw; }
        /** Sets the yaw. */
        public void setYaw(float yaw) { this.yaw = yaw; }
        /** Pitch. */
        public float getPitch() { return pitch; }
        /** Sets the pitch. */
        public void setPitch(float pitch) { this.pitch = pitch; }
        /** Roll. */
        public float getRoll() { return roll; }
        /** Sets the roll. */
        public void setRoll(float roll) { this.roll = roll; }
    }

    /** The fog colour (0..1 components). */
    public static class ComputeFogColor extends ViewportEvent {
        private float red, green, blue;

        /** Creates the event with the fog colour. */
        public ComputeFogColor(float partialTick, float red, float green, float blue) {
            super(partialTick);
            this.red = red;
            this.green = green;
            this.blue = blue;
        }

        /** Red. */
        public float getRed() { return red; }
        /** Sets red. */
        public void setRed(float red) { this.red = red; }
        /** Green. */
        public float getGreen() { return green; }
        /** Sets green. */
        public void setGreen(float green) { this.green = green; }
        /** Blue. */
        public float getBlue() { return blue; }
        /** Sets blue. */
        public void setBlue(float blue) { this.blue = blue; }
    }
}
