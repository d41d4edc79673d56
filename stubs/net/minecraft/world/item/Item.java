// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Item {
    final int maxStackSize;
    private final String descriptionId;

    public Item(Properties properties) {
        maxStackSize = properties.maxStackSize;
        // A missing id gives the bare prefix here, where Minecraft fails without one.
        descriptionId = properties.id == null ? properties.prefix
                : properties.prefix + "." + properties.id.location().namespace() + "." + properties.id.location().path();
    }

    public String getDescriptionId() { return descriptionId; }

    public InteractionResult use(Level level, Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public static class Properties {
        private ResourceKey<Item> id;
        private String prefix = "item";
        private int maxStackSize = 64;

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        /**
         * Ignores the rarity, which Minecraft stores on the item.
         */
        public Properties rarity(Rarity rarity) { return this; }

        public Properties useBlockDescriptionPrefix() {
            prefix = "block";
            return this;
        }
    }
}
