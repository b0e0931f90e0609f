package mc.balzarian.mobbundle.utils;

import org.bukkit.entity.LivingEntity;

// Moves s mobs of the stack le into or over the stack ne, which holds o
@FunctionalInterface
public interface EntityStacker
{
	void stack(LivingEntity le, int s, LivingEntity ne, int o);
}
