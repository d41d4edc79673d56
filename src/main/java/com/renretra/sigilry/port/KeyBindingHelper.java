/*
 * Collects key mappings into a shared list in registration order and returns each one unchanged.
 */
package com.renretra.sigilry.port;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;

public final class KeyBindingHelper {
    static final List<KeyMapping> KEYS = new ArrayList<>();

    public static KeyMapping registerKeyBinding(KeyMapping key) {
        KEYS.add(key);
        return key;
    }
}
