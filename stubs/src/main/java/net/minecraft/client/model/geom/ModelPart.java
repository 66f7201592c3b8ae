// Stand-in of the game: one named part of a vanilla model, drawn only while visible.
package net.minecraft.client.model.geom;

public final class ModelPart {
    /** visible */
    public boolean f_104207_ = true;
    private final String name;

    public ModelPart(String name) {
        this.name = name;
    }

    /**
     * Game model parts carry no name.
     */
    public String getName() {
        return name;
    }
}
