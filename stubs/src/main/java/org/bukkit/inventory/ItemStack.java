// Stands in for Bukkit's ItemStack: an amount of one material
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {

    private final Material type;
    private int amount = 1;

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() { return type; }

    public int getAmount() { return amount; }

    public void setAmount(int amount) { this.amount = amount; }
}
