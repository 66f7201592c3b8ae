// Stand-in of the game: a named tag and the members the stand-in gives it.
package net.minecraft.tags;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public final class TagKey<T> {
    private final Set<T> members = Collections.newSetFromMap(new IdentityHashMap<>());

    /**
     * The location is ignored, so same-named keys stay unequal, unlike Minecraft.
     */
    public TagKey(ResourceLocation location) {
    }

    /** Adds members; the stand-in's blocks and fluids fill their tags as they are created. */
    public void add(T value) {
        members.add(value);
    }

    public boolean contains(T value) {
        return members.contains(value);
    }
}
