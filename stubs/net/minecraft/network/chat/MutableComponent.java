// Stand-in for Minecraft 1.20.1 (not served here).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    public ChatFormatting style;

    MutableComponent(String text) { this.text = text; }

    /**
     * Replaces the single stored style outright, whereas Minecraft's withStyle merges the
     * formatting into the component's existing style.
     */
    public MutableComponent m_130940_(ChatFormatting style) { this.style = style; return this; }

    @Override
    public String getString() { return text; }
}
