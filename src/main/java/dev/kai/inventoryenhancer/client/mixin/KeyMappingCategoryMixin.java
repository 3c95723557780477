/*
 * Overrides the key-binding category label for the mod's own category so it shows a fixed English
 * title instead of a translated key.
 */
package dev.kai.inventoryenhancer.client.mixin;

import net.minecraft.client.KeyMapping;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(KeyMapping.Category.class)
abstract class KeyMappingCategoryMixin {
	/**
	 * withDefaultNamespace puts this id in the minecraft namespace, so only that exact id matches.
	 */
	private static final Identifier INVENTORY_ENHANCER_CATEGORY = Identifier.withDefaultNamespace("inventory_enhancer");

	@Inject(method = "label", at = @At("HEAD"), cancellable = true)
	private void inventoryenhancer$literalCategoryLabel(CallbackInfoReturnable<Component> cir) {
		KeyMapping.Category category = (KeyMapping.Category)(Object)this;
		// Other categories fall through to the normal label.
		if (category.id().equals(INVENTORY_ENHANCER_CATEGORY)) {
			cir.setReturnValue(Component.literal("Inventory Enhancer"));
		}
	}
}
