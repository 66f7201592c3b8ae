// Stand-in of the game: the vanilla model of a humanoid, with its head, body, arms and legs.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    /** head */
    public final ModelPart f_102808_ = new ModelPart("head");
    /** body */
    public final ModelPart f_102810_ = new ModelPart("body");
    /** rightArm */
    public final ModelPart f_102811_ = new ModelPart("right_arm");
    /** leftArm */
    public final ModelPart f_102812_ = new ModelPart("left_arm");
    /** rightLeg */
    public final ModelPart f_102813_ = new ModelPart("right_leg");
    /** leftLeg */
    public final ModelPart f_102814_ = new ModelPart("left_leg");

    /**
     * Takes no root part, unlike the game's.
     */
    public HumanoidModel() {
    }
}
