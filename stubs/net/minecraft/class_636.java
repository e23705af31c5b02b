// Stand-in for Minecraft's ClientPlayerInteractionManager (class_636): the target of ClientInteractionMixin.
// The game weaves the mixin into it; this stand-in does not.
package net.minecraft;

public class class_636 {
}
