/*
 * Exposes the container screen's protected layout fields (left and top position, image width and
 * height) so other mixins can place widgets relative to the container image.
 */
package dev.kai.inventoryenhancer.client.mixin;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AbstractContainerScreen.class)
public interface AbstractContainerScreenAccessor {
	@Accessor("leftPos")
	int inventoryenhancer$getLeftPos();

	@Accessor("topPos")
	int inventoryenhancer$getTopPos();

	@Accessor("imageWidth")
	int inventoryenhancer$getImageWidth();

	@Accessor("imageHeight")
	int inventoryenhancer$getImageHeight();
}
