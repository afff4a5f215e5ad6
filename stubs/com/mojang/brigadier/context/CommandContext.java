// Stand-in for Brigadier (not served here).
package com.mojang.brigadier.context;

public record CommandContext<S>(S getSource) {}
