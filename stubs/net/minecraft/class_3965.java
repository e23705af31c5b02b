// Stand-in for Minecraft's BlockHitResult (class_3965): the block a use aims at, only passed along here.
package net.minecraft;

public class class_3965 {
}
