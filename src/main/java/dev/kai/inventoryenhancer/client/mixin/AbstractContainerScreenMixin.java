/*
 * Adds this mod's widgets to every container screen when it initialises, draws the mod's overlay
 * after the screen's own render state, and lets the mod handle mouse clicks first. It also stops
 * clicks on locked slots before they reach the menu. Widgets are placed in a column to the right
 * of the container image, using the layout accessor and the Screen invoker to register them.
 */
package dev.kai.inventoryenhancer.client.mixin;

import dev.kai.inventoryenhancer.client.InventoryEnhancerClient;
import dev.kai.inventoryenhancer.client.InventorySearchState;
import dev.kai.inventoryenhancer.client.QuickSplitAmountSlider;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractContainerScreen.class)
abstract class AbstractContainerScreenMixin {
	/**
	 * Shared width for the search box, the slider and the left edge of the column.
	 */
	@Unique private static final int BUTTON_WIDTH = 92;

	@Unique private EditBox inventoryenhancer$searchBox;
	@Unique private Button inventoryenhancer$sortButton;
	@Unique private QuickSplitAmountSlider inventoryenhancer$quickSplitSlider;

	@Inject(method = "init", at = @At("TAIL"))
	private void inventoryenhancer$addButtons(CallbackInfo ci) {
		AbstractContainerScreen<?> screen = self();
		int left = ((AbstractContainerScreenAccessor)screen).inventoryenhancer$getLeftPos();
		int imageWidth = ((AbstractContainerScreenAccessor)screen).inventoryenhancer$getImageWidth();
		// Places the column 4 pixels to the right of the container image but keeps it at least 4
		// pixels inside both screen edges; with width 400, left 112 and imageWidth 176 this gives
		// 292.
		int x = Math.max(4, Math.min(screen.width - BUTTON_WIDTH - 4, left + imageWidth + 4));
		int y = ((AbstractContainerScreenAccessor)screen).inventoryenhancer$getTopPos() + 4;

		if (InventoryEnhancerClient.isInventoryScreen(screen)) {
			this.inventoryenhancer$searchBox = this.addSearchBox(screen, x, y);
			this.inventoryenhancer$quickSplitSlider = this.addQuickSplitSlider(x, y + 22);
			this.inventoryenhancer$sortButton = this.addInventorySortButton(screen, x, y + 44);
		} else if (InventoryEnhancerClient.isStorageScreen(screen)) {
			this.inventoryenhancer$searchBox = this.addSearchBox(screen, x, y);
			// Storage screens get no sort button, and the slider moves lower to y + 66.
			this.inventoryenhancer$sortButton = null;
			this.inventoryenhancer$quickSplitSlider = this.addQuickSplitSlider(x, y + 66);
		} else {
			// Clearing all three fields on other screens keeps widgets from an earlier init from
			// being referenced.
			this.inventoryenhancer$searchBox = null;
			this.inventoryenhancer$sortButton = null;
			this.inventoryenhancer$quickSplitSlider = null;
		}
	}

	@Unique
	private EditBox addSearchBox(final AbstractContainerScreen<?> screen, final int x, final int y) {
		EditBox searchBox = this.inventoryenhancer$addRenderableWidget(new EditBox(
			Minecraft.getInstance().font,
			x,
			Math.max(4, y - 22),
			BUTTON_WIDTH,
			20,
			Component.translatable("field.inventoryenhancer.search")
		));
		searchBox.setHint(Component.translatable("field.inventoryenhancer.search"));
		// Each edit sends the query to InventorySearchState for this screen.
		searchBox.setResponder(query -> InventorySearchState.setQuery(screen, query));
		return searchBox;
	}

	@Unique
	private Button addInventorySortButton(final AbstractContainerScreen<?> screen, final int x, final int y) {
		return this.inventoryenhancer$addRenderableWidget(Button.builder(
			Component.translatable("button.inventoryenhancer.sort"),
			button -> InventoryEnhancerClient.startSortInventory(screen)
		).bounds(x, y, 44, 20).build());
	}

	@Unique
	private QuickSplitAmountSlider addQuickSplitSlider(final int x, final int y) {
		return this.inventoryenhancer$addRenderableWidget(new QuickSplitAmountSlider(x, y, BUTTON_WIDTH));
	}

	@Unique
	private <T extends GuiEventListener & Renderable & NarratableEntry> T inventoryenhancer$addRenderableWidget(T widget) {
		return ((ScreenAccessor)this).inventoryenhancer$addRenderableWidget(widget);
	}

	@Inject(method = "extractRenderState", at = @At("TAIL"))
	private void inventoryenhancer$renderOverlay(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta, CallbackInfo ci) {
		InventoryEnhancerClient.renderOverlay(self(), graphics);
	}

	@Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
	private void inventoryenhancer$handleClicks(MouseButtonEvent event, boolean doubleClick, CallbackInfoReturnable<Boolean> cir) {
		// When the mod consumes the click, the vanilla handler is skipped and true is returned.
		if (InventoryEnhancerClient.handleMouseClick(self(), event)) {
			cir.setReturnValue(true);
		}
	}

	@Inject(method = "slotClicked", at = @At("HEAD"), cancellable = true)
	private void inventoryenhancer$blockLockedSlot(Slot slot, int slotId, int button, ContainerInput input, CallbackInfo ci) {
		// A null slot skips the lock check; for a locked slot the click is dropped and a status
		// message is shown.
		if (slot != null && InventoryEnhancerClient.isLocked(self().getMenu(), slotId)) {
			InventoryEnhancerClient.sendStatus(Minecraft.getInstance(), "message.inventoryenhancer.locked_slot");
			ci.cancel();
		}
	}

	@Unique
	private AbstractContainerScreen<?> self() {
		return (AbstractContainerScreen<?>)(Object)this;
	}
}
