// Stands in for Bukkit's Item: an item stack lying on the ground
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public class Item extends Entity {

    private ItemStack stack;

    public Item(ItemStack stack) {
        this.stack = stack;
    }

    public ItemStack getItemStack() { return stack; }

    public void setItemStack(ItemStack stack) { this.stack = stack; }
}
