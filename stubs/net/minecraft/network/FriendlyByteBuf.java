// Host stand-in: the packet buffer.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

/**
 * Wraps a Netty ByteBuf rather than extending it as the game's class does.
 */
public class FriendlyByteBuf {
    private final ByteBuf buf;
    public FriendlyByteBuf(ByteBuf buf) { this.buf = buf; }
    public void writeInt(int value) { buf.writeInt(value); }
    public void writeFloat(float value) { buf.writeFloat(value); }
    public int readInt() { return buf.readInt(); }
    public float readFloat() { return buf.readFloat(); }
    public int readableBytes() { return buf.readableBytes(); }
    public FriendlyByteBuf copy() { return new FriendlyByteBuf(buf.copy()); }
}
