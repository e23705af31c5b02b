// Stand-in for Minecraft's Click (class_11909): where a left mouse button event happened, in scaled pixels.
package net.minecraft;

public record class_11909(double comp_4798, double comp_4799) {
}
