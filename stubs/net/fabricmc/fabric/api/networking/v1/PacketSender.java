// Stand-in for Fabric API's PacketSender: handed to connection events, not used by the mod.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
