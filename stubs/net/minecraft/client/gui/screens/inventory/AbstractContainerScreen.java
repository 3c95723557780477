// Stand-in for the game's container screen: a centred panel whose slot clicks go to the game mode.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int leftPos;
    protected int topPos;

    protected AbstractContainerScreen(T menu) {
        this.menu = menu;
    }

    public T getMenu() {
        return menu;
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    /** The panel's own drawing is left out; the widgets draw, then the mod's overlay. */
    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        super.extractRenderState(graphics, mouseX, mouseY, delta);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (super.mouseClicked(event, doubleClick)) {
            return true;
        }
        // A middle click picks a stack only in creative mode, which the stand-in does not have.
        for (Slot slot : menu.slots) {
            if (event.button() <= 1 && event.x() >= leftPos + slot.x && event.x() < leftPos + slot.x + 16
                    && event.y() >= topPos + slot.y && event.y() < topPos + slot.y + 16) {
                slotClicked(slot, slot.index, event.button(), event.hasShiftDown() ? ContainerInput.QUICK_MOVE : ContainerInput.PICKUP);
                return true;
            }
        }
        // The game treats a click outside the panel as a throw on slot -999; here it is ignored.
        return false;
    }

    /** Public here so that a run can take the game's own slot click path, which other input also takes. */
    public void slotClicked(Slot slot, int slotId, int button, ContainerInput input) {
        Minecraft client = Minecraft.getInstance();
        client.gameMode.handleContainerInput(menu.containerId, slotId, button, input, client.player);
    }
}
