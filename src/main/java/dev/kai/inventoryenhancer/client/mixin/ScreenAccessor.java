/*
 * Makes Screen's protected addRenderableWidget callable from other mixins, which register widgets
 * through it, so they are drawn, receive input and are narrated.
 */
package dev.kai.inventoryenhancer.client.mixin;

import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Screen.class)
public interface ScreenAccessor {
	@Invoker("addRenderableWidget")
	<T extends GuiEventListener & Renderable & NarratableEntry> T inventoryenhancer$addRenderableWidget(T widget);
}
