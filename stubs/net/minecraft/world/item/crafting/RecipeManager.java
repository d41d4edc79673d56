// Stand-in for Minecraft's RecipeManager.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.level.Level;

public final class RecipeManager {
    private final Map<RecipeType<?>, List<Recipe<?>>> recipes = new HashMap<>();

    /**
     * Recipes are added by hand here; the game's RecipeManager loads them from data packs.
     */
    public <T extends Recipe<?>> void addRecipe(RecipeType<T> type, T recipe) {
        recipes.computeIfAbsent(type, t -> new ArrayList<>()).add(recipe);
    }

    @SuppressWarnings("unchecked")
    public <I, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        return recipes.getOrDefault(type, List.of()).stream().map(r -> (T) r)
                .filter(r -> r.matches(input, level)).findFirst().map(RecipeHolder::new);
    }
}
