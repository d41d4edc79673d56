/*
 * Lets code add items to creative tabs. Listeners register per tab key through modifyEntriesEvent.
 * When build gets a tab-contents event, it runs every listener for that tab, each with an Entries
 * wrapper over the event.
 */
package com.renretra.sigilry.port;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

public final class ItemGroupEvents {
    private static final Map<ResourceKey<CreativeModeTab>, Event<ModifyEntries>> EVENTS = new HashMap<>();

    public static Event<ModifyEntries> modifyEntriesEvent(ResourceKey<CreativeModeTab> tab) {
        // Creates the event on first request, so repeated calls for one tab share one event.
        return EVENTS.computeIfAbsent(tab, k -> new Event<>());
    }

    static void build(BuildCreativeModeTabContentsEvent e) {
        // A tab with no listeners has no entry and is skipped.
        Event<ModifyEntries> event = EVENTS.get(e.getTabKey());
        if (event != null) event.all().forEach(l -> l.modifyEntries(new Entries(e)));
    }

    public interface ModifyEntries {
        void modifyEntries(Entries entries);
    }

    public record Entries(BuildCreativeModeTabContentsEvent event) {
        /**
         * Every added stack shows both in its tab and in search results.
         */
        private static final CreativeModeTab.TabVisibility BOTH =
                CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS;

        /**
         * Chains insertion: each new stack becomes the anchor for the next, so the items keep
         * their given order. Example: addAfter(A, B, C) places B after A and C after B.
         */
        public void addAfter(ItemLike anchor, ItemLike... items) {
            ItemStack after = new ItemStack(anchor);
            for (ItemLike item : items) {
                ItemStack stack = new ItemStack(item);
                event.getEntries().putAfter(after, stack, BOTH);
                after = stack;
            }
        }

        public void accept(ItemLike item) {
            event.accept(new ItemStack(item), BOTH);
        }

        public void accept(ItemStack stack) {
            event.accept(stack, BOTH);
        }

        public CreativeModeTab.ItemDisplayParameters getContext() {
            return event.getParameters();
        }
    }
}
