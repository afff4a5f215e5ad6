// Stand-in for Forge 47 (not served here).
package net.minecraftforge.registries;

public record RegisterEvent() {}
