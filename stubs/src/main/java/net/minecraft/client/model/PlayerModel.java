// Stand-in of the game: the vanilla player model, a humanoid with sleeves, pants and jacket.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    /** leftSleeve */
    public final ModelPart f_103374_ = new ModelPart("left_sleeve");
    /** rightSleeve */
    public final ModelPart f_103375_ = new ModelPart("right_sleeve");
    /** leftPants */
    public final ModelPart f_103376_ = new ModelPart("left_pants");
    /** rightPants */
    public final ModelPart f_103377_ = new ModelPart("right_pants");
    /** jacket */
    public final ModelPart f_103378_ = new ModelPart("jacket");

    /**
     * The game's takes a root part and slim flag.
     */
    public PlayerModel() {
    }
}
