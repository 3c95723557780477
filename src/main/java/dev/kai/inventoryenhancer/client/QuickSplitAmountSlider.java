/*
 * Slider that maps its 0..1 position to a whole quick-split amount from 1 to 64. Every change
 * writes the amount straight into the settings.
 */
package dev.kai.inventoryenhancer.client;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;

/**
 * Slider for choosing how many items quick split moves into one empty slot.
 */
public final class QuickSplitAmountSlider extends AbstractSliderButton {
    /**
     * The range endpoints fix both the slider mapping and the clamp applied to the starting value.
     */
    private static final int MIN_AMOUNT = 1;
    private static final int MAX_AMOUNT = 64;

    /**
     * The slider starts at the currently saved amount, and 20 is its height in pixels.
     */
    public QuickSplitAmountSlider(int x, int y, int width) {
        super(x, y, width, 20, message(InventoryEnhancerSettings.quickSplitAmount()),
            toSliderValue(InventoryEnhancerSettings.quickSplitAmount()));
    }

    @Override
    protected void updateMessage() {
        setMessage(message(amount()));
    }

    @Override
    protected void applyValue() {
        InventoryEnhancerSettings.setQuickSplitAmount(amount());
    }

    private int amount() {
        // Rounds the position to the nearest step. For example, a position of 0.5 gives 1 +
        // round(31.5) = 33.
        return MIN_AMOUNT + (int) Math.round(this.value * (MAX_AMOUNT - MIN_AMOUNT));
    }

    /**
     * Out-of-range settings are clamped before conversion, so 100 places the slider at 1.0, which
     * reads back as 64.
     */
    private static double toSliderValue(int amount) {
        int clamped = Math.max(MIN_AMOUNT, Math.min(MAX_AMOUNT, amount));
        return (clamped - MIN_AMOUNT) / (double) (MAX_AMOUNT - MIN_AMOUNT);
    }

    private static Component message(int amount) {
        return Component.translatable("slider.inventoryenhancer.quick_split_amount", amount);
    }
}
