// Stand-in for Fabric API's CreativeModeTabEvents.
package net.fabricmc.fabric.api.creativetab.v1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike Fabric API's, this Output is a plain list of stacks, with no split between parent and
 * search tab entries.
 */
public final class CreativeModeTabEvents {
    private static final Map<ResourceKey<CreativeModeTab>, Event<ModifyOutput>> EVENTS = new HashMap<>();

    public static Event<ModifyOutput> modifyOutputEvent(ResourceKey<CreativeModeTab> tab) {
        return EVENTS.computeIfAbsent(tab, t -> new Event<>(listeners -> out -> listeners.forEach(l -> l.modifyOutput(out))));
    }

    public interface ModifyOutput {
        void modifyOutput(Output out);
    }

    public static final class Output {
        public final List<ItemStack> entries = new ArrayList<>();
        private final CreativeModeTab.ItemDisplayParameters context;

        public Output(CreativeModeTab.ItemDisplayParameters context) { this.context = context; }

        public CreativeModeTab.ItemDisplayParameters getContext() { return context; }

        public void accept(Item item) { accept(new ItemStack(item)); }

        public void accept(ItemStack stack) { entries.add(stack); }

        public void insertAfter(Item after, Item item) {
            for (int i = 0; i < entries.size(); i++) {
                if (entries.get(i).is(after)) {
                    entries.add(i + 1, new ItemStack(item));
                    return;
                }
            }
            accept(item);
        }
    }
}
