// Host stand-in: the context a message's consumer gets on the receiving side.
package net.minecraftforge.network;

public class NetworkEvent {
    /**
     * Forge's enqueueWork returns a CompletableFuture; this one returns nothing.
     */
    public static class Context {
        private boolean packetHandled;

        /** The receiving side here is the client in this process: the work runs at once. */
        public void enqueueWork(Runnable work) { work.run(); }
        public void setPacketHandled(boolean packetHandled) { this.packetHandled = packetHandled; }
    }
}
