// Host stand-in: how fast the limbs swing.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speed;
    private float position;
    public float m_267731_() { return speed; }
    public float m_267756_() { return position; }
    public void setSpeed(float speed) { this.speed = speed; }

    /**
     * Here it only adds; the game's update also eases speed toward the movement.
     */
    public void update() { position += speed; }
}
